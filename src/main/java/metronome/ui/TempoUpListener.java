/*
 * On a long press, raises the activity's tempo by 20 with a ceiling of 200, then refreshes the
 * tempo and notifies the activity.
 */
package metronome.ui;

import android.view.View;

import com.dorvevia.zplay.metronome.MetronomeActivity;

public class TempoUpListener implements View.OnLongClickListener
{
	public final MetronomeActivity activity;

	public TempoUpListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		MetronomeActivity.setTempo(activity, (short)(MetronomeActivity.getTempo(activity) + 20));
		// Example: tempo 190 rises to 210, then is lowered to 200.
		if (MetronomeActivity.getTempo(activity) >= 200)
			MetronomeActivity.setTempo(activity, (short)200);
		activity.updateTempo();
		MetronomeActivity.onTempoIncreased(activity);
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}
}
