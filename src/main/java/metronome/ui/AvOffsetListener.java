/*
 * Saves user moves of a seek bar as the audio/visual offset under "av_offset" in the activity's
 * settings; progress changes made by code are ignored.
 */
package metronome.ui;

import android.util.Log;
import android.widget.SeekBar;

import com.dorvevia.zplay.metronome.MetronomeActivity;

public class AvOffsetListener implements SeekBar.OnSeekBarChangeListener
{
	public final MetronomeActivity activity;

	public AvOffsetListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (fromUser)
		{
	    	// shift the progress by half of 98 and wrap it into 0..97
	    	int clipped = (progress - 49 + 98) % 98;
	    	Log.d("timing listener", "av_offset " + clipped);
			MetronomeActivity.getSettings(activity).edit().putInt("av_offset", clipped).commit();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
