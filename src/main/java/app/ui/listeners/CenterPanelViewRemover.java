package app.ui.listeners;

import android.view.View;

/**
 * Takes a note view out of centerPanel when run.
 */
public class CenterPanelViewRemover implements Runnable {

    public final View view;
    public final PadAnimHandler host;

    public CenterPanelViewRemover(PadAnimHandler host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        // The panel is looked up through host when run, not when this is built.
        host.activity.centerPanel.removeView(view);
    }
}
