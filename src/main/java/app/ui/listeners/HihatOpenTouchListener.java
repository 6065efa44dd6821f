/*
 * Starts the open hi-hat on hihatSoundPool, a pool separate from the other pads, and keeps its
 * stream id so that the closed and soft pads can stop it later.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;
import com.dorvevia.zplayer.R;

public class HihatOpenTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public HihatOpenTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // lastStreamId is overwritten on each first touch, so only the newest open stream
                // can be stopped by the other pads.
                activity.lastStreamId = activity.hihatSoundPool.play(activity.hihatOpenId, 1, 1, 0, 0, 1);
                activity.lastHihatKey = "hihat";
                v.setBackgroundResource(R.drawable.ripple_effect);
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(R.drawable.transparent);
            case MotionEvent.ACTION_POINTER_UP:
                break;
            // A second finger plays nothing here, but it still adds an offset through the move
            // code below.
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.lastHihatKey = "hihat";
                // falls through to the offset update
            case MotionEvent.ACTION_MOVE:
                // getX and getY without an index read the first pointer, not the finger that just
                // landed.
                float xpos = event.getX();
                float ypos = event.getY();
                float xpos1 = xpos - activity.cellOffsetX;
                float ypos1 = ypos - activity.cellOffsetY;
                activity.touchOffsetX += xpos1;
                activity.touchOffsetY += ypos1;
                break;
        }
        return true;
    }
}
