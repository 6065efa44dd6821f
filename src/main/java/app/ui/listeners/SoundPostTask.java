/*
 * A Runnable that, when run, plays the sound buffer held by its owning prepare task.
 */
package app.ui.listeners;

public class SoundPostTask implements Runnable {
    public final SoundPrepareTask owner;
    public SoundPostTask(SoundPrepareTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.sound.playBuffer();
    }
}
