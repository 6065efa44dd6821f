/*
 * Checks that starting the PlaySound activity writes three seconds of a 440 Hz sine tone. Every
 * byte handed to an AudioTrack is caught through ShadowAudioTrack's listener, and each 16-bit
 * sample is compared with the expected sine value.
 */
package com.dorvevia.zplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class PlaySoundTest {

    @Test
    public void resumePlaysThreeSecondTone() throws Exception {
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.write(data, 0, data.length));
        Robolectric.buildActivity(PlaySound.class).setup();
        // fillSineWave runs on SoundPrepareTask's thread, which then posts playBuffer to the main looper.
        for (int i = 0; i < 500 && written.size() == 0; i++) {
            // Polls up to 500 rounds of 10 ms, about 5 seconds, and stops as soon as any byte has
            // been written.
            Thread.sleep(10);
            // Idling runs the playBuffer call posted to the main looper, which is what performs
            // the write.
            shadowOf(Looper.getMainLooper()).idle();
        }
        byte[] pcm = written.toByteArray();
        // 48000 bytes are 24000 samples of 2 bytes each, which at the 8000 Hz used below is 3
        // seconds.
        assertEquals(48000, pcm.length);
        for (int i = 0; i < 24000; i++) {
            // Little-endian: the low byte is masked with 0xff so it does not sign-extend, and the
            // shifted high byte carries the sign.
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            // The tolerance of 1 absorbs rounding to whole samples; for example, i = 1 expects
            // 32767 * sin(2π * 440 / 8000) ≈ 11100.
            assertEquals(32767 * Math.sin(2 * Math.PI * 440 * i / 8000), sample, 1.0);
        }
    }
}
