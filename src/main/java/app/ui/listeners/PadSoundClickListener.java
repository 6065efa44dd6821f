/*
 * Marks the tapped view as the selected radio through selectRadio, then reloads the piano samples
 * with loadPianoSamples, in that order.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class PadSoundClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PadSoundClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.selectRadio(view);
        activity.loadPianoSamples();
    }
}
