/*
 * One button drives the activity's mediaPlayer, choosing a branch by whether it is playing and
 * whether currentIndex is still -1, and keeps the play/pause image in step.
 */
package app.main.listeners.player;

import android.view.View;

import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;
import com.dorvevia.zplayer.R;

/**
 * Pauses a playing song, resumes a paused one, or plays the first when none is chosen yet.
 */
public class PlayClickListener implements View.OnClickListener {

    public final DorveviaPlayerActivity activity;

    public PlayClickListener(DorveviaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
            // Shows the play image so that the next tap reads as resume.
            activity.playButton.setImageResource(R.drawable.btn_play);
        } else if (activity.currentIndex == -1) {
            activity.playSong(0);
            activity.currentIndex = 0;
        } else {
            // Resumes from the paused position and swaps in the pause image.
            activity.mediaPlayer.start();
            activity.playButton.setImageResource(R.drawable.btn_pause);
        }
    }
}
