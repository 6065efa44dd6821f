/*
 * Finishes the DorveviaPlayerActivity it was built with each time its view is tapped; the tapped
 * view itself is never used.
 */
package app.main.listeners.player;

import android.view.View;

import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;

/**
 * Closes the player.
 */
public class PlayerBackListener implements View.OnClickListener {

    public final DorveviaPlayerActivity activity;

    public PlayerBackListener(DorveviaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
