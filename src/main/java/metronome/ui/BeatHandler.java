/*
 * Shows each beat label posted to this handler in the activity's beat view, coloured green for "1"
 * and yellow for any other label.
 */
package metronome.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.dorvevia.zplay.metronome.MetronomeActivity;
import com.dorvevia.zplayer.R;

public class BeatHandler extends Handler
{
	public final MetronomeActivity activity;

	public BeatHandler(MetronomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// msg.obj must be a non-null String; another type fails the cast, and null fails at
		// equals.
		String str = (String) msg.obj;
		int color = str.equals("1") ?
			       Color.GREEN :
		           activity.getResources().getColor(R.color.yellow);
		MetronomeActivity.getBeatView(activity).setTextColor(color);
	    MetronomeActivity.getBeatView(activity).setText(str);
	}
}
