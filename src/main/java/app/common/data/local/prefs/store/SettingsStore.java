package app.common.data.local.prefs.store;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads settings from the default SharedPreferences.
 */
public class SettingsStore {
    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
