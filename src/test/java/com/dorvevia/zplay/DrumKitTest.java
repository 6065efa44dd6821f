/*
 * Exercises the drum screen under Robolectric with native graphics, so views have real sizes and
 * touches land at real coordinates. A SoundPool shadow numbers the streams it plays and records
 * the ones it stops. Helpers tap views at chosen points, advance the main looper by two seconds,
 * and read background resource ids. The tests cover playing each drum, switching kits, dragging a
 * drum in layout mode and keeping its place, the menu and level radios, the pad handlers, head and
 * rim zones, and the hi-hat quarters with the off and empty labels.
 */
package com.dorvevia.zplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.dorvevia.zplayer.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DrumKitTest.Pool.class)
public class DrumKitTest {

    /** SoundPool shadow that numbers the streams it plays from 1 and keeps those it stops. */
    @Implements(SoundPool.class)
    public static class Pool extends ShadowSoundPool {
        /**
         * Last stream id handed out; it starts at 0, so the first play returns 1.
         */
        int streams;
        /**
         * Stream ids passed to stop, in call order, compared with lists such as [1, 2].
         */
        public final List<Integer> stopped = new ArrayList<>();

        @Override
        protected int _play(int sound, float left, float right, int priority, int loop, float rate) {
            // super keeps the played-resource record that wasResourcePlayed reads, and only the
            // return value is replaced.
            super._play(sound, left, right, priority, loop, rate);
            return ++streams;
        }

        @Implementation
        protected void stop(int stream) {
            // Records the id instead of delegating, so the stop shows only in this list.
            stopped.add(stream);
        }
    }

    static Pool pool(SoundPool p) {
        // The cast holds because the Config installs Pool as the SoundPool shadow.
        return (Pool) shadowOf(p);
    }

    static void idle() {
        // Two seconds of fake time lets delayed posts and animations finish before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static boolean touch(View v, int action, float x, float y) {
        // Sent through dispatchTouchEvent, so the view's touch handling sees it, with times and
        // meta state at 0.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    static void tap(View v) {
        tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    static int image(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The app as it starts, with the lesson menu closed as a user closes it. */
    static MainActivity open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app starts with the lesson menu open and the drums disabled, so the menu is closed
        // first.
        a.findViewById(R.id.mainmenuClose).performClick();
        idle();
        return a;
    }

    /** Taps the drum at its centre and tells whether it played raw (and nothing else). */
    static boolean plays(MainActivity a, int id, int raw) {
        // Clearing first makes the result reflect only this tap.
        shadowOf(a.drumSoundPool).clearPlayed();
        tap(a.findViewById(id));
        return shadowOf(a.drumSoundPool).wasResourcePlayed(raw);
    }

    @Test
    public void touchingADrumPlaysIt() {
        MainActivity a = open();
        // Pairs of view id and the raw sound a tap at its centre must play.
        int[][] drums = {{R.id.kick, R.raw.kick}, {R.id.tom1, R.raw.tom1}, {R.id.tom2, R.raw.tom2},
                {R.id.tom3, R.raw.tom3}, {R.id.floorR, R.raw.tom4}, {R.id.splashR, R.raw.hight}};
        for (int[] d : drums)
            assertTrue(plays(a, d[0], d[1]));
        View kick = a.kickImage;
        touch(kick, MotionEvent.ACTION_DOWN, kick.getWidth() / 2f, kick.getHeight() / 2f);
        // Down shows the lit kick image, and up restores the unlit one.
        assertEquals(R.mipmap.kick_on_x, image(kick));
        touch(kick, MotionEvent.ACTION_UP, kick.getWidth() / 2f, kick.getHeight() / 2f);
        assertEquals(R.mipmap.kick_off_x, image(kick));
    }

    @Test
    public void theKitSwitchThenAKitLabelLoadsThatKit() {
        MainActivity a = open();
        int[][] kits = {{R.id.fx_rock2, R.raw.kick01}, {R.id.fx_country, R.raw.kick03},
                {R.id.fx_pop, R.raw.kick04}, {R.id.fx_hiphop, R.raw.kick02}, {R.id.fx_rock1, R.raw.kick}};
        for (int[] k : kits) {
            // Each round opens the menu with the kit panel, picks a kit, which closes the menu,
            // and then checks that kit's kick sample.
            a.drumSoundSwitch.performClick();
            idle();
            assertTrue(a.mainMenuLayout.isShown() && a.fxDrumLayout.isShown());
            a.findViewById(k[0]).performClick();
            idle();
            assertFalse(a.mainMenuLayout.isShown());
            assertTrue(plays(a, R.id.kick, k[1]));
        }
    }

    @Test
    public void aDrumMovedWithOnKeepsItsPlaceOnTheNextStart() {
        MainActivity a = open();
        View hihat = a.hihatOpenImage;
        assertEquals(R.mipmap.hihat_r_x, image(hihat));
        // Toggles move mode; the label reads ON while dragging is allowed and Move otherwise.
        a.layoutLabel.performClick();
        assertEquals("ON", a.layoutLabel.getText().toString());
        // a finger drags the hi-hat left by 40 % of the screen through the window, a step a frame;
        // it rests on the last step, as each move saves the place the frame before gave
        View window = a.getWindow().getDecorView();
        int[] at = new int[2];
        hihat.getLocationInWindow(at);
        // Starts a quarter of the way in from the hi-hat's top-left corner, in window coordinates.
        float x = at[0] + hihat.getWidth() / 4f, y = at[1] + hihat.getHeight() / 4f;
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 9; i++) {
            // i reaches 9 but the offset stops at 8 steps of screenWidth/20, e.g. 50 px on 1000
            // px, so the ninth move repeats 400 px.
            touch(window, MotionEvent.ACTION_MOVE, x - Math.min(i, 8) * a.screenWidth / 20, y);
            idle();
        }
        touch(window, MotionEvent.ACTION_UP, x - 8 * a.screenWidth / 20, y);
        // Position as a percent of the screen width, the unit stored in the preference.
        float pct = hihat.getX() / (a.screenWidth / 100);
        assertEquals(pct, a.getSharedPreferences("zplayer", 0).getFloat("hihatopenX", -1), 0.01);
        // An end at 17 % after 40 points means the hi-hat started at 57 %.
        assertEquals(57 - 40, pct, 0.1);
        assertEquals(R.mipmap.hihat_l_x, image(hihat));
        a.layoutLabel.performClick();
        assertEquals("Move", a.layoutLabel.getText().toString());

        MainActivity b = open();
        // The new activity truncates the stored percent before scaling, e.g. 17.3 on 1000 px gives
        // 17 * 1000 / 100 = 170.
        assertEquals((int) pct * b.screenWidth / 100, b.hihatOpenImage.getX(), 0.01);
        assertEquals(R.mipmap.hihat_l_x, image(b.hihatOpenImage));
    }

    @Test
    public void theMenuOpensAndClosesAndTheLevelsExcludeEachOther() {
        // Built without open(), so the menu is still showing.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(a.mainMenuLayout.isShown() && a.lessonDrumLayout.isShown());
        // The drums are disabled while the menu covers them.
        assertFalse(a.kickImage.isEnabled());
        a.mainMenuCloseLabel.performClick();
        idle();
        assertFalse(a.mainMenuLayout.isShown());
        assertTrue(a.kickImage.isEnabled());
        a.menuLabel.performClick();
        idle();
        assertTrue(a.mainMenuLayout.isShown() && a.lessonDrumLayout.isShown() && a.levelLayout.isShown());
        a.menuLabel.performClick();
        idle();
        assertFalse(a.mainMenuLayout.isShown());

        RadioButton easy = a.findViewById(R.id.radioButtonEasy), hard = a.findViewById(R.id.radioButtonHard);
        // Easy and hard act as one group: checking one unchecks the other.
        easy.performClick();
        assertTrue(easy.isChecked() && !hard.isChecked());
        hard.performClick();
        assertTrue(!easy.isChecked() && hard.isChecked());
    }

    /** Binds a pad handler to a view, touches it and tells whether raw played on p. */
    static boolean pad(Consumer<View> handler, View v, SoundPool p, int raw) {
        handler.accept(v);
        tap(v);
        return shadowOf(p).wasResourcePlayed(raw);
    }

    @Test
    public void theHandlersBindPadsThatPlay() {
        MainActivity a = open();
        SoundPool d = a.drumSoundPool;
        assertTrue(pad(a::onClick_HihatOpen, new View(a), a.hihatSoundPool, R.raw.hithatopen));
        assertTrue(pad(a::onClick_HihatClose, new View(a), d, R.raw.hithatclose));
        assertTrue(pad(a::onClick_HihatSoft, new View(a), d, R.raw.hihatsoft));
        assertTrue(pad(a::onClick_HihatOpenSoft, new View(a), d, R.raw.hithatopensoft));
        // Cleared because the previous handler played the same raw file, which would let this
        // check pass by itself.
        shadowOf(d).clearPlayed();
        assertTrue(pad(a::onClick_HihatOpenSofter, new View(a), d, R.raw.hithatopensoft));
        assertTrue(pad(a::onClick_Snare, a.snareImage, d, R.raw.snare1));
        // A centre tap on the snare plays the head alone and records "snare" as the last snare
        // key.
        assertFalse(shadowOf(d).wasResourcePlayed(R.raw.stickrim));
        assertEquals("snare", a.lastSnareKey);
    }

    /** A finger that slides off a drum and lifts there still ends the hit and the drag. */
    @Test
    public void liftingAFingerOffTheDrumEndsTheKickAndTheDrag() {
        MainActivity a = open();
        a.layoutLabel.performClick();
        View kick = a.kickImage;
        touch(kick, MotionEvent.ACTION_DOWN, kick.getWidth() / 2f, kick.getHeight() / 2f);
        assertEquals(kick.getId(), a.draggedViewId);
        // -1,-1 lies outside the kick, yet the drag id must return to 0 and the image must return
        // to unlit.
        touch(kick, MotionEvent.ACTION_UP, -1, -1);
        assertEquals(0, a.draggedViewId);
        assertEquals(R.mipmap.kick_off_x, image(kick));
    }

    @Test
    public void snareHeadAndRimCrashBellAndCymbal() {
        MainActivity a = open();
        View snare = a.snareImage;
        // The head is a circle of radius width/2.5; 2 px inside plays snare1 alone, and 2 px
        // outside plays the rim.
        float cx = snare.getWidth() / 2f, cy = snare.getHeight() / 2f, r = snare.getWidth() / 2.5f;
        shadowOf(a.drumSoundPool).clearPlayed();
        tap(snare, cx + r - 2, cy);
        assertTrue(shadowOf(a.drumSoundPool).wasResourcePlayed(R.raw.snare1));
        assertFalse(shadowOf(a.drumSoundPool).wasResourcePlayed(R.raw.stickrim));
        tap(snare, cx + r + 2, cy);
        assertTrue(shadowOf(a.drumSoundPool).wasResourcePlayed(R.raw.stickrim));

        int[][] crashes = {{R.id.crashL, R.raw.ridesoft, R.raw.crashl}, {R.id.crashR, R.raw.ride, R.raw.crashr}};
        for (int[] c : crashes) {
            View v = a.findViewById(c[0]);
            // The bell's radius is width/5; just inside plays the ride sound and no crash, just
            // outside plays the crash.
            float bell = v.getWidth() / 5f;
            shadowOf(a.drumSoundPool).clearPlayed();
            tap(v, v.getWidth() / 2f + bell - 2, v.getHeight() / 2f);
            assertTrue(shadowOf(a.drumSoundPool).wasResourcePlayed(c[1]));
            assertFalse(shadowOf(a.drumSoundPool).wasResourcePlayed(c[2]));
            tap(v, v.getWidth() / 2f + bell + 2, v.getHeight() / 2f);
            assertTrue(shadowOf(a.drumSoundPool).wasResourcePlayed(c[2]));
        }
    }

    @Test
    public void hihatQuartersAndTheOffAndEmptyLabels() {
        MainActivity a = open();
        View h = a.hihatOpenImage;
        float w = h.getWidth(), ht = h.getHeight();
        Pool open = pool(a.hihatSoundPool), drums = pool(a.drumSoundPool);
        // Top-left plays the open sound on its own pool as stream 1.
        tap(h, w / 4, ht / 4);
        assertTrue(open.wasResourcePlayed(R.raw.hithatopen));
        // Bottom-left plays the soft sound and stops open stream 1.
        tap(h, w / 4, ht * 3 / 4);
        assertTrue(drums.wasResourcePlayed(R.raw.hihatsoft));
        assertEquals(List.of(1), open.stopped);
        // Top-right plays the soft open sound and stops no open stream.
        tap(h, w * 3 / 4, ht / 4);
        assertTrue(drums.wasResourcePlayed(R.raw.hithatopensoft));
        tap(h, w / 4, ht / 4);
        // A second open sound (stream 2), then bottom-right plays the closed sound and stops
        // stream 2.
        tap(h, w * 3 / 4, ht * 3 / 4);
        assertTrue(drums.wasResourcePlayed(R.raw.hithatclose));
        assertEquals(List.of(1, 2), open.stopped);

        tap(h, w / 4, ht / 4);
        // The off label stops open stream 3, which is still ringing.
        tap(a.hihatOffLabel);
        assertEquals(List.of(1, 2, 3), open.stopped);

        drums.clearPlayed();
        tap(a.emptyLabel);
        // The empty label plays the closed hi-hat sample at zero volume on both channels.
        ShadowSoundPool.Playback hit = drums.getResourcePlaybacks(R.raw.hithatclose).get(0);
        assertTrue(hit.leftVolume == 0 && hit.rightVolume == 0);
    }
}
