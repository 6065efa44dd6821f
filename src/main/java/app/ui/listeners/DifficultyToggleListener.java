/*
 * Makes the easy and hard radio buttons behave as one exclusive pair by setting both of the
 * activity's radios on every click.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;
import com.dorvevia.zplayer.R;

public class DifficultyToggleListener implements View.OnClickListener {

    public final MainActivity activity;

    public DifficultyToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the easy button's id selects easy; a click from any other view with this listener
        // selects hard.
        if (v.getId() == R.id.radioButtonEasy) {
            activity.easyRadio.setChecked(true);
            activity.hardRadio.setChecked(false);
        } else {
            activity.easyRadio.setChecked(false);
            activity.hardRadio.setChecked(true);
        }
    }
}
