package app.main.listeners.player;

import android.view.View;

import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;
import com.dorvevia.zplayer.R;

/**
 * Switches shuffle on or off; the button shows btn_shuffle_focused while it is on.
 */
public class ShuffleClickListener implements View.OnClickListener {

    public final DorveviaPlayerActivity activity;

    public ShuffleClickListener(DorveviaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shuffle = !activity.shuffle;
        // The icon follows the new flag value, so icon and state stay in step.
        activity.shuffleButton.setImageResource(activity.shuffle ? R.drawable.btn_shuffle_focused : R.drawable.btn_shuffle);
    }
}
