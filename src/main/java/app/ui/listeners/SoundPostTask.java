package app.ui.listeners;

/**
 * Runs on the handler's thread to report that sound preparation has finished.
 */
public class SoundPostTask implements Runnable {
    public final SoundLoopTask owner;
    public SoundPostTask(SoundLoopTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.sound.playBuffer();
    }
}
