package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * Hands the clicked view to openPlayer on the activity.
 */
public class ToggleClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPlayer(v);
    }
}
