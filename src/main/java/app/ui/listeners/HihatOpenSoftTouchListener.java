/*
 * Plays the soft open hi-hat on drumSoundPool for the first finger only, with the left channel
 * louder than the right, and shows a ripple until that finger lifts.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;
import com.dorvevia.zplayer.R;

public class HihatOpenSoftTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public HihatOpenSoftTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.drumSoundPool.play(activity.hihatOpenSoftId, 1, 0.9f, 0, 0, 1);
                activity.lastHihatKey = "hihat";
                v.setBackgroundResource(R.drawable.ripple_effect);
                break;
            // Extra fingers only set lastHihatKey; no sound plays for them.
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.lastHihatKey = "hihat";
                break;
            // Falls through to the shared break, and move events are ignored, so touchOffset is
            // left alone.
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(R.drawable.transparent);
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return true;
    }
}
