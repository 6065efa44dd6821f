/*
 * When run, removes its stored view from leftAPanel on the activity it reaches through its
 * PadAnimHandler host.
 */
package app.ui.listeners;

import android.view.View;

public class LeftAPanelViewRemover implements Runnable {

    public final View view;
    public final PadAnimHandler host;

    public LeftAPanelViewRemover(PadAnimHandler host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        host.activity.leftAPanel.removeView(view);
    }
}
