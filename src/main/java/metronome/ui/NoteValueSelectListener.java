/*
 * When a note value is chosen, rewrites the time-signature label as the activity's beats per bar
 * over the chosen value, using NoteValue.toString for the part after the slash.
 */
package metronome.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorvevia.zplay.metronome.MetronomeActivity;
import com.dorvevia.zplayer.R;

public class NoteValueSelectListener implements AdapterView.OnItemSelectedListener
{
	public final MetronomeActivity activity;

	public NoteValueSelectListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// Every adapter item must be a NoteValue or the cast throws.
		NoteValue option = (NoteValue) parent.getItemAtPosition(pos);
		TextView tv = activity.findViewById(R.id.timesignature);
		// With 3 beats per bar and four selected, the label reads "3/4".
		tv.setText("" + MetronomeActivity.getBeatsPerBar(activity) + "/" + option);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
