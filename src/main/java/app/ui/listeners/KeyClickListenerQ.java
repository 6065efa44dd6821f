package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * Forwards a click to the activity's track 11 playback.
 */
public class KeyClickListenerQ implements View.OnClickListener {
    public final MainActivity activity;
    public KeyClickListenerQ(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
         activity.playTrack11(view);
    }
}
