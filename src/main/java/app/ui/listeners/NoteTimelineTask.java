/*
 * Polls the media player every 25 ms and turns its position into 100 ms ticks. Each new tick
 * either records the keys hit since the last tick into the activity's songEvents list, when
 * fromDownloads is true, or sends a message to hintHandler. Any failure clears the recorded keys
 * and the five note panels. The task re-posts itself on playbackHandler, so one post keeps it
 * running until it is removed from that handler.
 */
package app.ui.listeners;

import com.dorvevia.zplay.MainActivity;

public class NoteTimelineTask implements Runnable {

    public final MainActivity activity;

    public NoteTimelineTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read first so the tick below reflects the current media position.
        activity.playbackPosition = activity.mediaPlayer.getCurrentPosition();

        try {
            // One tick is 100 ms: 2350 ms gives tick 23.
            activity.tickCount = activity.playbackPosition / 100;

            // With 25 ms polling a tick spans about four runs, so this check acts only on the
            // first run of each new tick.
            if (activity.currentStep != activity.tickCount) {

                if (activity.fromDownloads) {
                    // Slot names differ from key names: crash takes lastRightKey and tom takes
                    // lastKickKey.
                    NoteEvent songEvent = new NoteEvent();

                    songEvent.time = String.valueOf(activity.tickCount);
                    songEvent.snareLeft = activity.lastCrashLeftKey;
                    songEvent.snare = activity.lastSnareKey;
                    songEvent.tom = activity.lastKickKey;
                    songEvent.hihat = activity.lastHihatKey;
                    songEvent.crash = activity.lastRightKey;

                    activity.songEvents.add(songEvent);

                    // Cleared so the next tick records only hits made after this snapshot.
                    activity.lastCrashLeftKey = "";
                    activity.lastSnareKey = "";
                    activity.lastKickKey = "";
                    activity.lastHihatKey = "";
                    activity.lastRightKey = "";
                } else if (!activity.fromDownloads) {
                    // The message's what is the tick plus 20, so tick 23 sends 43.
                    activity.hintHandler.sendMessage(activity.hintHandler.obtainMessage(activity.tickCount + 20));
                } else {
                    activity.lastCrashLeftKey = "";
                    activity.lastSnareKey = "";
                    activity.lastKickKey = "";
                    activity.lastHihatKey = "";
                    activity.lastRightKey = "";
                    activity.songEvents = null;
                }

                // Marks this tick as handled so the later runs within it skip the block.
                activity.currentStep = activity.tickCount;
            }
        } catch (Exception ignored) {

            // Any exception above drops the recorded song and clears all five panels; failures
            // during this cleanup are swallowed.
            try {
                activity.lastCrashLeftKey = "";
                activity.lastSnareKey = "";
                activity.lastKickKey = "";
                activity.lastHihatKey = "";
                activity.lastRightKey = "";
                activity.songEvents = null;

                activity.leftAPanel.removeAllViews();
                activity.leftBPanel.removeAllViews();
                activity.centerPanel.removeAllViews();
                activity.rightAPanel.removeAllViews();
                activity.rightBPanel.removeAllViews();
            } catch (Exception ignore) { }
        }

        // Re-posted even after an exception, so polling continues every 25 ms.
        activity.playbackHandler.postDelayed(this, 25);
    }
}
