/*
 * Checks MainActivity's piano screen using DrumKitTest's open, tap, touch, idle and image helpers
 * and its Pool shadow, which the tests read for started stream counts and stopped stream ids.
 * piano() opens the app and switches by the playgame label, idling so the swap completes. The
 * tests cover switching back to the drums, the four sound-set radio buttons, each key's sample,
 * rate and pressed image, and how the sustain and single switches decide which streams stop.
 */
package com.dorvevia.zplay;

import static com.dorvevia.zplay.DrumKitTest.idle;
import static com.dorvevia.zplay.DrumKitTest.image;
import static com.dorvevia.zplay.DrumKitTest.open;
import static com.dorvevia.zplay.DrumKitTest.plays;
import static com.dorvevia.zplay.DrumKitTest.pool;
import static com.dorvevia.zplay.DrumKitTest.tap;
import static com.dorvevia.zplay.DrumKitTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.dorvevia.zplayer.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DrumKitTest.Pool.class)
public class PianoTest {

    /** The app switched to the piano by its playgame label. */
    static MainActivity piano() {
        MainActivity a = open();
        a.playGameLabel.performClick();
        idle();
        return a;
    }

    @Test
    public void thePianoLabelSwapsToThePianoAndBackToRock01() {
        MainActivity a = open();
        // The drum sound and fx settings are changed first; after the round trip the kick must
        // still play R.raw.kick.
        a.drumSoundSwitch.performClick();
        a.fxPopLabel.performClick();
        a.playGameLabel.performClick();
        idle();
        // The label names the instrument that a click would switch to.
        assertEquals("Drum", a.playGameLabel.getText().toString());
        assertFalse(a.drumViewLayout.isShown());
        assertTrue(a.pianoViewLayout.isShown());
        tap(a.findViewById(R.id.e));
        assertTrue(shadowOf(a.drumSoundPool).wasResourcePlayed(R.raw.e10));

        a.playGameLabel.performClick();
        idle();
        assertEquals("Piano", a.playGameLabel.getText().toString());
        assertFalse(a.pianoViewLayout.isShown());
        assertTrue(a.drumViewLayout.isShown());
        assertTrue(plays(a, R.id.kick, R.raw.kick));
    }

    @Test
    public void eachSoundSetIsTheOnlyOneChosenAndLoadsItsSamples() {
        MainActivity a = piano();
        int[][] sets = {{R.id.radioButtonPad, R.raw.e00}, {R.id.radioButtonZen, R.raw.e20},
                {R.id.radioButtonClassic, R.raw.e30}, {R.id.radioButtonPiano, R.raw.e10}};
        for (int[] set : sets) {
            a.findViewById(set[0]).performClick();
            for (int[] other : sets)
                assertEquals(other == set, ((RadioButton) a.findViewById(other[0])).isChecked());
            // Cleared so the check sees only this tap's sample.
            shadowOf(a.drumSoundPool).clearPlayed();
            tap(a.findViewById(R.id.e));
            assertTrue(shadowOf(a.drumSoundPool).wasResourcePlayed(set[1]));
        }
    }

    @Test
    public void eachKeyPlaysItsNoteAndShowsItPressedUntilReleased() {
        MainActivity a = piano();
        // key, sample, 1 for a black key
        int[][] keys = {{R.id.e, R.raw.e10, 0}, {R.id.f, R.raw.f10, 0}, {R.id.ff, R.raw.f10, 1},
                {R.id.g, R.raw.g10, 0}, {R.id.gg, R.raw.g10, 1}, {R.id.a, R.raw.a10, 0},
                {R.id.aa, R.raw.a10, 1}, {R.id.b, R.raw.b10, 0}, {R.id.c, R.raw.c10, 0},
                {R.id.cc, R.raw.c10, 1}, {R.id.d, R.raw.d10, 0}, {R.id.dd, R.raw.d10, 1},
                {R.id.e1, R.raw.e11, 0}, {R.id.f1, R.raw.f11, 0}, {R.id.ff1, R.raw.f11, 1},
                {R.id.g1, R.raw.g11, 0}, {R.id.gg1, R.raw.g11, 1}, {R.id.a1, R.raw.a11, 0},
                {R.id.aa1, R.raw.a11, 1}, {R.id.b1, R.raw.b11, 0}, {R.id.c1, R.raw.c11, 0},
                {R.id.cc1, R.raw.c11, 1}, {R.id.d1, R.raw.d11, 0}, {R.id.dd1, R.raw.d11, 1},
                {R.id.e2, R.raw.e12, 0}};
        for (int[] k : keys) {
            View key = a.findViewById(k[0]);
            boolean black = k[2] == 1;
            shadowOf(a.drumSoundPool).clearPlayed();
            touch(key, MotionEvent.ACTION_DOWN, 5, 5);
            List<ShadowSoundPool.Playback> played = shadowOf(a.drumSoundPool).getResourcePlaybacks(k[1]);
            assertEquals(1, played.size());
            // Black keys play the sample of the white key they are named after at rate 1.05, so ff
            // plays f10 faster; white keys play at rate 1, with no tolerance.
            assertEquals(black ? 1.05f : 1f, played.get(0).rate, 0);
            assertEquals(black ? R.mipmap.key_black_press : R.mipmap.key_white_press, image(key));
            touch(key, MotionEvent.ACTION_UP, 5, 5);
            assertEquals(black ? R.mipmap.key_black : R.mipmap.key_white, image(key));
        }
    }

    @Test
    public void releaseStopsTheNotesUnlessSustainAndSingleStopsTheEarlierOnes() {
        MainActivity a = piano();
        View e = a.findViewById(R.id.e), f = a.findViewById(R.id.f), g = a.findViewById(R.id.g);
        DrumKitTest.Pool p = pool(a.drumSoundPool);
        // The next stream id is expected to be one past the pool's counter; releasing e stops
        // exactly that stream while sustain is off.
        int first = p.streams + 1;
        tap(e);
        assertEquals(List.of(first), p.stopped);

        a.sustainSwitch.performClick();
        p.stopped.clear();
        tap(f);
        // With sustain on, releasing f stops nothing.
        assertEquals(List.of(), p.stopped);

        a.singleSwitch.performClick();
        touch(g, MotionEvent.ACTION_DOWN, 5, 5);
        touch(e, MotionEvent.ACTION_DOWN, 5, 5);
        // f took first + 1 and g first + 2, so pressing e (first + 3) in single mode while g is
        // held stops g's stream.
        assertTrue(p.stopped.contains(first + 2));
        touch(e, MotionEvent.ACTION_UP, 5, 5);
        // Sustain is still on, so releasing e leaves its own stream playing.
        assertFalse(p.stopped.contains(first + 3));
    }
}
