/*
 * Wraps a Context and, on Android O and later, registers a default-importance notification channel
 * when constructed. The channel has lights with a white light color, vibration and private
 * lockscreen visibility. The class also hands out a NotificationManager that is fetched lazily.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

public class NotificationHelper extends ContextWrapper {
    public static final String ANDROID_CHANNEL_ID = "ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";


    public NotificationHelper(Context base) {
        super(base);
        // Below O no channel is created, and the manager is only fetched once
        // getNotificationManager is called.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // below line is to enable light for the notification channel.
            androidChannel.enableLights(true);
            // below line is to enable vibration for the channel.
            androidChannel.enableVibration(true);

            androidChannel.setLightColor(Color.WHITE);
            // below line is to set the visibility for the channel.
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // The field has no initializer and is still null here, so this lazy getter looks up
            // the system service now and caches it.
            getNotificationManager().createNotificationChannel(androidChannel);
        }

    }
    public NotificationManager notificationManager;

    public NotificationManager getNotificationManager() {
        // Caches the first lookup so that later calls return the same instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
