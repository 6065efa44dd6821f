package app.main.listeners.player;

/**
 * Converts between milliseconds, m:ss text and the seek bar's percent.
 */
public class ProgressHelper {

    /**
     * Milliseconds as m:ss, e.g. 65000 as "1:05".
     */
    public String formatTime(long ms) {
        // Minutes never roll into hours, so 3725000 ms gives "62:05".
        long seconds = (ms / 1000) % 60;
        return (ms / 60000) + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    /**
     * The elapsed share of the song in percent, 0 to 100.
     */
    public int getProgressPercentage(long currentMs, long totalMs) {
        // A totalMs of 0 gives NaN or infinity, which the cast turns into 0 or Integer.MAX_VALUE.
        return (int) (currentMs * 100.0 / totalMs);
    }

    /**
     * The position in ms that a seek bar percent stands for.
     */
    public int calculateSeekPosition(int progressPercent, int totalDurationMs) {
        return (int) (totalDurationMs * (progressPercent / 100.0));
    }
}
