/*
 * Builds the metronome screen and ties its controls to a single Playback shared through the
 * application object. onCreate makes the holder if it is missing, points a running Playback's
 * handlers at this screen, and fills the spinners and offset bars from that playback and the saved
 * settings. startStop creates or stops the playback, and updateStartStop relabels the button from
 * the holder. The static accessors let listeners and Playback read the tempo, spinner choices and
 * settings, and the tempo callbacks pass a changed tempo on to a running playback.
 */
package com.dorvevia.zplay.metronome;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.zplay.Dorvevia;
import com.dorvevia.zplayer.R;

import metronome.ui.AvOffsetListener;
import metronome.ui.BackClickListener;
import metronome.ui.BeatHandler;
import metronome.ui.NoteValue;
import metronome.ui.NoteValueSelectListener;
import metronome.ui.Playback;
import metronome.ui.StartOffsetListener;
import metronome.ui.TempoDownListener;
import metronome.ui.TempoUpListener;
import metronome.ui.TimeSignatureOption;
import metronome.ui.TimeSignatureSelectListener;
import metronome.ui.ToastHandler;

/**
 * The metronome screen. The running Playback is kept in the application's PlaybackHolder, so it
 * goes on when the screen is left and is found again when it reopens.
 */
public class MetronomeActivity extends Activity
{
	/** Dorvevia keeps one for the whole process (getMetronome, setMetronome). */
	public static class PlaybackHolder
	{
		/**
		 * Null while no metronome runs; startStop sets it and clears it.
		 */
		public Playback playback;
	}
	
	public Dorvevia rhythmController;
	/**
	 * Beats per minute; stays 120 unless a kept playback replaces it in onCreate or setTempo
	 * changes it.
	 */
	public short tempo = 120;
	public TextView tempoView;
	public TextView beatView;
	public TextView startStopView;
	public Spinner timeSignatureSpinner;
	public Spinner noteValueSpinner;
	public Toast toast;
	public BeatHandler beatHandler;
	public ToastHandler toastHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metronome);
		rhythmController = (Dorvevia) getApplication();
		// The holder is made only once and outlives this activity, so a reopened screen finds the
		// one set earlier.
		if (rhythmController.getMetronome() == null)
			rhythmController.setMetronome(new PlaybackHolder());
		// The handlers are made before the playback check below, because a running playback is
		// pointed at them.
		beatHandler = new BeatHandler(this);
		toastHandler = new ToastHandler(this);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		tempoView = findViewById(R.id.tempo);
		beatView = findViewById(R.id.beat);
		startStopView = findViewById(R.id.startStop);
		
		// With no playback running, the default of 4 selects the four option.
		short beats = 4;
		Playback playback = rhythmController.getMetronome().playback;
		if (playback != null)
		{
			// A playback left running by an earlier screen shows its beats here now.
			tempo = playback.tempo;
			beats = playback.beatsPerBar;
			// Without this rebinding, beats and errors would still go to the handlers made for the
			// earlier screen.
			playback.beatHandler = beatHandler;
			playback.toastHandler = toastHandler;
		}
		updateTempo();
		updateStartStop();
		startStopView.setOnClickListener(v -> startStop());
		// The tempo buttons respond only to long clicks.
		findViewById(R.id.tempoDown).setOnLongClickListener(new TempoDownListener(this));
		findViewById(R.id.tempoUp).setOnLongClickListener(new TempoUpListener(this));
		
		timeSignatureSpinner = findViewById(R.id.timeSignatureSpinner);
		timeSignatureSpinner.setAdapter(new ArrayAdapter<TimeSignatureOption>(this,
				android.R.layout.simple_spinner_item, TimeSignatureOption.values()));
		// Selects the option whose beats string equals the count, e.g. 3 matches "3"; a count with
		// no option leaves the selection unchanged.
		for (TimeSignatureOption option : TimeSignatureOption.values())
			if (option.beats.equals("" + beats))
				timeSignatureSpinner.setSelection(option.ordinal());
		timeSignatureSpinner.setOnItemSelectedListener(new TimeSignatureSelectListener(this));
		noteValueSpinner = findViewById(R.id.noteValueSpinner);
		noteValueSpinner.setAdapter(new ArrayAdapter<NoteValue>(this,
				android.R.layout.simple_spinner_item, NoteValue.values()));
		noteValueSpinner.setOnItemSelectedListener(new NoteValueSelectListener(this));
		
		SharedPreferences settings = getSettings(this);
		SeekBar avOffset = findViewById(R.id.avOffset);
		// The bar's middle (49) stands for no offset: the inverse of AvOffsetListener's wrap.
		avOffset.setProgress((settings.getInt("av_offset", 0) + 49) % 98);
		avOffset.setOnSeekBarChangeListener(new AvOffsetListener(this));
		SeekBar startOffset = findViewById(R.id.startOffset);
		// The start offset is stored as the bar's progress itself, with 0 when it is unset.
		startOffset.setProgress(settings.getInt("start_offset", 0));
		startOffset.setOnSeekBarChangeListener(new StartOffsetListener(this));
		
		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
	}
	
	/** Starts a Playback when none is kept, else stops the kept one. */
	public void startStop()
	{
		PlaybackHolder holder = rhythmController.getMetronome();
		// Stopping drops the Playback, so the next start builds a fresh one that reads the current
		// tempo, beats and offsets.
		if (holder.playback == null)
		{
			holder.playback = new Playback(this);
			holder.playback.start();
		}
		else
		{
			// stop only clears the running flag; the thread ends its current write and releases
			// the track itself.
			holder.playback.stop();
			holder.playback = null;
		}
		updateStartStop();
	}
	
	public void updateStartStop()
	{
		// The label follows the holder rather than this screen, so a reopened screen shows Stop
		// for a playback that is still running.
		startStopView.setText(rhythmController.getMetronome().playback == null ?
				R.string.metronome_start : R.string.metronome_stop);
	}
	
	public void updateTempo()
	{
		tempoView.setText(tempo + " bpm");
	}
	
	/** The screen's own settings: "av_offset" and "start_offset" in ms. */
	public static SharedPreferences getSettings(MetronomeActivity a)
	{
		// getPreferences is kept per activity, so these keys live apart from the app's default
		// preferences.
		return a.getPreferences(Context.MODE_PRIVATE);
	}
	
	public static TextView getBeatView(MetronomeActivity a)
	{
		return a.beatView;
	}
	
	/** The count chosen in the time signature spinner. */
	public static short getBeatsPerBar(MetronomeActivity a)
	{
		// Parses the selected option's beats string, e.g. "3" becomes 3.
		return Short.parseShort(((TimeSignatureOption) a.timeSignatureSpinner.getSelectedItem()).beats);
	}
	
	/** The note value chosen in its spinner, e.g. 4. */
	public static short getNoteValue(MetronomeActivity a)
	{
		return Short.parseShort(((NoteValue) a.noteValueSpinner.getSelectedItem()).value);
	}
	
	public static short getTempo(MetronomeActivity a)
	{
		return a.tempo;
	}
	
	public static void setTempo(MetronomeActivity a, short tempo)
	{
		a.tempo = tempo;
	}
	
	public static Toast getToast(MetronomeActivity a)
	{
		return a.toast;
	}
	
	/**
	 * Reads a.tempo, so the caller must set it first; it does nothing when no playback runs.
	 */
	public static void onTempoDecreased(MetronomeActivity a)
	{
		Playback playback = a.rhythmController.getMetronome().playback;
		if (playback != null)
			playback.setTempo(a.tempo);
	}
	
	public static void onTempoIncreased(MetronomeActivity a)
	{
		Playback playback = a.rhythmController.getMetronome().playback;
		if (playback != null)
			playback.setTempo(a.tempo);
	}
}
