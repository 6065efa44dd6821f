/*
 * Launches PlayListActivity from the player with request code 100, so the answer comes back to the
 * player's onActivityResult.
 */
package app.main.listeners.player;

import android.content.Intent;
import android.view.View;

import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;
import com.dorvevia.zplay.AudioPlayer.PlayListActivity;

/**
 * Opens the playlist for a result; onActivityResult plays the chosen song.
 */
public class PlaylistClickListener implements View.OnClickListener {

    public final DorveviaPlayerActivity activity;

    public PlaylistClickListener(DorveviaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The number 100 here is also the result code that PlaylistItemClickListener sends along
        // with "songIndex".
        activity.startActivityForResult(new Intent(activity, PlayListActivity.class), 100);
    }
}
