/*
 * Plays a piano key through the activity's shared SoundPool and swaps the key's pressed and
 * released images. Every key records its stream ids in the activity's pressedIds list, so the
 * single and sustain switches act on streams from all keys, not only this one. Any finger down
 * plays the sound. When the last finger lifts, the two switches decide which streams stop.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorvevia.zplay.MainActivity;
import com.dorvevia.zplayer.R;

import java.util.ArrayList;

public class PianoKeyTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final boolean black;
    public final int soundId;

    public PianoKeyTouchListener(MainActivity act, boolean blackKey, int soundId) {
        this.activity = act;
        this.black = blackKey;
        this.soundId = soundId;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        int resId;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                // In single mode every recorded stream is stopped and the list replaced before
                // playing, so only the new note sounds.
                if (activity.singleSwitch.isChecked()) {
                    for (int i = 0; i < activity.pressedIds.size(); i++) {
                        activity.drumSoundPool.stop(activity.pressedIds.get(i));
                    }
                    activity.pressedIds = new ArrayList<>();
                }
                if (black) {
                    // SoundPool.play takes left and right volume, priority 0, loop 0 for one pass,
                    // then the rate; black keys play at 1.05, about 5% faster and higher than
                    // white keys at 1.00.
                    activity.lastStreamId = activity.drumSoundPool.play(soundId, 1.00f, 1.00f, 0, 0, 1.05f);
                    activity.pressedIds.add(activity.lastStreamId);
                    view.setBackgroundResource(R.mipmap.key_black_press);
                } else {
                    activity.lastStreamId = activity.drumSoundPool.play(soundId, 1.00f, 1.00f, 0, 0, 1.00f);
                    activity.pressedIds.add(activity.lastStreamId);
                    view.setBackgroundResource(R.mipmap.key_white_press);
                }
                break;
            // A second or later finger plays the same way but leaves the key image unchanged.
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (activity.singleSwitch.isChecked()) {
                    for (int i = 0; i < activity.pressedIds.size(); i++) {
                        activity.drumSoundPool.stop(activity.pressedIds.get(i));
                    }
                    activity.pressedIds = new ArrayList<>();
                }
                if (black) {
                    activity.lastStreamId = activity.drumSoundPool.play(soundId, 1.00f, 1.00f, 0, 0, 1.05f);
                    activity.pressedIds.add(activity.lastStreamId);
                } else {
                    activity.lastStreamId = activity.drumSoundPool.play(soundId, 1.00f, 1.00f, 0, 0, 1.00f);
                    activity.pressedIds.add(activity.lastStreamId);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // With neither switch on, all recorded streams stop. With single on and sustain
                // off, they stop and the list is cleared. With sustain on, nothing stops here.
                if (!activity.singleSwitch.isChecked() && !activity.sustainSwitch.isChecked()) {
                    for (int i = 0; i < activity.pressedIds.size(); i++) {
                        activity.drumSoundPool.stop(activity.pressedIds.get(i));
                    }
                } else if (!activity.sustainSwitch.isChecked() && activity.singleSwitch.isChecked()) {
                    for (int i = 0; i < activity.pressedIds.size(); i++) {
                        activity.drumSoundPool.stop(activity.pressedIds.get(i));
                    }
                    activity.pressedIds = new ArrayList<>();
                }
                //set resId based on black
                if (black) {
                    resId = R.mipmap.key_black;

                } else {
                    resId = R.mipmap.key_white;
                }
                view.setBackgroundResource(resId);
                break;
            // ACTION_POINTER_UP lands here, so lifting one of several fingers stops nothing and
            // keeps the pressed image.
            default:
                break;
        }
        return true;
    }
}
