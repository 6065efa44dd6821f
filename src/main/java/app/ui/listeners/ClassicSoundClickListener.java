/*
 * Its onClick body matches PadSoundClickListener and PianoSoundClickListener: the tapped view goes
 * to selectRadio first, then loadPianoSamples runs.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * Selects the classic radio, then loads its piano samples.
 */
public class ClassicSoundClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ClassicSoundClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectRadio(v);
        activity.loadPianoSamples();
    }
}
