package app.ui.listeners;

import com.dorvevia.zplay.PlaySound;

/**
 * Prepares the sound on the current thread, then posts playBuffer to sound.handler, so the
 * callback runs on that handler's thread.
 */
public class SoundPrepareTask implements Runnable {
    public final PlaySound sound;

    public SoundPrepareTask(PlaySound sound) {
        this.sound = sound;
    }

    @Override
    public void run() {
        sound.fillSineWave();
        // Posted only after fillSineWave returns, so playback never starts on a half-filled
        // buffer.
        sound.handler.post(new SoundPostTask(this));
    }
}
