/*
 * Switches between the drum and piano screens when its text view is clicked, after hiding the
 * menu. The label names the mode to switch to, so "Piano" becomes "Drum", the drum layout slides
 * up by its own height and piano samples load. Otherwise the piano layout slides up and the "Rock
 * 01" kit loads. Loading starts at once, while the slide is still running.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.dorvevia.zplay.MainActivity;

public class PianoDrumToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public PianoDrumToggleListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.hideMenu();
        TextView pText = (TextView)view;
        if (pText.getText().toString().equalsIgnoreCase("Piano")) {
            // switch to piano
            pText.setText("Drum");
            activity.drumViewLayout.animate().translationY(-(activity.drumViewLayout.getHeight())).setListener(new DrumToPianoSwapListener(this));
            activity.loadPianoSamples();
        } else {
            // switch to drums
            pText.setText("Piano");
            activity.pianoViewLayout.animate().translationY(-(activity.pianoViewLayout.getHeight())).setListener(new PianoToDrumSwapListener(this));
            activity.loadDrumKit("Rock 01");
        }
    }
}
