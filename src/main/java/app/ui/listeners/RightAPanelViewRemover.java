/*
 * A task to run later that removes one view from the activity's right A panel, reaching the
 * activity through its PadAnimHandler host.
 */
package app.ui.listeners;

import android.view.View;

public class RightAPanelViewRemover implements Runnable {

    public final View view;
    public final PadAnimHandler host;

    public RightAPanelViewRemover(PadAnimHandler host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        host.activity.rightAPanel.removeView(view);
    }
}
