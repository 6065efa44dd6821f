/*
 * Generates a 3-second 440 Hz tone and plays it from memory with AudioTrack. fillSineWave must
 * fill generatedSound before playBuffer, or the track plays the zeros a new array starts with.
 * Each onResume starts a new thread running SoundPrepareTask with this activity.
 */
package com.dorvevia.zplay;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;

import app.ui.listeners.SoundPrepareTask;

import com.dorvevia.zplayer.R;

public class PlaySound extends Activity
{
	 private final double duration = 3.0;
	 private final int sampleRate = 8000;
	 /**
	  * 3.0 s × 8000 Hz gives 24000 samples.
	  */
	 public final double sample[] = new double[ (int)(duration*sampleRate) ];
	 /**
	  * Two bytes per 16-bit sample, so 48000 bytes.
	  */
	 public final byte generatedSound[] = new byte[ 2 * sample.length ];
	
	 public Handler handler=new Handler();
	
	 // 440 Hz sine tone as 16-bit little-endian PCM
	 public void fillSineWave (  ) 
	 {
		 for (int i=0; i < sample.length; ++i)
		 {
			 // One cycle spans 8000 / 440 ≈ 18.18 samples.
			 sample[i]=Math.sin(2*Math.PI*i/(sampleRate/440.0));
		 }
		 
		 int idx = 0;
	     for (final double sampleValue : sample) 
	     {
	    	 // Scales -1.0..1.0 to the 16-bit range, 1.0 becoming 32767; the low byte is written
	    	 // before the high byte.
	    	 final short value = (short)( sampleValue * 32767 );
	         generatedSound[idx++] = (byte)(value & 0x00ff);
	         generatedSound[idx++] = (byte)((value & 0xff00) >>> 8);
	     }
	}
	
	public void playBuffer ( ) 
	{
		// In MODE_STATIC the buffer size is the whole clip, and the data must be written before
		// play.
		final AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, generatedSound.length, AudioTrack.MODE_STATIC);
	    
		audioTrack.write(generatedSound, 0, generatedSound.length);
	    audioTrack.play();
	}
	
	@Override
    public void onCreate(Bundle stateBundle)
	{
        super.onCreate(stateBundle);
        setContentView(R.layout.main);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		Thread th=new Thread(new SoundPrepareTask(PlaySound.this));
		th.start();

	}
}
