/*
 * Shows text posted to this handler in the toast the activity returns, setting its text before
 * showing it.
 */
package metronome.ui;

import android.os.Handler;
import android.os.Message;

import com.dorvevia.zplay.metronome.MetronomeActivity;

public class ToastHandler extends Handler
{
	public final MetronomeActivity activity;

	public ToastHandler(MetronomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// msg.obj must be a CharSequence, otherwise the cast throws.
		CharSequence str = (CharSequence) msg.obj;
		MetronomeActivity.getToast(activity).setText(str);
	    MetronomeActivity.getToast(activity).show();
	}
}
