package app.main.listeners.player;

import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;

/**
 * Shows the elapsed and total time and the progress in percent, every 100 ms.
 */
public class ProgressUpdater implements Runnable {

    public final DorveviaPlayerActivity activity;

    public ProgressUpdater(DorveviaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long total = activity.mediaPlayer.getDuration();
        long current = activity.mediaPlayer.getCurrentPosition();
        activity.totalDurationLabel.setText(activity.progressHelper.formatTime(total));
        activity.currentDurationLabel.setText(activity.progressHelper.formatTime(current));
        // The bar gets a percent, so its max must be 100 for the bar to reach the end.
        activity.progressBar.setProgress(activity.progressHelper.getProgressPercentage(current, total));
        // Reposts itself until its callbacks are removed from the handler.
        activity.handler.postDelayed(this, 100);
    }
}
