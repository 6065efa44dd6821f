/*
 * Loads the drum kit named by the tapped view's label, passing its text to loadDrumKit unchanged.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.dorvevia.zplay.MainActivity;

public class CountryKitClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public CountryKitClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // The view must be a TextView; any other view throws ClassCastException here.
        TextView tV = (TextView) view;
        activity.loadDrumKit(tV.getText().toString());
    }
}
