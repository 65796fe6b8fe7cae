package com.lorrenia.quasato.publish.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.backend.Store;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.publish.PublishFailedActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A published recording goes up in parts through BackgroundService and is then in the feed; an
 * upload that the server refuses is kept as failed, and its notification shows its retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuasaToApplication.class)
public class PublishUploadTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private MyRecordings localRecording(String serverId, byte[] data) throws Exception {
        File file = File.createTempFile("take", ".m4a");
        Files.write(file.toPath(), data);
        MyRecordings recording = new MyRecordings();
        recording.setUserId(UserManager.INSTANCE.getCurrentUserId());
        recording.setRecordingId(serverId);
        recording.setRecordingPath(file.getPath());
        recording.setSongName("Paper Moon Waltz");
        // as the recorder saves a take (the recordings' clean-up page lists it with these)
        recording.setRecordingFileSize((long) data.length);
        recording.setRecordingTime(System.currentTimeMillis());
        recording.setCreateAt(System.currentTimeMillis());
        RecordingManager.getInstance().updateRecording(recording);
        return recording;
    }

    private void upload(MyRecordings recording) {
        Intent intent = new Intent().putExtra(BackgroundService.EXTRA_RECORDING_ID, recording.getId());
        Robolectric.buildService(BackgroundService.class, intent).create().startCommand(0, 1);
    }

    /** Waits for the publish notification to tell the outcome; returns the recording then. */
    private MyRecordings awaitOutcome(long id) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                if (text != null && (text.toString().equals(context.getString(R.string.publish_done))
                        || text.toString().equals(context.getString(R.string.publish_failed)))) {
                    return RecordingManager.getInstance().getRecording(id);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the upload did not end");
    }

    @Test
    public void aPublishedRecordingGoesUpInPartsAndIsInTheFeed() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        Store store = TestServer.get().store();
        Store.User mira = store.userByEmail("mira@example.com");
        Store.Recording onServer = store.createRecording(mira, "s2", "audio", "first take");
        byte[] data = new byte[6 * 1024 * 1024];
        new Random(1).nextBytes(data);
        MyRecordings recording = localRecording(onServer.id, data);

        upload(recording);

        assertEquals(Boolean.TRUE, awaitOutcome(recording.getId()).isPublish());
        assertArrayEquals(data, store.upload(onServer.mediaUrl.substring(onServer.mediaUrl.lastIndexOf('/') + 1)).data);
        boolean inFeed = false;
        for (Store.Post post : store.feed(mira, false)) {
            inFeed |= onServer.id.equals(post.recordingId);
        }
        assertTrue(inFeed);

        // a second take in the same folder goes up with its own parts, not the first take's
        Store.Recording second = store.createRecording(mira, "s2", "audio", "second take");
        byte[] data2 = new byte[6 * 1024 * 1024];
        new Random(2).nextBytes(data2);
        MyRecordings recording2 = localRecording(second.id, data2);
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        upload(recording2);
        assertEquals(Boolean.TRUE, awaitOutcome(recording2.getId()).isPublish());
        assertArrayEquals(data2, store.upload(second.mediaUrl.substring(second.mediaUrl.lastIndexOf('/') + 1)).data);
    }

    @Test
    public void aRefusedUploadIsKeptAsFailedAndShowsItsRetry() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        Store store = TestServer.get().store();
        Store.Recording someoneElses = store.createRecording(store.userByEmail("tomas@example.com"), "s2", "audio", null);
        MyRecordings recording = localRecording(someoneElses.id, new byte[1024]);

        upload(recording);

        MyRecordings failed = awaitOutcome(recording.getId());
        assertTrue(PublishFailedActivity.isFailed(failed));
        assertTrue(UploadQueueManager.isWaiting(failed));

        // the failed notification opens the failed uploads, where Retry sends the recording up again
        Context context = RuntimeEnvironment.getApplication();
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Activity failedPage = new AppDriver().launch(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(new AppDriver().shownTexts(failedPage).contains("Paper Moon Waltz"));
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        AppDriver.findText(failedPage.getWindow().getDecorView(), context.getString(R.string.publish_retry)).performClick();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), again.getComponent().getClassName());
        assertEquals(recording.getId().longValue(), again.getLongExtra(BackgroundService.EXTRA_RECORDING_ID, -1));
    }

    @Test
    public void anUploadCutOffIsStartedAgainAtStartUp() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        MyRecordings cutOff = localRecording("r-cut", new byte[16]);
        cutOff.setPublish(Boolean.FALSE);
        cutOff.setUploadInfoInJson("{}");
        RecordingManager.getInstance().updateRecording(cutOff);
        MyRecordings draft = localRecording("r-draft", new byte[16]);

        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        UploadQueueManager.INSTANCE.start();

        List<Long> restarted = new ArrayList<>();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (BackgroundService.class.getName().equals(started.getComponent().getClassName())) {
                restarted.add(started.getLongExtra(BackgroundService.EXTRA_RECORDING_ID, -1));
            }
        }
        // (recordings of the tests before stay in the app's database)
        assertTrue(restarted.toString(), restarted.contains(cutOff.getId()));
        assertFalse(restarted.toString(), restarted.contains(draft.getId()));
    }
}
