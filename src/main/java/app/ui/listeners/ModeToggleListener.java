/*
 * Flips the activity's layout label between "Move" and "ON" on each click; the hotspot touch
 * listener drags pads only while it reads "ON". Any text other than "Move" becomes "Move".
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.dorvevia.zplay.MainActivity;

public class ModeToggleListener implements View.OnClickListener {
    public final MainActivity activity;
    public ModeToggleListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        TextView label = activity.layoutLabel;
        if (label.getText().toString().equalsIgnoreCase("Move")) {
            activity.layoutLabel.setText("ON");
        } else {
            activity.layoutLabel.setText("Move");
        }
    }
}
