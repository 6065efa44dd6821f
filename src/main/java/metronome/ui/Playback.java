package metronome.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.dorvevia.zplay.metronome.MetronomeActivity;

/**
 * Writes a click at each beat and silence up to the next one, on its own thread, so beats fall
 * 60/tempo seconds apart in the audio.
 */
public class Playback implements Runnable
{
	public static final int SAMPLE_RATE = 44100;
	/** The sine click is as long as the ray sample: 1050 samples (2100 bytes). */
	public static final int CLICK_SAMPLES = 1050;
	public static final double CLICK_FREQUENCY = 1000.0;
	
	public final ClickPlayer player = new ClickPlayer(SAMPLE_RATE);
	public final Context context;
	/**
	 * Volatile because the screen replaces these handlers from the UI thread while run reads them.
	 */
	public volatile Handler beatHandler;
	public volatile Handler toastHandler;
	/** Milliseconds from a click to its beat number being shown. */
	public final int avOffset;
	/** Milliseconds of silence before the first beat. */
	public final int startOffset;
	/**
	 * Set from the UI thread and read once per beat, so changes take effect from the next beat.
	 */
	public volatile short tempo;
	public volatile short beatsPerBar;
	public volatile boolean running;
	public Thread thread;
	/**
	 * 44100 bytes is 22050 two-byte samples; longer gaps are written in several chunks.
	 */
	private final byte[] silence = new byte[SAMPLE_RATE];
	
	public Playback(MetronomeActivity activity)
	{
		// The application context, not the activity, because this object outlives the screen.
		context = activity.getApplicationContext();
		beatHandler = activity.beatHandler;
		toastHandler = activity.toastHandler;
		SharedPreferences settings = MetronomeActivity.getSettings(activity);
		// Read once: an offset changed later applies only from the next start.
		avOffset = settings.getInt("av_offset", 0);
		startOffset = settings.getInt("start_offset", 0);
		tempo = MetronomeActivity.getTempo(activity);
		beatsPerBar = MetronomeActivity.getBeatsPerBar(activity);
	}
	
	public void start()
	{
		running = true;
		thread = new Thread(this);
		thread.start();
	}
	
	/** The thread ends after the write in progress. */
	public void stop()
	{
		running = false;
	}
	
	/** Takes effect from the next beat. */
	public void setTempo(short tempo)
	{
		this.tempo = tempo;
	}
	
	/** Takes effect from the next beat. */
	public void setBeatsPerBar(short beats)
	{
		beatsPerBar = beats;
	}
	
	@Override
	public void run()
	{
		try
		{
			byte[] sine = player.toPcmBytes(player.sineWave(CLICK_SAMPLES, SAMPLE_RATE, CLICK_FREQUENCY));
			byte[] ray = player.loadSample(context);
			player.play();
			// Milliseconds to samples: a 500 ms start offset gives 22050 samples.
			writeSilence(startOffset * SAMPLE_RATE / 1000);
			// beat runs from 0 to beatsPerBar - 1; 0 is the first beat of the bar.
			int beat = 0;
			while (running)
			{
				// The first beat of a bar is the sine click, the others the ray sample.
				byte[] click = beat == 0 ? sine : ray;
				player.track.write(click, 0, click.length);
				// The shown number is 1-based and lags the click by avOffset ms.
				beatHandler.sendMessageDelayed(beatHandler.obtainMessage(0, String.valueOf(beat + 1)), avOffset);
				// Samples from one click to the next, e.g. 60 * 44100 / 120 = 22050.
				writeSilence(60 * SAMPLE_RATE / tempo - click.length / 2);
				beat++;
				// Uses >= rather than ==, so lowering beatsPerBar mid-bar restarts the bar instead
				// of counting past it.
				if (beat >= beatsPerBar)
					beat = 0;
			}
		}
		catch (Exception e)
		{
			// Any failure, including a tempo of 0 dividing by zero, ends playback and is shown as
			// a toast.
			toastHandler.obtainMessage(0, "Metronome failed: " + e.getMessage()).sendToTarget();
		}
		finally
		{
			// Released on every exit, whether a normal stop or a failure.
			if (player.track != null)
				player.track.release();
		}
	}
	
	private void writeSilence(int samples)
	{
		int bytes = samples * 2;
		// running is checked per chunk, so a stop ends a gap after at most one 22050-sample chunk.
		while (bytes > 0 && running)
		{
			int n = Math.min(bytes, silence.length);
			player.track.write(silence, 0, n);
			bytes -= n;
		}
	}
}
