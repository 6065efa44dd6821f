/*
 * Forwards a click on its view to the activity's playTrack01, passing the clicked view along.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class Track01ClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public Track01ClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
         activity.playTrack01(view);
    }
}
