/*
 * Drives the audio player screen under Robolectric, using three fake mp3 files and one text file
 * in external storage. The shadow media player reports each song as 60 s long. Helpers build the
 * screen with read permission granted, read button images and song titles, and advance the main
 * looper, on which seeks and the progress updater run. The tests cover storage scanning, play and
 * pause, seeking by buttons and by the bar, wrapping with next and previous, the repeat and
 * shuffle toggles, the playlist round trip, letting go of the screen on leaving, and the time and
 * percent helpers.
 */
package com.dorvevia.zplay.AudioPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;

import app.main.listeners.player.ProgressHelper;

import com.dorvevia.zplay.Dorvevia;
import com.dorvevia.zplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The audio player: songs, play/pause, seeking, next/previous/repeat/shuffle, playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class DorveviaPlayerActivityTest {

    /**
     * Every song's length in ms, which keeps positions exact: 25 % is 15000 ms.
     */
    private static final int SONG_MS = 60000;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp to the emulated external storage root, where the fake files are written.
     */
    private File storage;

    @Before
    public void setUp() throws IOException {
        // The player is static in Dorvevia: a test must not see the one an earlier test left.
        Dorvevia.mediaPlayer = null;
        // Gives every data source 60000 ms and no preparation delay, so preparing and playing
        // succeed on the fake bytes.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        storage = Environment.getExternalStorageDirectory();
        write(new File(storage, "alpha.mp3"));
        write(new File(storage, "music/beta.mp3"));
        write(new File(storage, "music/old/gamma.mp3"));
        // Not an mp3, so the listing test expects it to be left out.
        write(new File(storage, "notes.txt"));
    }

    private static void write(File file) throws IOException {
        // mkdirs creates the nested music/old folders; the tests use only the durations from the
        // info provider, not the bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
    }

    private ActivityController<DorveviaPlayerActivity> screen() {
        // The permission is granted before setup so the screen can list songs at once; without it
        // the list stays empty.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(DorveviaPlayerActivity.class).setup();
    }

    private DorveviaPlayerActivity open() {
        return screen().get();
    }

    private static int imageOf(ImageButton button) {
        // The resource id the drawable was made from, compared with R.drawable constants.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static String title(DorveviaPlayerActivity player, int index) {
        return player.songList.get(index).get("songTitle");
    }

    private static void idle(long ms) {
        // Runs main-looper tasks due within ms of fake time; idle(0) runs only what is already
        // due, such as a finished seek.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void songsAreListedFromStorageOnceReadingIsAllowed() {
        // Built without the grant, so the screen asks for it with request code 7 and lists
        // nothing.
        DorveviaPlayerActivity player = Robolectric.buildActivity(DorveviaPlayerActivity.class).setup().get();
        assertTrue(player.songList.isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(player).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals(7, asked.requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // After the grant, a direct loadSongs rescans and returns true; the song order is not
        // fixed, hence the sort.
        assertTrue(player.loadSongs());
        List<String> titles = new ArrayList<String>();
        for (HashMap<String, String> song : player.songList) {
            titles.add(song.get("songTitle"));
            String path = song.get("songPath");
            // Paths are absolute and end in the title plus .mp3, so titles drop the extension.
            assertEquals(new File(path).getAbsolutePath(), path);
            assertTrue(path.endsWith(song.get("songTitle") + ".mp3"));
        }
        Collections.sort(titles);
        assertEquals(Arrays.asList("alpha", "beta", "gamma"), titles);
        // gamma sits two folders down, so the scan has to reach nested folders.
        assertTrue(player.songList.stream().anyMatch(
                s -> s.get("songPath").equals(new File(storage, "music/old/gamma.mp3").getAbsolutePath())));
    }

    @Test
    public void playButtonPlaysFirstSongThenPausesAndResumes() {
        DorveviaPlayerActivity player = open();
        // -1 means no song is chosen yet; the first play click picks index 0.
        assertEquals(-1, player.currentIndex);

        player.playButton.performClick();
        assertEquals(0, player.currentIndex);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(title(player, 0), player.titleView.getText().toString());
        assertEquals(R.drawable.btn_pause, imageOf(player.playButton));

        player.playButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play, imageOf(player.playButton));

        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_pause, imageOf(player.playButton));
        assertEquals(0, player.currentIndex);
    }

    @Test
    public void seekButtonsAndBarMoveThePositionThatTheLabelsShow() {
        DorveviaPlayerActivity player = open();
        player.playButton.performClick();
        player.playButton.performClick(); // paused, so the position only moves by seeking
        // While paused, only seekTo moves the position.
        player.mediaPlayer.seekTo(10000);
        idle(0); // a seek completes on the main looper

        player.forwardButton.performClick();
        idle(0);
        // Forward adds 5000 ms, so 10000 becomes 15000; backward then takes 5000 off again.
        assertEquals(15000, player.mediaPlayer.getCurrentPosition());
        player.backwardButton.performClick();
        idle(0);
        assertEquals(10000, player.mediaPlayer.getCurrentPosition());

        // The bar moves between start and stop tracking, as in a drag; stopping seeks to 75 % of
        // 60000, which is 45000 ms.
        player.onStartTrackingTouch(player.progressBar);
        player.progressBar.setProgress(75);
        player.onStopTrackingTouch(player.progressBar);
        idle(100);
        assertEquals(45000, player.mediaPlayer.getCurrentPosition());
        assertEquals("0:45", player.currentDurationLabel.getText().toString());
        assertEquals("1:00", player.totalDurationLabel.getText().toString());
        assertEquals(75, player.progressBar.getProgress());

        // Playing on, the updater keeps the labels current every 100 ms.
        player.playButton.performClick();
        // 2.5 s of play from 45000 reaches 47500 ms, and the label truncates that to 0:47.
        idle(2500);
        assertEquals("0:47", player.currentDurationLabel.getText().toString());
    }

    @Test
    public void nextPreviousRepeatAndShuffle() {
        DorveviaPlayerActivity player = open();
        player.playButton.performClick();

        player.nextButton.performClick();
        assertEquals(1, player.currentIndex);
        assertEquals(title(player, 1), player.titleView.getText().toString());
        player.previousButton.performClick();
        assertEquals(0, player.currentIndex);
        assertEquals(title(player, 0), player.titleView.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());

        player.repeatButton.performClick();
        assertTrue(player.repeat);
        assertEquals(R.drawable.btn_repeat_focused, imageOf(player.repeatButton));
        // With repeat on, a finished song restarts at the same index instead of moving on.
        player.onCompletion(player.mediaPlayer);
        assertEquals(0, player.currentIndex);
        player.repeatButton.performClick();
        assertFalse(player.repeat);
        assertEquals(R.drawable.btn_repeat, imageOf(player.repeatButton));

        // Shuffle is checked only as a toggle and an icon; no random choice is asserted.
        player.shuffleButton.performClick();
        assertTrue(player.shuffle);
        assertEquals(R.drawable.btn_shuffle_focused, imageOf(player.shuffleButton));
        player.shuffleButton.performClick();
        assertFalse(player.shuffle);
        assertEquals(R.drawable.btn_shuffle, imageOf(player.shuffleButton));
    }

    @Test
    public void playlistRowIsPlayedAndBackLabelsClose() {
        DorveviaPlayerActivity player = open();
        player.playlistButton.performClick();
        // The playlist is started for a result, not as a plain start.
        ShadowActivity.IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(PlayListActivity.class.getName(), started.intent.getComponent().getClassName());

        PlayListActivity list = Robolectric.buildActivity(PlayListActivity.class, started.intent).setup().get();
        ListView rows = list.getListView();
        // Three rows for the three mp3s; notes.txt is not listed.
        assertEquals(3, rows.getAdapter().getCount());
        // Clicking row 2 returns code 100 with songIndex 2 and finishes the list.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertEquals(100, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(2, result.getIntExtra("songIndex", -1));
        assertTrue(list.isFinishing());

        // Handing the result back makes the player play the chosen index.
        shadowOf(player).receiveResult(started.intent, 100, result);
        assertEquals(2, player.currentIndex);
        assertEquals(title(player, 2), player.titleView.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());

        // Built without an intent; used only to check that its back label finishes it.
        PlayListActivity again = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }

    /** Leaving the screen, the song plays on but holds the screen no more; a new screen takes it up. */
    @Test
    public void leavingThePlayerLetsGoOfTheScreen() {
        // The controller is kept so the screen can be driven through pause, stop and destroy.
        ActivityController<DorveviaPlayerActivity> screen = screen();
        DorveviaPlayerActivity player = screen.get();
        player.playButton.performClick();
        player.findViewById(R.id.back).performClick();
        // After destroy, the static player still plays, but the updater is no longer posted and
        // the completion listener is cleared.
        screen.pause().stop().destroy();
        assertTrue(Dorvevia.mediaPlayer.isPlaying());
        assertFalse(player.handler.hasCallbacks(player.progressUpdater));
        assertNull(shadowOf(Dorvevia.mediaPlayer).getOnCompletionListener());

        DorveviaPlayerActivity again = open();
        // A new screen registers itself as completion listener and restarts the updater for the
        // playing song.
        assertSame(again, shadowOf(Dorvevia.mediaPlayer).getOnCompletionListener());
        assertTrue(again.handler.hasCallbacks(again.progressUpdater));
    }

    @Test
    public void timeIsShownAsMinutesAndTwoDigitSeconds() {
        ProgressHelper helper = new ProgressHelper();
        // Seconds are truncated, so 999 ms shows 0:00; minutes are not padded, so 720000 ms shows
        // 12:00.
        assertEquals("0:00", helper.formatTime(999));
        assertEquals("0:09", helper.formatTime(9000));
        assertEquals("1:05", helper.formatTime(65000));
        assertEquals("12:00", helper.formatTime(720000));
    }

    @Test
    public void percentAndPositionConvertBothWays() {
        ProgressHelper helper = new ProgressHelper();
        // 15000 of 60000 ms is 25 %, and 25 % converts back to 15000.
        assertEquals(25, helper.getProgressPercentage(15000, SONG_MS));
        assertEquals(100, helper.getProgressPercentage(SONG_MS, SONG_MS));
        assertEquals(15000, helper.calculateSeekPosition(25, SONG_MS));
        assertEquals(SONG_MS, helper.calculateSeekPosition(100, SONG_MS));
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        DorveviaPlayerActivity player = open();
        // From the last index 2, next wraps to 0, and previous from 0 wraps back to 2.
        player.currentIndex = 2;
        player.nextButton.performClick();
        assertEquals(0, player.currentIndex);
        assertEquals(title(player, 0), player.titleView.getText().toString());

        player.previousButton.performClick();
        assertEquals(2, player.currentIndex);
        assertEquals(title(player, 2), player.titleView.getText().toString());
    }

    @Test
    public void seekingStopsAtTheStartAndTheEnd() {
        DorveviaPlayerActivity player = open();
        player.playButton.performClick();
        player.playButton.performClick();

        // 58000 plus a 5000 step would pass the end, so forward stops at 60000; 3000 minus 5000
        // stops at 0.
        player.mediaPlayer.seekTo(SONG_MS - 2000);
        idle(0);
        player.forwardButton.performClick();
        idle(0);
        assertEquals(SONG_MS, player.mediaPlayer.getCurrentPosition());

        player.mediaPlayer.seekTo(3000);
        idle(0);
        player.backwardButton.performClick();
        idle(0);
        assertEquals(0, player.mediaPlayer.getCurrentPosition());
    }
}
