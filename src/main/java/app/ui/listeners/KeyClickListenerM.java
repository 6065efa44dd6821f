package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * Forwards a click to the activity's track 7 playback.
 */
public class KeyClickListenerM implements View.OnClickListener {
    public final MainActivity activity;
    public KeyClickListenerM(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
         activity.playTrack07(view);
    }
}
