/*
 * Stops the last played stream on a first finger down. The same lastStreamId is passed to both the
 * hi-hat and drum sound pools.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;
import com.dorvevia.zplayer.R;

public class StopSoundTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public StopSoundTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch action returns true, so the view consumes the whole gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.hihatSoundPool.stop(activity.lastStreamId);
                activity.drumSoundPool.stop(activity.lastStreamId);
                break;
            // Lifting the finger clears the background, then falls through to the shared break;
            // pointer and move actions do nothing.
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(R.drawable.transparent);
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return true;
    }
}
