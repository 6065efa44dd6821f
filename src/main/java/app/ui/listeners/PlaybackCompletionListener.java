/*
 * Ends a play-through when the media player reaches its end: the activity's playground is reset
 * first, and the score dialog is shown after that.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.dorvevia.zplay.MainActivity;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MainActivity activity;

    public PlaybackCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The reset runs before the dialog opens.
        activity.resetPlayground(true);
        activity.showScoreDialog();
    }
}
