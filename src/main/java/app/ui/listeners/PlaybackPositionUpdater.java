/*
 * Re-posts itself on playbackHandler after each read, so a single post keeps playbackPosition
 * following the video view until the callback is removed.
 */
package app.ui.listeners;

import com.dorvevia.zplay.MainActivity;

/**
 * Copies the video position into playbackPosition every 100 ms.
 */
public class PlaybackPositionUpdater implements Runnable {

    public final MainActivity activity;

    public PlaybackPositionUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playbackPosition = activity.videoView.getCurrentPosition();
        activity.playbackHandler.postDelayed(this, 100);
    }
}
