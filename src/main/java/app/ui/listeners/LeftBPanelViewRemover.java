package app.ui.listeners;

import android.view.View;

/**
 * Takes a note view out of leftBPanel when run.
 */
public class LeftBPanelViewRemover implements Runnable {

    public final View view;
    public final PadAnimHandler host;

    public LeftBPanelViewRemover(PadAnimHandler host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        // The panel is looked up through host when run, not when this is built.
        host.activity.leftBPanel.removeView(view);
    }
}
