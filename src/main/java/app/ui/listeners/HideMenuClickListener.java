/*
 * Passes every tap on its view to the activity's hideMenu; the tapped view itself is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * Hides the menu.
 */
public class HideMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public HideMenuClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.hideMenu();
    }
}
