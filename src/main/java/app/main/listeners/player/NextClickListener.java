/*
 * Steps forward through the activity's songList, calling playSong with the new index first and
 * only then storing that index in currentIndex.
 */
package app.main.listeners.player;

import android.view.View;

import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;

/**
 * Plays the next song, wrapping to the first after the last.
 */
public class NextClickListener implements View.OnClickListener {

    public final DorveviaPlayerActivity activity;

    public NextClickListener(DorveviaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With five songs and currentIndex 4, next becomes 0; a currentIndex of -1 also moves to
        // 0.
        int next = activity.currentIndex < activity.songList.size() - 1 ? activity.currentIndex + 1 : 0;
        activity.playSong(next);
        activity.currentIndex = next;
    }
}
