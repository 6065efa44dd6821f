/*
 * Drives MainActivity's lessons and recording by clicking its views and moving the main looper's
 * clock by hand. A lesson pairs a chart asset, made of rows holding a tick and five lane columns,
 * with a backing track. The tests count the chart's entries per lane and compare them with the
 * note views the activity builds, then follow one note's timing through to the score dialog.
 * open() first registers every track's length with ShadowMediaPlayer; that state is cleared after
 * each test, and frames are paused before each one. The recording tests check the rows saved to
 * Downloads and read back.
 */
package com.dorvevia.zplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ui.listeners.NoteEvent;

import com.dorvevia.zplayer.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {
    /** Backing tracks of list01 to list11, in list order (list04 plays track 8, list08 track 4). */
    private static final int[] TRACKS = {R.raw.metallica, R.raw.yourcity, R.raw.lagisyantik, R.raw.smoothcriminal,
            R.raw.ccorpian, R.raw.nyilay, R.raw.blackorwhite, R.raw.bluenight, R.raw.hotelcalifornia,
            R.raw.billiejean, R.raw.samauko};
    /**
     * Chart number of each list entry, at the same index as TRACKS and LISTS. It names the asset
     * as zplayer.%02d and picks the length in LENGTHS, so list04 at index 3 reads zplayer.08 and
     * its track lasts LENGTHS[8] = 22200 ms.
     */
    private static final int[] CHARTS = {1, 2, 3, 8, 5, 6, 7, 4, 9, 10, 11};
    /** Track lengths in ms by track number: each lasts as long as its chart. */
    private static final int[] LENGTHS = {0, 14200, 22200, 15000, 14200, 22200, 15000, 14200, 22200, 15000, 14200, 22200};
    /**
     * List entry views in the same order, so clicking LISTS[i] is expected to play TRACKS[i] with
     * chart CHARTS[i].
     */
    private static final int[] LISTS = {R.id.list01, R.id.list02, R.id.list03, R.id.list04, R.id.list05, R.id.list06,
            R.id.list07, R.id.list08, R.id.list09, R.id.list10, R.id.list11};

    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    /** Frames then come as looper tasks; otherwise each frame posted moves the clock on by itself. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void reset() {
        // ShadowMediaPlayer keeps the media info added by tracks() in static state, which this
        // clears after each test.
        ShadowMediaPlayer.resetStaticState();
    }

    /** Lets the clock run on `ms` a millisecond at a time, so each task runs at its own time. */
    private void play(long ms) {
        for (long i = 0; i < ms; i++)
            main.idleFor(Duration.ofMillis(1));
    }

    private static DataSource source(int raw) {
        // Must equal the data source the activity sets on its player, both for the MediaInfo from
        // tracks() to apply and for the getDataSource() checks to match.
        return DataSource.toDataSource("android.resource://com.dorvevia.zplayer/" + raw);
    }

    /** Gives every backing track its length. */
    private static void tracks() {
        // Each length is looked up by chart number, not list index: index 3 has chart 8, so its
        // track gets LENGTHS[8] = 22200 ms. The second MediaInfo argument is a preparation delay
        // of 0 ms.
        for (int i = 0; i < TRACKS.length; i++)
            ShadowMediaPlayer.addMediaInfo(source(TRACKS[i]), new MediaInfo(LENGTHS[CHARTS[i]], 0));
    }

    private static MainActivity open() {
        tracks();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ViewGroup[] lanes(MainActivity a) {
        // Lane order matches the chart columns after the tick: notes() counts column i + 1 into
        // slot i, and the tests compare both arrays slot by slot.
        return new ViewGroup[] {a.leftAPanel, a.leftBPanel, a.centerPanel, a.rightAPanel, a.rightBPanel};
    }

    /** Notes in all lanes. */
    private static int made(MainActivity a) {
        int made = 0;
        for (ViewGroup lane : lanes(a))
            made += lane.getChildCount();
        return made;
    }

    /** Notes per lane of a chart asset, as the chart's rows fill them. */
    private static int[] notes(MainActivity a, String name) throws Exception {
        int[] n = new int[5];
        BufferedReader r = new BufferedReader(new InputStreamReader(a.getAssets().open(name)));
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            // Column 0 is the tick. String.split drops trailing empty strings, so "9:ride" counts
            // only lane 0, and "4:::kick::" splits into four parts and counts only lane 2.
            String[] parts = line.split(":");
            for (int i = 1; i < parts.length; i++)
                if (!parts[i].isEmpty())
                    n[i - 1]++;
        }
        r.close();
        return n;
    }

    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the tap has no length; x and y are in v's own
        // coordinates because the events go straight to it.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void lessonShowsNotesCountsATapAndEndsWithTheScore() throws Exception {
        MainActivity a = open();
        a.findViewById(R.id.list01).performClick();

        assertEquals(source(R.raw.metallica), shadowOf(a.mediaPlayer).getDataSource());
        int[] lanes = notes(a, "zplayer.01");
        int total = 0;
        for (int i = 0; i < 5; i++) {
            ViewGroup lane = lanes(a)[i];
            assertEquals(lanes[i], lane.getChildCount());
            for (int c = 0; c < lane.getChildCount(); c++)
                assertEquals(View.GONE, lane.getChildAt(c).getVisibility());
            total += lanes[i];
        }
        // The kick at tick 28 shows at tick 8 (800 ms) and slides down.
        View note = a.leftAPanel.findViewById(28);
        // 790 ms and then 20 more bracket the 800 ms show time: the note is hidden at 790 and
        // visible at 810.
        play(790);
        assertEquals(View.GONE, note.getVisibility());
        play(20);
        assertEquals(View.VISIBLE, note.getVisibility());
        play(500);
        // At 1310 ms the note must sit below the top and above a 100 dp band at the bottom, so it
        // is mid-slide.
        assertTrue(note.getY() > 0 && note.getY() < a.screenHeightPx - a.dpToPx(100));

        touch(note, 5, 5);
        assertTrue(shadowOf(a.drumSoundPool).wasResourcePlayed(R.raw.kick));
        assertNull(note.getParent());
        assertEquals(1, a.actionCount);

        // Just before the track's end every note has been shown and has slid away.
        play(14200 - 1310 - 10);
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, a.pointLabel.getVisibility());
        for (ViewGroup lane : lanes(a))
            assertEquals(0, lane.getChildCount());
        // Crossing 14200 ms ends the lesson: the player field is cleared, the beat task is
        // removed, and the dialog reports the chart's note total and the one tap.
        play(20);
        assertNull(a.mediaPlayer);
        assertEquals(View.GONE, a.pointLabel.getVisibility());
        assertFalse(a.playbackHandler.hasCallbacks(a.beatRunnable));
        assertEquals("Total beats: " + total + "\nYour Action: 1",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void eachListEntryPlaysItsChartAndTrack() throws Exception {
        MainActivity a = open();
        for (int i = 0; i < LISTS.length; i++) {
            if (i > 0)
                a.findViewById(R.id.menu).performClick();
            a.findViewById(LISTS[i]).performClick();
            String chart = String.format("zplayer.%02d", CHARTS[i]);
            assertEquals(chart, a.songFile);
            assertEquals(source(TRACKS[i]), shadowOf(a.mediaPlayer).getDataSource());
            assertTrue(a.mediaPlayer.isPlaying());
            // Comparing against a single chart's total also shows that the previous entry's notes
            // were removed.
            assertEquals(Arrays.stream(notes(a, chart)).sum(), made(a));
        }
    }

    /** Recording over a lesson stops its notes; a lesson after recording reads its chart from the assets. */
    @Test
    public void recordingOverALessonThenALessonAgain() throws Exception {
        MainActivity a = open();
        a.findViewById(R.id.list01).performClick();
        play(200);
        a.writeNoteStartLabel.performClick();
        assertNull(a.mediaPlayer);
        assertFalse(a.playbackHandler.hasCallbacks(a.beatRunnable));
        play(100);

        // The second click leaves the activity reading charts from Downloads, yet choosing list02
        // must still build the notes of the zplayer.02 asset.
        a.writeNoteStartLabel.performClick();
        assertTrue(a.fromDownloads);
        a.findViewById(R.id.menu).performClick();
        a.findViewById(R.id.list02).performClick();
        assertEquals(Arrays.stream(notes(a, "zplayer.02")).sum(), made(a));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordingIsSavedToDownloadsAndReadsBack() throws Exception {
        MainActivity a = open();
        a.findViewById(R.id.mainmenuClose).performClick();
        play(2000);
        assertEquals(View.GONE, a.writeNoteStartLabel.getVisibility());

        a.writeNoteStartLabel.performClick();
        assertEquals(source(R.raw.samauko), shadowOf(a.mediaPlayer).getDataSource());
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, a.drumViewLayout.getVisibility());
        for (ViewGroup lane : lanes(a))
            assertEquals(0, lane.getChildCount());
        // Ticks 1 to 3 pass empty; the kick lands in tick 4 and the snare in tick 5.
        play(350);
        // The touches at 350 ms and 450 ms land mid-tick, 50 ms from either edge of their 100 ms
        // ticks.
        touch(a.kickImage, a.kickImage.getWidth() / 2f, a.kickImage.getHeight() / 2f);
        play(100);
        touch(a.snareImage, a.snareImage.getWidth() / 2f, a.snareImage.getHeight() / 2f);
        play(100);
        a.writeNoteStopLabel.performClick();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "zplayer.11");
        // Each row is a tick followed by five lane columns. Ticks with no hit are still written;
        // the kick fills the third column and the snare the second.
        assertEquals(Arrays.asList("1:::::", "2:::::", "3:::::", "4:::kick::", "5::snare:::"),
                Files.readAllLines(saved.toPath()));
        // The recorded events are kept before readSongFile parses the saved file into songEvents,
        // so the two lists can be compared field by field.
        List<NoteEvent> recorded = a.songEvents;
        a.fromDownloads = true;
        a.songFile = "zplayer.11";
        a.readSongFile(null);
        assertEquals(text(recorded), text(a.songEvents));
    }

    private static List<String> text(List<NoteEvent> events) {
        List<String> rows = new ArrayList<>();
        for (NoteEvent e : events)
            rows.add(String.join("|", e.time, e.snareLeft, e.snare, e.tom, e.hihat, e.crash));
        return rows;
    }

    @Test
    public void shortRowsLaneIdsAndEasyHidingTheRightLanes() throws Exception {
        MainActivity a = open();
        a.findViewById(R.id.radioButtonEasy).performClick();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Files.write(new File(downloads, "zplayer.11").toPath(), Arrays.asList("7:kick:snare:tom1:hihat:crash", "9:ride"));
        a.fromDownloads = true;
        a.songFile = "zplayer.11";
        a.readSongFile(null);
        // A short row reads its missing lanes as empty strings, so "9:ride" becomes 9|ride||||.
        assertEquals(Arrays.asList("7|kick|snare|tom1|hihat|crash", "9|ride||||"), text(a.songEvents));

        a.togglePlayback("", "", R.raw.samauko);
        // View ids are the tick plus a lane offset: for tick 7 the lanes hold ids 7, 2007, 3007,
        // 4007 and 5007.
        int[] offsets = {0, 2000, 3000, 4000, 5000};
        for (int i = 0; i < 5; i++)
            assertEquals(7 + offsets[i], lanes(a)[i].getChildAt(0).getId());
        // A message whose what is 7 makes tick 7's note visible in every lane.
        a.hintHandler.handleMessage(a.hintHandler.obtainMessage(7));
        for (ViewGroup lane : lanes(a))
            assertEquals(View.VISIBLE, lane.getChildAt(0).getVisibility());
        // Easy hides both right lanes as INVISIBLE even though their notes were just shown; the
        // centre lane stays visible.
        assertEquals(View.INVISIBLE, a.rightAPanel.getVisibility());
        assertEquals(View.INVISIBLE, a.rightBPanel.getVisibility());
        assertEquals(View.VISIBLE, a.centerPanel.getVisibility());

        // Difficulty is applied when playback starts, so playback is toggled off, Hard is chosen,
        // then playback is toggled on again.
        a.togglePlayback("", "", R.raw.samauko);
        a.findViewById(R.id.radioButtonHard).performClick();
        a.togglePlayback("", "", R.raw.samauko);
        assertEquals(View.VISIBLE, a.rightAPanel.getVisibility());
        assertEquals(View.VISIBLE, a.rightBPanel.getVisibility());
    }
}
