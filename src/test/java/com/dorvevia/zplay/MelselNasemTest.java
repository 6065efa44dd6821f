/*
 * Tests the notification service MelselNasem against a local NotificationServer that answers from
 * a temporary messages file. Each message is one line holding an id, a text and a target app
 * separated by double commas, appended by publish(). Tests store the server's address under
 * notificationurl and call the service's timerTask.run() directly, so each check happens at a
 * known point. The server is started before each test and stopped after it. Further tests exercise
 * HttpPoster on its own, the service's Timer across start and destroy, and the stop broadcast.
 */
package com.dorvevia.zplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.util.HttpPoster;
import app.common.data.local.prefs.store.SettingsStore;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.NotificationServer;

@RunWith(RobolectricTestRunner.class)
public class MelselNasemTest {
    /**
     * Gives each test a fresh messages file, removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private Path messages;
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws IOException {
        messages = folder.newFile("messages.txt").toPath();
        // Port 0 lets the system pick a free port, which getAddress() reads back to build the URL.
        server = NotificationServer.start(0, messages);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/notification/index/";
    }

    @After
    public void close() {
        server.stop(0);
    }

    /** Publishes a message as the README does: one line appended to the messages file. */
    private void publish(String line) throws IOException {
        // APPEND needs the file to exist, which folder.newFile() ensures; each call adds one
        // message line.
        Files.write(messages, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
    }

    /** Points the app at the stand-in and creates the service (no start command, so no Timer). */
    private MelselNasem service() {
        SettingsStore.save(app, "notificationurl", url, null, -1.0F, -1);
        return Robolectric.buildService(MelselNasem.class).create().get();
    }

    private List<Notification> posted() {
        // Lists the notifications still posted, so cancelAll() empties it.
        return shadowOf(manager).getAllNotifications();
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private void broadcastStop(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to its receiver before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent stopAction() {
        return new Intent(app.getPackageName() + ".StopServiceBroadcastKey");
    }

    /** The service's check posts a new message for zplayer or for all, once. */
    @Test
    public void aMessageForTheAppIsPostedOnce() throws IOException {
        Robolectric.buildActivity(MainActivity.class).setup();
        MelselNasem service = service();
        publish("1,,Hello drummers,,zplayer");
        // Calling run() directly performs one check on the test thread, with no wait on a Timer.
        service.timerTask.run();
        assertEquals(1, posted().size());
        assertEquals("ANDROID", posted().get(0).getChannelId());
        assertEquals("Hello drummers", text(posted().get(0)));

        manager.cancelAll();
        // After cancelling, a rerun must not post message 1 again, and message 2, aimed at another
        // app, is skipped as well.
        service.timerTask.run();
        publish("2,,For another app,,other");
        service.timerTask.run();
        assertTrue(posted().isEmpty());

        // A message with the *notifyall* target is posted too.
        publish("3,,Hello everyone,,*notifyall*");
        service.timerTask.run();
        assertEquals("Hello everyone", text(posted().get(0)));
    }

    /** The next start of the main screen shows the stored message once. */
    @Test
    public void theMainScreenShowsTheMessageOnce() throws IOException {
        publish("1,,Hello drummers,,zplayer");
        service().timerTask.run();

        // The stored message appears as a dialog when the main screen first opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hello drummers", shadowOf(dialog).getMessage().toString());

        Robolectric.buildActivity(MainActivity.class).setup();
        // assertSame on the latest dialog proves that the second open created none.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** With the main screen closed the count runs on, and at 360 it goes back to 0, due again. */
    @Test
    public void theCheckIsDueAgainAfter360RunsWhileTheMainScreenIsClosed() throws IOException {
        publish("1,,First,,zplayer");
        MelselNasem service = service();
        service.timerTask.run();
        // The first run fetched message 1 and counted one run.
        assertEquals(1, service.entryCount);

        publish("2,,Second,,zplayer");
        for (int i = 0; i < 358; i++)
            service.timerTask.run();
        assertEquals(359, service.entryCount);
        // The 360th run wraps the count to 0 without fetching, since the stored id is still 1; the
        // run after it, starting from 0, fetches message 2.
        service.timerTask.run();
        assertEquals(0, service.entryCount);
        assertEquals("1", SettingsStore.getString(app, "notificationid", ""));
        service.timerTask.run();
        assertEquals("2", SettingsStore.getString(app, "notificationid", ""));
    }

    @Test
    public void theCountIsResetWhileTheMainScreenIsOpen() throws IOException {
        publish("1,,Hello,,zplayer");
        MelselNasem service = service();
        // While activenow is true, a run resets the count from 5 to 0 and posts nothing; the next
        // run, starting from 0, posts the message.
        SettingsStore.save(app, "activenow", null, Boolean.TRUE, -1.0F, -1);
        service.entryCount = 5;
        service.timerTask.run();
        assertEquals(0, service.entryCount);
        assertTrue(posted().isEmpty());
        service.timerTask.run();
        assertEquals(1, posted().size());
    }

    @Test
    public void theCountIsResetAndNothingFetchedWhenOffline() throws IOException {
        publish("1,,Hello,,zplayer");
        MelselNasem service = service();
        // With no active network the count is reset from 5, and even the run starting from 0 posts
        // nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        service.entryCount = 5;
        service.timerTask.run();
        assertEquals(0, service.entryCount);
        service.timerTask.run();
        assertTrue(posted().isEmpty());
    }

    @Test
    public void anAnswerOtherThan200ReadsAsNull() throws IOException {
        publish("1,,For another app,,other");
        // With only a message for another app, the request for zplayer reads as null.
        assertNull(HttpPoster.postRequest(url + "zplayer"));
    }

    @Test
    public void aCredentialIsSentOnlyWhenTheAddressCarriesOne() throws IOException {
        // The server handles requests on its own threads, so the header log is a concurrent list;
        // a missing header is logged as the string null.
        List<String> sent = new CopyOnWriteArrayList<>();
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", x -> {
            sent.add(String.valueOf(x.getRequestHeaders().getFirst("Authorization")));
            // A length of -1 sends the 200 with no body.
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        own.start();
        String at = "127.0.0.1:" + own.getAddress().getPort() + "/notification/index/zplayer";
        HttpPoster.postRequest("http://" + at);
        // The second address carries user info, which must arrive as a Basic Authorization header
        // of its Base64 form.
        HttpPoster.postRequest("http://zp:s3cret@" + at);
        own.stop(0);
        String basic = "Basic " + Base64.getEncoder().encodeToString("zp:s3cret".getBytes());
        assertEquals(Arrays.asList("null", basic), sent);
    }

    /** A second start command keeps the one timer, and destroying the service cancels it. */
    @Test
    public void aSecondStartKeepsOneTimerThatDestroyCancels() {
        // create() is followed by two start commands with ids 1 and 2, as a running service would
        // receive them.
        ServiceController<MelselNasem> running = Robolectric.buildService(MelselNasem.class).create().startCommand(0, 1);
        Timer first = running.get().timer;
        running.startCommand(0, 2);
        assertSame(first, running.get().timer);
        running.destroy();
        // Timer.schedule throws IllegalStateException once the Timer is cancelled, which is how
        // the test sees that destroy cancelled it.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            public void run() {}
        }, 0));
    }

    /** The app's stop action with the key 1 stops the service and clears its notification. */
    @Test
    public void theStopBroadcastStopsTheServiceAndClearsItsNotification() {
        MelselNasem service = service();
        service.showNotification(app, "Hello drummers");
        assertEquals(1, posted().size());

        broadcastStop(stopAction().putExtra("StopServiceBroadcastKey", 1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void aStopBroadcastWithoutTheKeyLeavesTheServiceRunning() {
        MelselNasem service = service();
        service.showNotification(app, "Hello drummers");

        // Without the extra, the service keeps running and the notification stays posted.
        broadcastStop(stopAction());
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals(1, posted().size());
    }
}
