/*
 * Forwards each tap to the activity's openPlayer, passing the tapped view along as the argument.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class OpenPlayerClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenPlayerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPlayer(v);
    }
}
