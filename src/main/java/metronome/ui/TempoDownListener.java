/*
 * On a long press, lowers the activity's tempo by 20 with a floor of 30, then refreshes the tempo
 * and notifies the activity.
 */
package metronome.ui;

import android.view.View;

import com.dorvevia.zplay.metronome.MetronomeActivity;

public class TempoDownListener implements View.OnLongClickListener
{
	public final MetronomeActivity activity;

	public TempoDownListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		MetronomeActivity.setTempo(activity, (short)(MetronomeActivity.getTempo(activity) - 20));
		// Example: tempo 45 drops to 25, then is raised to 30.
		if (MetronomeActivity.getTempo(activity) <= 30)
			MetronomeActivity.setTempo(activity, (short)30);
		activity.updateTempo();
		MetronomeActivity.onTempoDecreased(activity);
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}
}
