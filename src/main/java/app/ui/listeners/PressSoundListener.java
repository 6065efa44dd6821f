package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * On any finger down, this first stops soundId and then plays it again. With looping true it plays
 * at full volume and a 1.05 rate. With looping false it plays at zero volume.
 */
public class PressSoundListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final int soundId;
    public final boolean looping;
    public int streamId;
    public PressSoundListener(MainActivity act, int soundId, boolean looping) {
        this.activity = act;
        this.soundId = soundId;
        this.looping = looping;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                activity.drumSoundPool.stop(streamId);
                if (looping) {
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
