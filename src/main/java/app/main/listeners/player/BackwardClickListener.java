package app.main.listeners.player;

import android.view.View;

import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;

/**
 * Moves backwardTime ms back, at most to the start of the song.
 */
public class BackwardClickListener implements View.OnClickListener {

    public final DorveviaPlayerActivity activity;

    public BackwardClickListener(DorveviaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = activity.mediaPlayer.getCurrentPosition() - activity.backwardTime;
        // Clamping keeps the seek from going below 0: at 3000 ms with backwardTime 5000 it seeks
        // to 0.
        activity.mediaPlayer.seekTo(Math.max(position, 0));
    }
}
