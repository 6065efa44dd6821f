/*
 * On each click, first passes the clicked view to the activity's selectRadio, then has the
 * activity load the piano samples, in that order.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class ZenSoundClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ZenSoundClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectRadio(v);
        activity.loadPianoSamples();
    }
}
