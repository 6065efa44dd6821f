/*
 * Listens to seek bar events without changing any state or settings, and keeps no reference to the
 * activity it is given.
 */
package metronome.ui;

import android.widget.SeekBar;

import com.dorvevia.zplay.metronome.MetronomeActivity;

public class TouchSeekListener implements SeekBar.OnSeekBarChangeListener
{
	public TouchSeekListener(MetronomeActivity activity)
	{
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		seekBar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
