/*
 * Steps back through songList, calling playSong with the new index first and only then storing
 * that index in currentIndex.
 */
package app.main.listeners.player;

import android.view.View;

import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;

/**
 * Plays the previous song, wrapping to the last before the first.
 */
public class PreviousClickListener implements View.OnClickListener {

    public final DorveviaPlayerActivity activity;

    public PreviousClickListener(DorveviaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With five songs and currentIndex 0, previous becomes 4; a currentIndex of -1 also gives
        // 4.
        int previous = activity.currentIndex > 0 ? activity.currentIndex - 1 : activity.songList.size() - 1;
        activity.playSong(previous);
        activity.currentIndex = previous;
    }
}
