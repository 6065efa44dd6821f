/*
 * Passes each click, with the clicked view, on to the activity's playTrack08; the listener keeps
 * no state beyond the activity reference.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class Track08ClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public Track08ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playTrack08(v);
    }
}
