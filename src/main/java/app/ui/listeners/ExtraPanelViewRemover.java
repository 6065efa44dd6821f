package app.ui.listeners;

import android.view.View;

/**
 * Takes a note view out of rightBPanel when run.
 */
public class ExtraPanelViewRemover implements Runnable {

    public final View view;
    public final PadAnimHandler host;

    public ExtraPanelViewRemover(PadAnimHandler host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        host.activity.rightBPanel.removeView(view);
    }
}
