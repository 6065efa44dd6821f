/*
 * Makes a click on the attached view act like the system back key by forwarding it to the
 * activity.
 */
package metronome.ui;

import android.view.View;

import com.dorvevia.zplay.metronome.MetronomeActivity;

public class BackClickListener implements View.OnClickListener
{
	public final MetronomeActivity activity;

	public BackClickListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
