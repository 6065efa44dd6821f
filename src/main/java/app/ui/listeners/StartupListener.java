package app.ui.listeners;

import com.dorvevia.zplay.MainActivity;

/**
 * Made in MainActivity's constructor; it only keeps the activity.
 */
public class StartupListener {
    /**
     * Final, so the listener stays bound to the activity it was made with.
     */
    public final MainActivity activity;

    public StartupListener(MainActivity act) {
        this.activity = act;
    }
}
