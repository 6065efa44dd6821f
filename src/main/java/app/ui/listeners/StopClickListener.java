package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * Despite the name, this only hides the menu.
 */
public class StopClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public StopClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.hideMenu();
    }
}
