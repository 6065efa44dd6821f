/*
 * Plays the soft hi-hat on drumSoundPool, quieter for a first finger at 0.4 on both sides than for
 * an extra finger at 0.5 and 0.6, and shares the closed pad's drag offset tracking.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;
import com.dorvevia.zplayer.R;

public class HihatSoftTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public HihatSoftTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.drumSoundPool.play(activity.hihatSoftId, 0.4f, 0.4f, 0, 0, 1);
                // Cuts off the open hi-hat stream that HihatOpenTouchListener started and stored in
                // lastStreamId.
                activity.hihatSoundPool.stop(activity.lastStreamId);
                activity.lastHihatKey = "hihat";
                v.setBackgroundResource(R.drawable.ripple_effect);
                break;
            // An extra finger neither stops the open stream nor shows the ripple.
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.drumSoundPool.play(activity.hihatSoftId, 0.5f, 0.6f, 0, 0, 1);
                activity.lastHihatKey = "hihat";
                break;
            // There is no break, so this falls into the empty POINTER_UP case below.
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(R.drawable.transparent);
            case MotionEvent.ACTION_POINTER_UP:
                break;
            // Offsets accumulate per event: a touch at y 80 with cellOffsetY 30 adds 50 to
            // touchOffsetY on each move.
            case MotionEvent.ACTION_MOVE:
                float xpos = event.getX();
                float ypos = event.getY();
                float xpos1 = xpos - activity.cellOffsetX;
                float ypos1 = ypos - activity.cellOffsetY;
                activity.touchOffsetX += xpos1;
                activity.touchOffsetY += ypos1;

                break;
        }
        // Returning true consumes the gesture, so the view keeps getting its later move and up
        // events.
        return true;
    }
}
