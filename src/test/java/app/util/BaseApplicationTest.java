package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default preferences are where readThemeId and readTypeface look for "theme" and
     * "typeface".
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void readThemeIdGivesStoredThemeOrDefault() {
        // With nothing stored yet, the given default of 5 comes back.
        assertEquals(5, BaseApplication.readThemeId(context, 5));
        prefs.edit().putInt("theme", 7).commit();
        assertEquals(7, BaseApplication.readThemeId(context, 5));
    }

    @Test
    public void readTypefaceFallsBackToBundledFontWhenNoneOrEmpty() {
        assertEquals("EnglishMyanmarZawgyiZomi.ttf", BaseApplication.readTypeface(context));
        // An empty string counts as unset and gives the bundled font, as when the key is absent.
        prefs.edit().putString("typeface", "").commit();
        assertEquals("EnglishMyanmarZawgyiZomi.ttf", BaseApplication.readTypeface(context));
        prefs.edit().putString("typeface", "Other.ttf").commit();
        assertEquals("Other.ttf", BaseApplication.readTypeface(context));
    }
}
