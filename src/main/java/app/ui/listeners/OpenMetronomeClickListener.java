/*
 * Forwards each tap to the activity's openMetronome, passing the tapped view along as the
 * argument.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class OpenMetronomeClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenMetronomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMetronome(v);
    }
}
