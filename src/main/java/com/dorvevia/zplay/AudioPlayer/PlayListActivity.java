/*
 * Shows the songs that SongLoader finds as a list, mapping each entry's "songTitle" onto the row's
 * R.id.songTitle view. Item clicks and the back text are handled by listeners that receive this
 * activity.
 */
package com.dorvevia.zplay.AudioPlayer;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.main.listeners.player.PlaylistBackListener;
import app.main.listeners.player.PlaylistItemClickListener;
import app.main.listeners.player.SongLoader;

import com.dorvevia.zplayer.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayListActivity extends ListActivity
{
	public ArrayList<HashMap<String, String>> playlist = new ArrayList<HashMap<String, String>>();
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audioplayer_playlist);

        ArrayList<HashMap<String, String>> songsListData = new ArrayList<HashMap<String, String>>();
 
        playlist = new SongLoader(this).load();
        
        // The adapter gets its own list holding the same map objects, while the playlist field
        // keeps the loaded list.
        for (int i = 0; i < playlist.size(); i++)
            songsListData.add(playlist.get(i));

        SimpleAdapter adapter = new SimpleAdapter(this, songsListData, R.layout.audioplayer_playlist_item, new String[] { "songTitle" }, new int[] {R.id.songTitle });
        
        setListAdapter(adapter);

        ListView lv = getListView();
 
        lv.setOnItemClickListener(new PlaylistItemClickListener(this));
        
        TextView back=findViewById(R.id.back);
        back.setOnClickListener(new PlaylistBackListener(this));
	}
}
