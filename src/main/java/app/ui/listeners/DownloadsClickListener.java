/*
 * Forwards a click on its view to the activity's playFromDownloads, passing the clicked view
 * along.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class DownloadsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public DownloadsClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.playFromDownloads(view);
    }
}
