/*
 * When a beat count is chosen, rewrites the time-signature label and, if the metronome holder
 * currently has a playback, passes it the new beats per bar.
 */
package metronome.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorvevia.zplay.metronome.MetronomeActivity;
import com.dorvevia.zplayer.R;

public class TimeSignatureSelectListener implements AdapterView.OnItemSelectedListener
{
	public final MetronomeActivity activity;

	public TimeSignatureSelectListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		TimeSignatureOption option = (TimeSignatureOption) parent.getItemAtPosition(pos);
	    TextView tv = activity.findViewById(R.id.timesignature);
		// The label joins the option's string form with the note value cast to int, for example 4
		// as the part after the slash.
		tv.setText(option + "/" + (int) MetronomeActivity.getNoteValue(activity));
		MetronomeActivity.PlaybackHolder ph = activity.rhythmController.getMetronome();
		// option.beats must be a valid short, otherwise parseShort throws NumberFormatException.
		short beats = Short.parseShort(option.beats);
		Playback playback = ph.playback;
		// With no playback yet, only the label changes.
		if (playback != null)
			playback.setBeatsPerBar(beats);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
