package c.b.b.a.b.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the library's preference helper. It reads and writes the default
 * SharedPreferences, where PlaybackCountTask reads "activenow".
 */
public class j {
    public static String a(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /** Stores the one value given: the String if not null, else the Boolean, else the float, else the int. */
    public static void a(Context context, String key, String text, Boolean flag, float number, int count) {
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
        editor.commit();
    }
}
