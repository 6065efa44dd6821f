/*
 * Supplies app-wide static state, namely startup flags and a shared network timeout, plus helpers
 * that read the theme id and typeface file name from stored settings.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.common.data.local.prefs.store.SettingsStore;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseApplication extends Application 
{
public static final AtomicBoolean multiDexInstalled = new AtomicBoolean(true);
public static final AtomicBoolean delayedMultiDexInstallDone = new AtomicBoolean(true);
public static final AtomicBoolean delayedDatabaseCreationDone = new AtomicBoolean(false);
public static final AtomicBoolean delayedPreProcessingDone = new AtomicBoolean(false)
    ;

 /**
  * This is two minutes, or 120000 milliseconds. It is mutable, and HttpPoster reads it for both
  * its connect and read timeouts.
  */
 public static int timeout = 60 * 1000 * 2;
 public static final AtomicBoolean delayedStartupDone = new AtomicBoolean(true);

 public static int readThemeId(Context context, int defaultThemeId)
 {
	 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	 // Returns defaultThemeId when no "theme" int has been stored.
	 return prefs.getInt("theme", defaultThemeId);
 }
 public static String readTypeface(Context context)
 {
	 String typeface = SettingsStore.getString(context, "typeface","EnglishMyanmarZawgyiZomi.ttf");
     // Guarantees a non-empty file name even if the store returns null or an empty string.
     if(typeface==null||typeface.isEmpty())
         typeface="EnglishMyanmarZawgyiZomi.ttf";
	 return typeface != null && !typeface.isEmpty() ? typeface : "EnglishMyanmarZawgyiZomi.ttf";
 }
}
