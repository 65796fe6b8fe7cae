package com.lorrenia.quasato.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.FrameLayout;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * The notification controls: next and previous move through the play list and stop at its ends,
 * pause and resume follow the "type" the button sends; the player's notification's own next and
 * close buttons reach the player through the receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActionReceiverTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    private static Recordings recording(String id) {
        Recordings recordings = new Recordings();
        recordings.recording = new RecordingBean();
        recordings.recording.id = id;
        recordings.recording.media_type = "audio";
        recordings.recording.media_url = "http://127.0.0.1:1/" + id + ".m4a";
        return recordings;
    }

    private static void send(String action, String type) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action);
        if (type != null) {
            intent.putExtra("type", type);
        }
        new PlayerActionReceiver().onReceive(context, intent);
        ShadowLooper.idleMainLooper();
    }

    /** The notification's manager is one for the JVM, holding an earlier test's application. */
    @Before
    public void freshNotification() {
        ReflectionHelpers.setStaticField(PlayNotificationManager.class, "instance", null);
    }

    @After
    public void clear() {
        PlayerManager.getInstance().stop();
        PlayListManager.PlayerState.clearPlayList();
    }

    @Test
    public void nextAndPreviousMoveThroughThePlayListAndStopAtItsEnds() {
        PlayList list = new PlayList();
        list.add(new MediaSrc(recording("r1")));
        list.add(new MediaSrc(recording("r2")));
        PlayListManager.PlayerState.setPlayList(list);
        PlayerManager.getInstance().install(RuntimeEnvironment.getApplication());
        PlayerManager.getInstance().playAt(0);
        assertEquals("r1", PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId());

        send("com.starmakerinteractive.starm.action.next", null);
        assertEquals("r2", PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId());
        send("com.starmakerinteractive.starm.action.next", null);
        assertEquals("r2", PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId());

        send("com.starmakerinteractive.starm.action.prev", null);
        assertEquals("r1", PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId());
        send("com.starmakerinteractive.starm.action.prev", null);
        assertEquals("r1", PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId());
    }

    @Test
    public void pauseAndResumeFollowTheButtonsType() {
        PlayList list = new PlayList();
        list.add(new MediaSrc(recording("r1")));
        PlayListManager.PlayerState.setPlayList(list);
        PlayerManager.getInstance().install(RuntimeEnvironment.getApplication());
        PlayerManager.getInstance().playAt(0);
        assertTrue(PlayerManager.getInstance().isPlayWhenReady());

        send("com.starmakerinteractive.starm.action.pause", "pause");
        assertFalse(PlayerManager.getInstance().isPlayWhenReady());
        send("com.starmakerinteractive.starm.action.play", null);
        assertFalse(PlayerManager.getInstance().isPlayWhenReady());
        send("com.starmakerinteractive.starm.action.play", "resume");
        assertTrue(PlayerManager.getInstance().isPlayWhenReady());
    }

    @Test
    public void theNotificationsButtonsReachThePlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Recordings first = recording("r1");
        Recordings second = recording("r2");
        first.recording.media_url = TestServer.get().baseUrl() + "/media/r1.m4a";
        second.recording.media_url = TestServer.get().baseUrl() + "/media/r2.m4a";
        PlayerFacader.playListInBackground(Arrays.asList(first, second), 0, new PlayerExtras(), "test");
        assertTrue(AppDriver.waitFor(() -> PlayerManager.getInstance().isPlaying(), Duration.ofSeconds(5)));

        // the player's notification, as the shade shows it expanded: next, then close
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(notifications).getNotification(1001);
        shown.bigContentView.apply(context, new FrameLayout(context))
                .findViewById(R.id.notification_play_next).performClick();
        assertTrue(AppDriver.waitFor(() -> "r2".equals(PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId())
                && PlayerManager.getInstance().isPlaying(), Duration.ofSeconds(5)));

        shown = Shadows.shadowOf(notifications).getNotification(1001);
        shown.bigContentView.apply(context, new FrameLayout(context))
                .findViewById(R.id.notification_play_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PlayerManager.getInstance().hasMedia());
        assertFalse(PlayerManager.getInstance().isPlaying());
        assertEquals(0, Shadows.shadowOf(notifications).size());
        // closed, the player gives back the audio focus it took to play
        ShadowAudioManager audio = Shadows.shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }
}
