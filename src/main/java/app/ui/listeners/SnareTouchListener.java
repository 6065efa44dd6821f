package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;
import com.dorvevia.zplayer.R;

/**
 * Plays snare sounds and drives the riffDue flag, which alternates on pointer-down and
 * move events.
 */
public class SnareTouchListener implements View.OnTouchListener {

    public final MainActivity activity;
    public final View view;

    public SnareTouchListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index bits, so secondary-finger events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The branches test the same id, so the snare pad plays the first one only.
                if (view.getId() == R.id.snare) {
                    activity.drumSoundPool.play(activity.snareId, 1, 1, 0, 0, 1);
                    activity.lastSnareKey = "snare";
                } else if (view.getId() == R.id.snare) {
                    activity.drumSoundPool.play(activity.stickRimId, 1, 1, 0, 0, 1);
                    activity.lastSnareKey = "stickRim";
                } else if (view.getId() == R.id.snare) {
                    activity.drumSoundPool.play(activity.snare2Id, 1, 1, 0, 0, 1);
                    activity.lastCrashLeftKey = "snareL";
                }
                // The highlight stays until ACTION_UP swaps in the transparent background.
                v.setBackgroundResource(R.drawable.ripple_effect);
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(R.drawable.transparent);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Plays at 0.9 volume and 0.9 rate, a little softer and lower than a first touch.
                activity.drumSoundPool.play(activity.snareId, 0.9f, 0.9f, 0, 0, 0.9f);
                activity.lastSnareKey = "snare";
                // falls through to the alternating snare sound
            case MotionEvent.ACTION_MOVE:
                // While riffDue is true the riff plays and the flag clears; the next pass
                // sets it again, so only every other event plays.
                if (view.getId() == R.id.snare) {
                    if (activity.riffDue) {
                        activity.drumSoundPool.play(activity.snareRiffId, 0.6f, 0.6f, 0, 0, 1);
                        activity.riffDue = false;
                        break;
                    }
                }
                activity.riffDue = true;
                break;
        }
        // Returning true consumes every event so the later ACTION_MOVE and ACTION_UP still arrive.
        return true;
    }
}
