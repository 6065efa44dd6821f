/*
 * Builds MainActivity once, lets two seconds of looper time pass, and checks its opening state.
 * That covers drum images placed and sized as percentages of the screen, the lesson menu left open
 * with the drums disabled, the ad view present, and the notification service started with its
 * address stored in default preferences.
 */
package com.dorvevia.zplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.dorvevia.zplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenOpensWithKitLaidOutLessonMenuAdAndService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds let the menu's opening animation run out before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // layoutDrumPositions: the kick at its default 33 % x 6 % of the screen, 30 % wide
        assertEquals(activity.screenWidth / 100 * 33, activity.kickImage.getX(), 1);
        assertEquals(activity.screenHeight / 100 * 6, activity.kickImage.getY(), 1);
        assertEquals((int) (activity.screenWidth / 100 * 30), activity.kickImage.getWidth());
        // showLessonGroup("drum"): the menu stays open after its animation, the drums disabled
        assertTrue(activity.menuVisible);
        assertEquals(View.VISIBLE, activity.mainMenuLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.lessonDrumLayout.getVisibility());
        assertEquals(View.GONE, activity.fxDrumLayout.getVisibility());
        assertFalse(activity.kickImage.isEnabled());
        // the ad stand-in and the notification service
        assertNotNull(activity.findViewById(R.id.adView01));
        // The first service the application started must be MelselNasem.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(MelselNasem.class.getName(), service.getComponent().getClassName());
        assertEquals("http://drums.example/notification/index/",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("notificationurl", null));
    }
}
