/*
 * Holds a streaming mono 16-bit PCM AudioTrack and offers ways to get click audio as bytes, either
 * by reading a fixed-size sample from a raw resource or by building a sine wave and converting it
 * to little-endian PCM. track stays null until play creates and starts it.
 */
package metronome.ui;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dorvevia.zplayer.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClickPlayer
{
	public AudioTrack track;
	public int sampleRate;
	
	public ClickPlayer(int sr)
	{
		sampleRate = sr;
	}
	
	public void play()
	{
		// The buffer size equals sampleRate in bytes, which at two bytes per mono frame holds half
		// a second of audio.
		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
    			                  AudioFormat.CHANNEL_OUT_MONO,
    			                  AudioFormat.ENCODING_PCM_16BIT, 
    			                  sampleRate,
    			                  AudioTrack.MODE_STREAM);
		track.play();
	}
	
	public byte[] loadSample(Context ctx) throws IOException
	{
		InputStream in = ctx.getResources().openRawResource(R.raw.ray);
		BufferedInputStream bis = new BufferedInputStream(in, 8000);
		DataInputStream dis = new DataInputStream(bis);
		// Exactly 2100 bytes, 1050 16-bit samples, are read; readByte throws EOFException if the
		// resource is shorter.
		byte[] array = new byte[2100];
		int i = 0;
		while (i < 2100)
		{
			array[i] = dis.readByte();
			i++;
		}
		dis.close();
		return array;
	}
	
	// Convert samples in -1..1 to 16-bit little-endian PCM
	public byte[] toPcmBytes(double[] input)
	{
		byte[] array = new byte[input.length * 2];
		int i = 0;
		for (double sample : input)
		{
			// Samples are scaled without clamping, so 1.0 gives 32767 and -1.0 gives -32767.
			short value = (short) (sample * 32767.0);
			int next = i + 1;
			// The low byte goes first and the high byte second, and i advances by two per sample;
			// -1 (0xFFFF) becomes 0xff, 0xff.
			array[i] = (byte) (value & 0xff);
			i = next + 1;
			array[next] = (byte) ((value & 0xff00) >>> 8);
		}
		return array;
	}
	
	// Create a sine wave
	public double[] sineWave(int samples, int sampleRate, double freq)
	{
		double[] output = new double[samples];
		// With sampleRate 44100 and freq 441 the period is 100 samples, so index 25 has angle pi/2
		// and value 1.0.
		double period = sampleRate / freq;
		int i = 0;
		while (i < output.length)
		{
			double angle = 2.0 * Math.PI * i / period;
			output[i] = Math.sin(angle);
			i++;
		}
		return output;
	}
}
