/*
 * Application subclass whose static fields hold the shared MediaPlayer, a metronome holder and an
 * enabled flag. Its instance getters and setters read and write those statics, so every instance,
 * including one made with new, shares the same values.
 */
package com.dorvevia.zplay;

import android.app.Application;
import android.media.MediaPlayer;

import com.dorvevia.zplay.metronome.MetronomeActivity;

public class Dorvevia extends Application
{
	public static MediaPlayer mediaPlayer;
	public static MetronomeActivity.PlaybackHolder metronome;
	public static boolean enabled;

	@Override
	public void onCreate(){
		super.onCreate();
	}

	public MediaPlayer getMediaPlayer()
	{
		return mediaPlayer;
	}
	
	public void setMediaPlayer(MediaPlayer mPlayer)
	{
		mediaPlayer = mPlayer;
	}
	
	public void setMetronome(MetronomeActivity.PlaybackHolder mMetronome){
		metronome = mMetronome;
	}

	public void setEnabled(boolean bEnable)
	{
		enabled=bEnable;
	}
	
	public MetronomeActivity.PlaybackHolder getMetronome(){
		return metronome;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
}
