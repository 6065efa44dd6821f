package app.main.listeners.player;

import android.view.View;

import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;

/**
 * Moves forwardTime ms ahead, at most to the end of the song.
 */
public class ForwardClickListener implements View.OnClickListener {

    public final DorveviaPlayerActivity activity;

    public ForwardClickListener(DorveviaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = activity.mediaPlayer.getCurrentPosition() + activity.forwardTime;
        // With 58000 ms of a 60000 ms song and forwardTime 5000, the clamp seeks to 60000.
        activity.mediaPlayer.seekTo(Math.min(position, activity.mediaPlayer.getDuration()));
    }
}
