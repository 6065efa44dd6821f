package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * On any finger down, this stops its last stream and plays soundId again. A black key plays at
 * full volume and a 1.05 rate, a white key at zero volume.
 */
public class PressSoundListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final int soundId;
    public final boolean blackKey;
    public int streamId;
    public PressSoundListener(MainActivity act, int soundId, boolean blackKey) {
        this.activity = act;
        this.soundId = soundId;
        this.blackKey = blackKey;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                activity.drumSoundPool.stop(streamId);
                if (blackKey) {
                    streamId = activity.drumSoundPool.play(soundId, 1.00f, 1.00f, 0, 0, 1.05f);
                } else {
                    streamId = activity.drumSoundPool.play(soundId, 0.00f, 0.00f, 0, 0, 1.00f);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }
}
