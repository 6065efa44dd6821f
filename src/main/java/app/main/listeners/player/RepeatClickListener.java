package app.main.listeners.player;

import android.view.View;

import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;
import com.dorvevia.zplayer.R;

/**
 * Switches repeat on or off; the button shows btn_repeat_focused while it is on.
 */
public class RepeatClickListener implements View.OnClickListener {

    public final DorveviaPlayerActivity activity;

    public RepeatClickListener(DorveviaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.repeat = !activity.repeat;
        // The icon follows the new flag value, so icon and state stay in step.
        activity.repeatButton.setImageResource(activity.repeat ? R.drawable.btn_repeat_focused : R.drawable.btn_repeat);
    }
}
