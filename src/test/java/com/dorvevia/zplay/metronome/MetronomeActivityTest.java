/*
 * Drives MetronomeActivity under Robolectric and compares the audio its playback writes, byte for
 * byte, with a buffer built from the same click sounds. It also checks the labels, the saved
 * settings and the playback held in the static Dorvevia.metronome. Each recording starts with the
 * start button; the listener stops the playback once enough bytes are in, and the playback thread
 * is then joined. After each test the listener is removed, the play failure switch is reset, any
 * playback still held is stopped and joined, and the static is cleared, so no metronome carries
 * over into the next test.
 */
package com.dorvevia.zplay.metronome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvevia.zplay.Dorvevia;
import com.dorvevia.zplayer.R;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

import metronome.ui.ClickPlayer;
import metronome.ui.Playback;
import metronome.ui.TimeSignatureOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MetronomeActivityTest {
    /** Bytes from one click to the next at 120 bpm: 60 / 120 s of 16-bit mono at 44100 Hz. */
    private static final int BEAT = 44100;
    /** A click lasts 2100 bytes. */
    private static final int CLICK = 2100;

    /**
     * Gathers the bytes from every write in order; record returns only its first n.
     */
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int limit;
    /** Records what the playback writes and stops it once `limit` bytes are in. */
    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder = (track, data, format) -> {
        written.write(data, 0, data.length);
        // A single write can go past the limit, so stop is asked for at the first write that
        // reaches it, and record trims the surplus.
        if (written.size() >= limit)
            Dorvevia.metronome.playback.stop();
    };
    /**
     * Runs the UI updates that the playback and listeners post to the main thread, such as the
     * beat label and spinner selections.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Before
    public void listen() {
        ShadowAudioTrack.addAudioDataListener(recorder);
    }

    @After
    public void stopAll() throws InterruptedException {
        ShadowAudioTrack.removeAudioDataListener(recorder);
        // This switch is static, so it is turned off here; otherwise a later test's play would
        // still throw.
        ShadowAudioTrack.enableIllegalStateOnPlay(false);
        // Dorvevia.metronome outlives the activity, as the first test shows, so a playback left
        // running would leak into the next test.
        if (Dorvevia.metronome != null && Dorvevia.metronome.playback != null) {
            Dorvevia.metronome.playback.stop();
            Dorvevia.metronome.playback.thread.join(5000);
        }
        Dorvevia.metronome = null;
    }

    private static MetronomeActivity open() {
        return Robolectric.buildActivity(MetronomeActivity.class).setup().get();
    }

    private static String text(MetronomeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses start and returns the first n bytes written (the recorder stops the playback there). */
    private byte[] record(MetronomeActivity a, int n) throws InterruptedException {
        limit = n;
        // The click has to create Dorvevia.metronome.playback at once, because its thread is read
        // on the next line.
        a.findViewById(R.id.startStop).performClick();
        Thread thread = Dorvevia.metronome.playback.thread;
        thread.join(5000);
        // join gives up after 5 s, so this checks that the recorder's stop really ended the
        // thread.
        assertFalse(thread.isAlive());
        // Drops the bytes the last write added past n.
        return Arrays.copyOf(written.toByteArray(), n);
    }

    /** n bytes of silence with a click at each beat from `start`: the sine click first in a bar, else ray. */
    private static byte[] clicks(MetronomeActivity a, int start, int beat, int beatsPerBar, int n) throws Exception {
        ClickPlayer player = new ClickPlayer(Playback.SAMPLE_RATE);
        // CLICK / 2 = 1050 samples, which as 16-bit PCM fill the 2100 bytes of one click.
        byte[] sine = player.toPcmBytes(player.sineWave(CLICK / 2, Playback.SAMPLE_RATE, Playback.CLICK_FREQUENCY));
        byte[] ray = player.loadSample(a);
        byte[] expected = new byte[n];
        // Only the start of a click is checked against n, so n must leave room for the whole last
        // click; for example, start 0, beat 44100, 4 beats per bar and n 178500 put clicks at 0,
        // 44100, 88200, 132300 and 176400, and the last is sine again and ends exactly at n.
        for (int i = 0; start + i * beat < n; i++)
            System.arraycopy(i % beatsPerBar == 0 ? sine : ray, 0, expected, start + i * beat, CLICK);
        return expected;
    }

    private static void drag(MetronomeActivity a, int id, int progress) {
        SeekBar bar = a.findViewById(id);
        // Calls the listener directly with fromUser true, as a user drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void startPlaysClicksHalfASecondApartAndStopFindsThePlaybackAfterReopening() throws Exception {
        MetronomeActivity a = open();
        // Four beats plus a fifth click, so the recording ends with the second bar's first, sine
        // click.
        byte[] audio = record(a, 4 * BEAT + CLICK);
        assertArrayEquals(clicks(a, 0, BEAT, 4, audio.length), audio);
        main.idle();
        assertEquals("1", text(a, R.id.beat));
        assertEquals(Color.GREEN, ((TextView) a.findViewById(R.id.beat)).getCurrentTextColor());

        Playback playback = Dorvevia.metronome.playback;
        MetronomeActivity reopened = open();
        // The new activity takes over the stored playback instead of making its own, which is why
        // it shows Stop and can clear it.
        assertSame(playback, reopened.rhythmController.getMetronome().playback);
        assertEquals("Stop", text(reopened, R.id.startStop));
        reopened.findViewById(R.id.startStop).performClick();
        assertFalse(playback.running);
        assertNull(Dorvevia.metronome.playback);
        assertEquals("Start", text(reopened, R.id.startStop));
    }

    @Test
    public void longPressesChangeTheTempoOfThePlayback() throws Exception {
        MetronomeActivity a = open();
        a.findViewById(R.id.tempoUp).performLongClick();
        assertEquals("140 bpm", text(a, R.id.tempo));
        // 60 * 44100 / 140 = 18900 samples from one click to the next
        byte[] audio = record(a, 2 * 37800 + CLICK);
        assertArrayEquals(clicks(a, 0, 37800, 4, audio.length), audio);
        a.findViewById(R.id.tempoDown).performLongClick();
        // The long press changes the tempo held by the stored playback, even after it has stopped.
        assertEquals(120, Dorvevia.metronome.playback.tempo);
    }

    @Test
    public void timeSignatureSetsTheLabelAndTheBeatsPerBar() throws Exception {
        MetronomeActivity a = open();
        assertEquals("4/4", text(a, R.id.timesignature));
        Spinner spinner = a.findViewById(R.id.timeSignatureSpinner);
        spinner.setSelection(TimeSignatureOption.three.ordinal());
        // The spinner's selection listener only runs once the main looper is idled.
        main.idle();
        assertEquals("3/4", text(a, R.id.timesignature));
        byte[] audio = record(a, 3 * BEAT + CLICK);
        // With 3 beats per bar, the fourth click, at byte 132300, is the sine click again.
        assertArrayEquals(clicks(a, 0, BEAT, 3, audio.length), audio);
        spinner.setSelection(TimeSignatureOption.two.ordinal());
        main.idle();
        assertEquals("2/4", text(a, R.id.timesignature));
        assertEquals(2, Dorvevia.metronome.playback.beatsPerBar);
    }

    @Test
    public void offsetsDelayTheFirstClickAndTheBeatShown() throws Exception {
        MetronomeActivity a = open();
        // The tested pairs (59 to 10 here, and 0 to 49 and 97 to 48 below) all fit (progress + 49)
        // mod 98.
        drag(a, R.id.avOffset, 59);
        drag(a, R.id.startOffset, 100);
        assertEquals(10, MetronomeActivity.getSettings(a).getInt("av_offset", -1));
        // 100 ms at 44100 Hz = 4410 samples of silence first
        byte[] audio = record(a, 8820 + CLICK);
        assertArrayEquals(clicks(a, 8820, BEAT, 4, audio.length), audio);
        main.idle();
        // The beat label lags the sound by the av_offset of 10, so it is still empty until 10 ms
        // more have passed.
        assertEquals("", text(a, R.id.beat));
        main.idleFor(Duration.ofMillis(10));
        assertEquals("1", text(a, R.id.beat));
    }

    @Test
    public void backClosesTheScreen() {
        MetronomeActivity a = open();
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailureIsToldInAToast() throws Exception {
        // Makes AudioTrack.play throw IllegalStateException on the playback thread.
        ShadowAudioTrack.enableIllegalStateOnPlay(true);
        MetronomeActivity a = open();
        a.findViewById(R.id.startStop).performClick();
        Dorvevia.metronome.playback.thread.join(5000);
        // The toast is posted to the main thread, so it appears only after idling.
        main.idle();
        // The toast shows "Metronome failed: " followed by the exception's message.
        assertEquals("Metronome failed: illegalStateOnPlayEnabled == true", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tempoStaysWithin30And200() {
        MetronomeActivity a = open();
        // In steps of 20, four presses reach 200 and the fifth stays there.
        for (int i = 0; i < 5; i++)
            a.findViewById(R.id.tempoUp).performLongClick();
        assertEquals("200 bpm", text(a, R.id.tempo));
        // Eight presses bring 200 down to 40; the ninth would give 20 and is held at 30.
        for (int i = 0; i < 9; i++)
            a.findViewById(R.id.tempoDown).performLongClick();
        assertEquals("30 bpm", text(a, R.id.tempo));
    }

    @Test
    public void avOffsetWrapsAroundTheMiddleOfItsBar() {
        MetronomeActivity a = open();
        drag(a, R.id.avOffset, 0);
        assertEquals(49, MetronomeActivity.getSettings(a).getInt("av_offset", -1));
        drag(a, R.id.avOffset, 97);
        assertEquals(48, MetronomeActivity.getSettings(a).getInt("av_offset", -1));
        // A newly opened screen turns the saved 48 back into progress 97.
        assertEquals(97, ((SeekBar) open().findViewById(R.id.avOffset)).getProgress());
    }
}
