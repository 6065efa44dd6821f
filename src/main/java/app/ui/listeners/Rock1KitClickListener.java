/*
 * Loads the drum kit named by the tapped label: onClick casts the view to TextView and passes its
 * text to loadDrumKit, so it fits only text views.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.dorvevia.zplay.MainActivity;

public class Rock1KitClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public Rock1KitClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        TextView tV = (TextView) view;
        activity.loadDrumKit(tV.getText().toString());
    }
}
