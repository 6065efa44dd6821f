/*
 * Stores user moves of a seek bar as "start_offset" in the activity's settings; progress set by
 * code is not stored.
 */
package metronome.ui;

import android.util.Log;
import android.widget.SeekBar;

import com.dorvevia.zplay.metronome.MetronomeActivity;

public class StartOffsetListener implements SeekBar.OnSeekBarChangeListener
{
	public final MetronomeActivity activity;

	public StartOffsetListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (fromUser)
		{
			// WARNING: no upper limit is enforced!
			Log.d("timing listener", "start_offset " + progress);
			// Unlike the A/V offset, progress is stored unshifted, so progress 30 stores 30.
			MetronomeActivity.getSettings(activity).edit().putInt("start_offset", progress).commit();
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
