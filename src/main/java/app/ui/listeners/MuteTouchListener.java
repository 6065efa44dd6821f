/*
 * Plays the activity's closed hi-hat sound on every first or extra finger down, at zero volume on
 * both channels, and consumes all touch events.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class MuteTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public MuteTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Arguments are sound id, left volume 0, right volume 0, priority 0, no loop and
                // normal rate 1.
                activity.drumSoundPool.play(activity.hihatCloseId, 0, 0, 0, 0, 1);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }
}
