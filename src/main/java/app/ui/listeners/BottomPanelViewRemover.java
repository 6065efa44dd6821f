package app.ui.listeners;

import android.view.View;

/**
 * Takes a note view out of centerPanel, whatever the class name says.
 */
public class BottomPanelViewRemover implements Runnable {

    public final View view;
    public final PadAnimHandler host;

    public BottomPanelViewRemover(PadAnimHandler host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        host.activity.centerPanel.removeView(view);
    }
}
