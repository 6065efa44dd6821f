/*
 * Service that, on its first start command, schedules NotificationCheckTask on a Timer and
 * registers a receiver that can stop the service. checkNotifications reads a stored URL, posts a
 * request, splits the reply, and compares its id with the last stored one. For a reply aimed at
 * "zplayer" or "*notifyall*", it saves the id and text and calls showNotification.
 * showNotification builds a channel notification on Android O and later, uses a separate builder
 * on older releases, and then plays the default notification sound. The StrictMode thread policy
 * is relaxed for the thread that runs onCreate.
 */
package com.dorvevia.zplay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;

import app.common.data.local.prefs.store.SettingsStore;
import app.res.DrawableResources;
import app.util.NotificationHelper;
import app.util.HttpPoster;
import app.ui.listeners.NotificationCheckTask;

import com.dorvevia.zplayer.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Background service that runs a NotificationCheckTask on a timer. checkNotifications fetches a
 * remote message and posts it as a notification when its id is new.
 */
public class MelselNasem extends Service
{
    /**
     * Stays null until the first onStartCommand; onDestroy cancels it.
     */
    public Timer timer;
    public StopServiceReceiver stopReceiver;
    
    /**
     * Set back to false only when a check finishes without an exception.
     */
    public boolean running=false;

    public MelselNasem()
	{
	}
	
	@Override
	public void onCreate()
	{
		stopReceiver = new StopServiceReceiver();
        super.onCreate();
        // The app's own stop action, named after the receiver's extra key.
        registerReceiver(stopReceiver, new IntentFilter(getPackageName() + ".StopServiceBroadcastKey"));
        
		// permitAll lifts every StrictMode thread check, network on the main thread included, for
		// the thread calling onCreate.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	@Override
    public void onDestroy()
    {
        try
        {
        	super.onDestroy();
            timer.cancel();
            timer = null;

            unregisterReceiver(stopReceiver);
        } catch (Exception e) {}
    }

    @Override
    public void onStart(Intent intent, int startId)
    {}

	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}
	
	public class StopServiceReceiver extends BroadcastReceiver 
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        	// A missing extra reads as 0, so only an explicit value of 1 stops the service and
        	// clears its notifications.
        	int i=intent.getIntExtra("StopServiceBroadcastKey", 0);
        	
            if(i==1)
            {
            	stopSelf();
            	NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            	notificationManager.cancelAll();
            }
        }
    }
	
	/**
	 * Period in minutes; 1 gives 1 * 60 * 1000 = 60000 ms between runs.
	 */
	public int intervalMinutes=1;
	/**
	 * One task per service instance. java.util.Timer rejects a TimerTask that was already
	 * scheduled, so only the first start command makes the timer; later ones keep it.
	 */
	public TimerTask timerTask = new NotificationCheckTask(MelselNasem.this);
	
	public int entryCount=0;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		try
        {
			if (timer == null)
			{
				timer = new Timer("SystemTimer");
				// First run 10000 ms after scheduling, then repeated every intervalMinutes.
				timer.schedule( timerTask, 10000, intervalMinutes*60*1000);
			}
		}
		catch (Exception e)
		{}
		
		return super.onStartCommand(intent, flags, startId);
	}

	public void checkNotifications()
	{
		try
		{
			Log.i("MinselNasem >>","Begin");
			running=true;
			
			// Id of the last notification shown, with "0" when none is stored.
			String notificationid=SettingsStore.getString(getApplicationContext(), "notificationid", "0");
			
			Log.i("MinselNasem >>",SettingsStore.getString(getApplicationContext(), "notificationurl", "0"));
			
			// Response fields: id,,text,,target app
			String response=HttpPoster.postRequest(SettingsStore.getString(getApplicationContext(), "notificationurl", "0") + "zplayer");
			// For "42,,Hello,,zplayer", the id is "42", the text "Hello" and the target "zplayer";
			// fewer than three fields throws ArrayIndexOutOfBoundsException, which is caught and
			// logged, and nothing is shown.
			String data[]=response.split(",,");
			
			String id=data[0];
			String notification=data[1];
			String appname=data[2];
			
			Log.i("MinselNasem >>","Received");
			
			// A repeated id is skipped, so polling the same reply again posts nothing new; both
			// branches save and show the same way.
			if(!notificationid.contentEquals(id) && "zplayer".contentEquals(appname))
			{
				SettingsStore.save(getApplicationContext(), "notificationid", id, null, -1.0F, -1);
				SettingsStore.save(getApplicationContext(), "notification", notification, null, -1.0F, -1);
				
				showNotification(getApplicationContext(),notification);
			}
			else if(!notificationid.contentEquals(id) && appname.contentEquals("*notifyall*"))
			{
				SettingsStore.save(getApplicationContext(), "notificationid", id, null, -1.0F, -1);
				SettingsStore.save(getApplicationContext(), "notification", notification, null, -1.0F, -1);
				
				showNotification(getApplicationContext(),notification);
			}
			
			running=false;
			Log.i("MinselNasem >>","Finish");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.i("MinselNasem >>","Error" + ex.toString());
		}
	}
	
	public final void showNotification(Context context, String notification)
	{
		Log.i("tag::::", "::::entry_count::::" +notification);
		
		// From Android O a notification needs a channel id, which
		// NotificationHelper.ANDROID_CHANNEL_ID supplies here.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
		{
			try
			{
				NotificationHelper notificationHelper = new NotificationHelper(context);
				Notification.Builder builder;
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
				{
					builder = new Notification.Builder(notificationHelper.getApplicationContext(), NotificationHelper.ANDROID_CHANNEL_ID)
							.setContentTitle("Z Player")
							.setContentText(Html.fromHtml(notification))
							.setSmallIcon(DrawableResources.ic_launcher_32)
							.setAutoCancel(true);
				}
				else
				{
					builder = null;
				}

				Intent intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses any earlier pending intent and
				// replaces its extras.
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(contentIntent);
				// Fetched lazily when the helper has no manager yet.
				if(notificationHelper.notificationManager == null)
				{
					notificationHelper.notificationManager = (NotificationManager) notificationHelper.getSystemService(Context.NOTIFICATION_SERVICE);
				}
				// Fixed id 101, so each new message replaces the previous one on O and later.
				notificationHelper.notificationManager.notify(101, builder.build());
			}
			catch(Exception ex)
			{}
		}
		else
		{
			Intent intent = new Intent(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

			b.e.a.e notibuilder = new b.e.a.e(context);
			notibuilder.M.icon = R.drawable.ic_launcher_32;
			
			CharSequence contentText = notification;
			// Text longer than 5120 characters is cut to its first 5120 on this path.
			if (notification != null && notification.length() > 5120)
				contentText = notification.subSequence(0, 5120);

			notibuilder.e = contentText;
			notibuilder.B = Color.rgb(100, 100, 100);

			notibuilder.a(1);
			notibuilder.a(2);
			notibuilder.a(4);

			// Waits 0 ms, vibrates 500 ms, pauses 200 ms, then vibrates 500 ms.
			notibuilder.M.vibrate = new long[] { 0, 500, 200, 500 };
			notibuilder.M.flags |= Notification.FLAG_AUTO_CANCEL;

			notibuilder.f_3 = pendingIntent;

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(0, notibuilder.a());
		}
		
		try
		{	
			// Plays after either path; a failure is only printed.
			Uri notification2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(context, notification2);
			r.play();
		} 
		catch (Exception e) 
		{
		    e.printStackTrace();
		}
	}
}
