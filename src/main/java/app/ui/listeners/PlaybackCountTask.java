package app.ui.listeners;

import android.preference.PreferenceManager;

import app.ui.util.AppActiveChecker;

import com.dorvevia.zplay.MelselNasem;

import java.util.TimerTask;

/**
 * A timer task that keeps a tick count while the app is active. The count goes back to 0 when
 * "activenow" is true.
 */
public class PlaybackCountTask extends TimerTask {
	public final MelselNasem service;

	public PlaybackCountTask(MelselNasem svc) {
		this.service = svc;
	}

	@Override
	public void run() {
		try {
			boolean appActive = AppActiveChecker.isActive(service.getApplicationContext());
            int newCount = 0;
			if (appActive) {
				boolean curState = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext()).getBoolean("activenow", false);
				// While activated or counting, the task returns early unless the count reaches
				// exactly 360. At 360, the count is set to newCount, which is 0 on this path.
				if (MelselNasem.isActivated(service) || MelselNasem.getTickCount(service) != 0) {
                    if (curState) {
                        MelselNasem.setTickCount(service, 0);
                    } else {
						MelselNasem.setTickCount(service, MelselNasem.getTickCount(service) + 1);
					}
					// the count is only reset once it reaches 360
					if (MelselNasem.getTickCount(service) != 360) {
						return;
					}
				} else {
					// When not yet activated and the count is 0, this activates and then stores
					// the next count.
					service.activate();
					if (curState) {
                        newCount = 0;
					} else {
                        newCount = MelselNasem.getTickCount(service) + 1;
					}
				}
			}
            // When the app is inactive, the count goes back to 0.
            MelselNasem.setTickCount(service, newCount);
		} catch (Exception e) {
			// catch everything
		}
	}
}
