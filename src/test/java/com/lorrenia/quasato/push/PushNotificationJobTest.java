package com.lorrenia.quasato.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.quasato.profile.ProfileActivity;
import com.lorrenia.quasato.push.positionmanage.NotificationCacheModel;
import com.lorrenia.quasato.push.positionmanage.PushNotificationQueue;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.List;

/**
 * A push as Firebase hands it to the app (SMFcmListenerService): a notice is shown after the
 * batching window, swiped away it leaves the queue of notices shown again at unlocks, and a tap
 * opens the screen its action names; an alarm kind is shown when its alarm fires, through SMAlarmNotificationService.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    /** The Android classes read Robolectric's clock, the app's own the JVM's: one clock, as on a device. */
    @Before
    public void deviceClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    private static Intent push(String id, String kind, long timeSeconds, String title, String actionUrl) {
        String message = "{\"id\":\"" + id + "\",\"kind\":\"" + kind + "\",\"time\":" + timeSeconds
                + ",\"unique_id\":\"u" + id + "\",\"title\":\"" + title + "\",\"text\":\"Tomas sang with you\""
                + ",\"action_url\":\"" + actionUrl + "\"}";
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "fcm").putExtra("message", message);
    }

    @Test
    public void aNoticeIsShownLeavesTheQueueWhenSwipedAwayAndATapOpensItsScreen() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("mira@example.com", "mira-sings");
        long now = System.currentTimeMillis() / 1000;
        Robolectric.buildService(SMFcmListenerService.class,
                push("501", "notice", now, "New duet", SmLinks.builder.profileInfoLink("2"))).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) driver.app.getSystemService(NotificationManager.class);
        assertTrue("the pushed notice was never shown", AppDriver.waitFor(() -> find(manager, "New duet") != null, Duration.ofSeconds(10)));
        Notification shown = find(manager, "New duet");

        // swiped away (its delete intent), it leaves the queue of notices shown again at unlocks
        int pushId = shadowOf(shown.deleteIntent).getSavedIntent().getIntExtra("key_push_id", -1);
        assertTrue(queued(pushId));
        manager.cancelAll();
        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(queued(pushId));

        // a tap opens the splash with the push, which opens the screen of its action
        shown.contentIntent.send();
        Intent splash = shadowOf(driver.app).getNextStartedActivity();
        Activity first = driver.launch(splash);
        Intent opened = driver.waitForNextActivity(first, Duration.ofSeconds(10));
        assertNotNull("the tapped notice opened nothing", opened);
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("userId"));

        // a notice of the lowest priority sent 13 hours ago is still shown: such notices last a day
        Robolectric.buildService(SMFcmListenerService.class,
                push("503", "notice", now - 13 * 3600, "Old duet", SmLinks.builder.homeLink())).create().startCommand(0, 1);
        assertTrue("the 13 hours old notice was dropped", AppDriver.waitFor(() -> find(manager, "Old duet") != null, Duration.ofSeconds(10)));
    }

    @Test
    public void anAlarmKindIsShownWhenItsAlarmFires() throws Exception {
        AppDriver driver = new AppDriver();
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        Robolectric.buildService(SMFcmListenerService.class,
                push("502", "alarm", inAnHour, "Sing tonight", SmLinks.builder.homeLink())).create().startCommand(0, 1);

        AlarmManager alarms = (AlarmManager) driver.app.getSystemService(AlarmManager.class);
        AppDriver.waitFor(() -> shadowOf(alarms).peekNextScheduledAlarm() != null, Duration.ofSeconds(5));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no alarm was set for the alarm kind", alarm);
        NotificationManager manager = (NotificationManager) driver.app.getSystemService(NotificationManager.class);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // the alarm fires: its intent starts the alarm service, which shows the notice
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SMAlarmNotificationService.class.getName(), fired.getComponent().getClassName());
        Robolectric.buildService(SMAlarmNotificationService.class, fired).create().startCommand(0, 1);
        assertNotNull(find(manager, "Sing tonight"));
    }

    private static boolean queued(int pushId) {
        for (NotificationCacheModel entry : PushNotificationQueue.instance.getNotificationCacheQueue()) {
            if (entry.notificationId == pushId) {
                return true;
            }
        }
        return false;
    }

    private static Notification find(NotificationManager manager, String title) {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        for (Notification n : all) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }
}
