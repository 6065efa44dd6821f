/*
 * Finishes the PlayListActivity on a tap without setting any result itself, unlike
 * PlaylistItemClickListener, which sends back songIndex.
 */
package app.main.listeners.player;

import android.view.View;

import com.dorvevia.zplay.AudioPlayer.PlayListActivity;

/**
 * Closes the playlist.
 */
public class PlaylistBackListener implements View.OnClickListener {

    public final PlayListActivity activity;

    public PlaylistBackListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
