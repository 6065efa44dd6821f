package app.common.data.local.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes settings in the default SharedPreferences.
 */
public class SettingsStore {
    /**
     * A missing key returns defaultValue, and so does a missing or empty file.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * Stores the one value given: the String if not null, else the Boolean, else the float, else
     * the int.
     */
    public static void save(Context context, String key, String text, Boolean flag, float number, int count) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (text != null) {
            editor.putString(key, text);
        } else if (flag != null) {
            editor.putBoolean(key, flag);
        } else if (number != -1.0F) {
            editor.putFloat(key, number);
        } else if (count != -1) {
            editor.putInt(key, count);
        }
        // commit writes to disk before it returns, and does nothing when no branch put a value.
        editor.commit();
    }
}
