/*
 * Opens the lesson group keyed "drum_fx" on the activity on each click; the clicked view itself is
 * not used.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class DrumFxClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public DrumFxClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.showLessonGroup("drum_fx");
    }
}
