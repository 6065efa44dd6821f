package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * Does the same as the start button: selects the radio, then loads piano samples.
 */
public class StopButtonClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public StopButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectRadio(v);
        activity.loadPianoSamples();
    }
}
