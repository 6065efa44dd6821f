/*
 * Runs the player screen, reusing the MediaPlayer kept in Dorvevia's static field or creating and
 * storing one the first time. The song list comes from SongLoader, but only once
 * READ_EXTERNAL_STORAGE is granted. Each click listener is handed this activity and works through
 * its public fields and methods. playSong is the single path that loads a track, shows its title
 * and art, and restarts the progress updates. onCompletion chooses the next index from the repeat
 * and shuffle flags. A seek-bar drag halts the updates, seeks, then reschedules them.
 */
package com.dorvevia.zplay.AudioPlayer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.main.listeners.player.BackwardClickListener;
import app.main.listeners.player.ForwardClickListener;
import app.main.listeners.player.NextClickListener;
import app.main.listeners.player.PlayClickListener;
import app.main.listeners.player.PlayerBackListener;
import app.main.listeners.player.PlaylistClickListener;
import app.main.listeners.player.PreviousClickListener;
import app.main.listeners.player.ProgressHelper;
import app.main.listeners.player.ProgressUpdater;
import app.main.listeners.player.RepeatClickListener;
import app.main.listeners.player.ShuffleClickListener;
import app.main.listeners.player.SongLoader;

import com.dorvevia.zplay.Dorvevia;
import com.dorvevia.zplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Player screen. The MediaPlayer lives in a static field of Dorvevia, so it outlives this activity
 * and is reused when the activity is recreated.
 */
public class DorveviaPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener
{
	public ImageButton playButton;
	public ImageButton forwardButton;
	public ImageButton backwardButton;
	public ImageButton nextButton;
	public ImageButton previousButton;
	public ImageButton playlistButton;
	public ImageButton repeatButton;
	public ImageButton shuffleButton;
	
	public ImageView albumArt;
	
	public SeekBar progressBar;
	public TextView titleView;
	public TextView currentDurationLabel;
	public TextView totalDurationLabel;
	public MediaPlayer mediaPlayer;
	public SongLoader songLoader;
	public ProgressHelper progressHelper;
	
	public Handler handler = new Handler();
	
	public int forwardTime = 5000;
	public int backwardTime = 5000;
	
	/**
	 * -1 means no song chosen yet; if a song finishes in sequential mode, -1 is below size - 1, so
	 * playback moves on to index 0.
	 */
	public int currentIndex=-1;
	
	public boolean shuffle=false;
	public boolean repeat=false;
	
	/**
	 * Each entry maps "songPath" to the file that playSong opens and "songTitle" to the text shown
	 * in titleView.
	 */
	public ArrayList<HashMap<String, String>> songList = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Built at field initialisation with this activity and posted only through handler, so
	 * removeCallbacks on this same object cancels it.
	 */
	public Runnable progressUpdater=new ProgressUpdater(DorveviaPlayerActivity.this);
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audioplayer_player);
        
        PreferenceManager.getDefaultSharedPreferences(DorveviaPlayerActivity.this);

        albumArt=findViewById(R.id.imageView);
        		
        playButton = findViewById(R.id.btnPlay);
        forwardButton = findViewById(R.id.btnForward);
        backwardButton = findViewById(R.id.btnBackward);
        nextButton = findViewById(R.id.btnNext);
        previousButton = findViewById(R.id.btnPrevious);
        playlistButton = findViewById(R.id.btnPlaylist);
        repeatButton = findViewById(R.id.btnRepeat);
        shuffleButton = findViewById(R.id.btnShuffle);
        
        progressBar=findViewById(R.id.songProgressBar);
        
        titleView=findViewById(R.id.songTitle);
        currentDurationLabel=findViewById(R.id.songCurrentDurationLabel);
        totalDurationLabel=findViewById(R.id.songTotalDurationLabel);
        
        // The getter and setter only touch static fields, so this fresh instance still sees the
        // player stored by an earlier screen.
        Dorvevia zApp=(Dorvevia)new Dorvevia();
        
        try
		{
        	mediaPlayer=zApp.getMediaPlayer();
        	
        	// A non-null player survives from an earlier screen, so the pause icon is shown and
        	// progress updates restart without calling playSong.
        	if(mediaPlayer==null)
        	{
        		mediaPlayer = new MediaPlayer();
        		
        		zApp.setMediaPlayer(mediaPlayer);
        	}
        	else
        	{
        		playButton.setImageResource(R.drawable.btn_pause);
				scheduleProgressUpdate();
        	}
		}
        catch (Exception e)
		{}
        
        progressHelper=new ProgressHelper();
        
        progressBar.setOnSeekBarChangeListener(this);
        // Set on every creation because onDestroy clears it.
        mediaPlayer.setOnCompletionListener(this);
        
        // When permission is missing, loadSongs has just requested it and songList stays empty.
        if (loadSongs())
        {
	        songLoader = new SongLoader(this);
	        songList = songLoader.load();
        }
 
        TextView back=findViewById(R.id.back);
        back.setOnClickListener(new PlayerBackListener(this));
        
        playButton.setOnClickListener(new PlayClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(DorveviaPlayerActivity.this));
        backwardButton.setOnClickListener(new BackwardClickListener(DorveviaPlayerActivity.this));
        nextButton.setOnClickListener(new NextClickListener(DorveviaPlayerActivity.this));
        previousButton.setOnClickListener(new PreviousClickListener(DorveviaPlayerActivity.this));
        repeatButton.setOnClickListener(new RepeatClickListener(DorveviaPlayerActivity.this));
        shuffleButton.setOnClickListener(new ShuffleClickListener(DorveviaPlayerActivity.this));
        playlistButton.setOnClickListener(new PlaylistClickListener(DorveviaPlayerActivity.this));
	}
	
	/**
	 * Reloads the list through loadSongs on each call; an index outside the list throws
	 * IndexOutOfBoundsException, which the catch below prints.
	 */
	public void playSong(int songIndex)
	{
		if (!loadSongs())
			return;

		try
		{
			if (songList.size() > 0)
			{
				// reset puts a player that already played back into the idle state, so
				// setDataSource is accepted; prepare then blocks until the file is ready.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(songList.get(songIndex).get("songPath"));
				mediaPlayer.prepare();
				mediaPlayer.start();
				
				String songTitle = songList.get(songIndex).get("songTitle");
				titleView.setText(songTitle);
				
				// A separate retriever reads the embedded picture, and it is released as soon as
				// the bytes are in hand.
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				mmr.setDataSource(songList.get(songIndex).get("songPath"));

				byte[] art = mmr.getEmbeddedPicture();
				mmr.release();

				if (art != null)
				{
					Bitmap bitmap= BitmapFactory .decodeByteArray(art, 0, art.length);
				    albumArt.setImageBitmap(bitmap);
				}
				else
				{
					// Without embedded art, the previous song's picture is replaced rather than
					// left on screen.
					albumArt.setImageResource(R.drawable.transparent);
				}

				playButton.setImageResource(R.drawable.btn_pause);
				progressBar.setProgress(0);
				// The bar works in percent from 0 to 100; ProgressHelper turns that into
				// milliseconds when the user seeks.
				progressBar.setMax(100);
				scheduleProgressUpdate();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false right after requesting permission with request code 7, without waiting for the
	 * user's answer.
	 */
	public final boolean loadSongs()
	{
		if (ContextCompat.checkSelfPermission(DorveviaPlayerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(DorveviaPlayerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
			return false;
		}
		else
		{
			songLoader = new SongLoader(this);
			songList = songLoader.load();
			return true;
		}
	}
	
	public void scheduleProgressUpdate()
	{
		// Posts one run of the updater 50 ms from now.
		handler.postDelayed(progressUpdater, 50);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 100 is handled, and its data must carry a "songIndex" extra.
		if(resultCode==100)
		{
			currentIndex=data.getExtras().getInt("songIndex");
			
			playSong(currentIndex);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if(repeat)
		{
			playSong(currentIndex);
		}
		else
		{
			if(shuffle)
			{
				// Picks from 0 to size - 1 inclusive: with 5 songs, nextInt(5) gives 0 to 4; an
				// empty list makes nextInt(0) throw IllegalArgumentException.
				currentIndex = new Random().nextInt((songList.size() - 1 - 0) + 1) + 0;

				playSong(currentIndex);
			}
			else
			{
				// Wraps around: with 3 songs at index 2, playback goes back to song 0.
				if(currentIndex<(songList.size() - 1))
				{
					playSong(currentIndex + 1);
					
					currentIndex=currentIndex+1;
				}
				else
				{
					playSong(0);
					
					currentIndex=0;
				}
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		// No updater runs are pending while the user drags the thumb.
		handler.removeCallbacks(progressUpdater);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		handler.removeCallbacks(progressUpdater);
        
		int totalDuration = mediaPlayer.getDuration();
        
        // Converts the 0–100 bar value into a position in milliseconds against the track's
        // duration.
        int currentPosition = progressHelper.calculateSeekPosition(seekBar.getProgress(), totalDuration);
         
        mediaPlayer.seekTo(currentPosition);
        
        scheduleProgressUpdate();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The player outlives this screen, so it stops calling it here; the next screen's onCreate
		// hands the player its listener and updater again.
		handler.removeCallbacks(progressUpdater);
		mediaPlayer.setOnCompletionListener(null);
		
		if(isFinishing())
		{
			MediaPlayer finishingPlayer = mediaPlayer;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		
		if(isFinishing())
		{
			MediaPlayer finishingPlayer = mediaPlayer;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
