/*
 * Plays the closed hi-hat on drumSoundPool for each finger that lands, cuts off the open hi-hat
 * stream on a first touch, and adds drag offsets to the activity's touchOffset fields.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;
import com.dorvevia.zplayer.R;

public class HihatCloseTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public HihatCloseTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index bits, so a second finger arrives as ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.drumSoundPool.play(activity.hihatCloseId, 0.8f, 0.8f, 0, 0, 1);
                // Stops the stream id that HihatOpenTouchListener last stored, so an open hi-hat
                // rings until this pad is pressed.
                activity.hihatSoundPool.stop(activity.lastStreamId);
                activity.lastHihatKey = "hihat";
                v.setBackgroundResource(R.drawable.ripple_effect);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.drumSoundPool.play(activity.hihatCloseId, 0.8f, 0.8f, 0, 0, 1);
                activity.lastHihatKey = "hihat";
                break;
            // There is no break, so this falls into the empty POINTER_UP case; only the last
            // finger lifting clears the ripple.
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(R.drawable.transparent);
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float xpos = event.getX();
                float ypos = event.getY();
                // Each move adds the touch point less cellOffsetX/Y; x 50 with cellOffsetX 20 adds
                // 30 to touchOffsetX.
                float xpos1 = xpos - activity.cellOffsetX;
                float ypos1 = ypos - activity.cellOffsetY;
                activity.touchOffsetX += xpos1;
                activity.touchOffsetY += ypos1;
                break;
        }
        return true;
    }
}
