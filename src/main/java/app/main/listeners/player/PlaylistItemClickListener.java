package app.main.listeners.player;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.zplay.AudioPlayer.PlayListActivity;

/**
 * Returns the tapped row's index as "songIndex" with result code 100 and closes the playlist.
 */
public class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    public final PlayListActivity activity;

    public PlaylistItemClickListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The caller has to check for result code 100 rather than RESULT_OK. position is the row's
        // index in the adapter.
        activity.setResult(100, new Intent().putExtra("songIndex", position));
        activity.finish();
    }
}
