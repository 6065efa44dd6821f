package b.e.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's notification builder, used below Android 8. The caller sets
 * the fields; a() puts them on the Notification M and returns it.
 */
public class e {
    public Notification M = new Notification();
    public CharSequence e;
    public int B;
    public PendingIntent f_3;

    public e(Context context) {
        M.when = System.currentTimeMillis();
    }

    /** ORs a defaults flag: 1 sound, 2 vibrate, 4 lights. */
    public e a(int flag) {
        M.defaults |= flag;
        return this;
    }

    public Notification a() {
        M.extras.putCharSequence(Notification.EXTRA_TEXT, e);
        M.tickerText = e;
        M.color = B;
        M.contentIntent = f_3;
        return M;
    }
}
