/*
 * Passes each click, with the clicked view, on to the activity's saveRecording; the listener keeps
 * no state beyond the activity reference.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class SaveRecordingClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public SaveRecordingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveRecording(v);
    }
}
