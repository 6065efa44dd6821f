package app.ui.listeners;

import android.preference.PreferenceManager;

import app.ui.util.NetworkChecker;

import com.dorvevia.zplay.MelselNasem;

import java.util.TimerTask;

/**
 * A timer task that checks for notifications and keeps a tick count while the device is online.
 * The count goes back to 0 when "activenow" is true.
 */
public class NotificationCheckTask extends TimerTask {
	public final MelselNasem service;

	public NotificationCheckTask(MelselNasem svc) {
		this.service = svc;
	}

	@Override
	public void run() {
		try {
			// Any exception is swallowed, so entryCount keeps whatever it held when it was thrown.
			boolean connected = NetworkChecker.isConnected(service.getApplicationContext());
            int newCount = 0;
			if (connected) {
				// A missing "activenow" counts as false.
				boolean curState = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext()).getBoolean("activenow", false);
				// While activated or counting, the task returns early unless the count reaches
				// exactly 360. At 360, the count is set to newCount, which is 0 on this path.
				if (service.running || service.entryCount != 0) {
                    if (curState) {
                        service.entryCount = 0;
                    } else {
						// From 1 after a check, 359 more runs reach 360, which resets the count to
						// 0.
						service.entryCount = service.entryCount + 1;
					}
					// the count is only reset once it reaches 360
					if (service.entryCount != 360) {
						return;
					}
				} else {
					// When not yet activated and the count is 0, this activates and then stores
					// the next count.
					service.checkNotifications();
					if (curState) {
                        newCount = 0;
					} else {
                        // entryCount is 0 here, so it becomes 1 and the next run takes the
                        // counting branch.
                        newCount = service.entryCount + 1;
					}
				}
			}
            // When offline, the count goes back to 0.
            service.entryCount = newCount;
		} catch (Exception e) {
			// catch everything
		}
	}
}
