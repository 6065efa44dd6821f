/*
 * Plays this listener's named drum sound when a tile in the left A panel is touched, removes that
 * tile from the panel, and adds one to the activity's action count.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class LeftAPanelTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final String soundName;

    public LeftAPanelTouchListener(MainActivity activity, String soundName) {
        this.activity = activity;
        this.soundName = soundName;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // Masking strips the pointer index bits; a later finger arrives as ACTION_POINTER_DOWN and
        // is ignored here.
        int actionCode = action & MotionEvent.ACTION_MASK;
        if (actionCode == MotionEvent.ACTION_DOWN) {
            activity.playDrumByName(soundName);
            activity.leftAPanel.removeView(view);
            activity.actionCount++;
        }
        return true;
    }
}
