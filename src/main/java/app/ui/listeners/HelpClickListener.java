package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * Hands the clicked view to playTrack08 on the activity.
 */
public class HelpClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public HelpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playTrack08(v);
    }
}
