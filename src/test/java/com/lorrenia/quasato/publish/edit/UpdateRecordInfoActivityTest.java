package com.lorrenia.quasato.publish.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.recorder.RecordActivity;
import com.lorrenia.recorderinterfacelib.RecorderCommon;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Publishing a recording the recorder kept: Finish opens its publish page, which takes a
 * description and the place where the singer is; Done uploads the recording, and it is then in
 * the feed with that description and place.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateRecordInfoActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * Sings s1 in the recorder (opened as the song page's Sing opens it) for a moment and taps the
     * button; returns the page the recorder goes on to.
     */
    public static Intent sungAndFinished(AppDriver driver, int button) throws Exception {
        SongBean song = new SongBean();
        song.id = "s1";
        song.title = "River Lights";
        Intent intent = new Intent(driver.app, RecordActivity.class)
                .putExtra(RecorderCommon.EXTRA_MEDIA_BEAN, new SMMediaBean().setMediaType("audio").setSong(song));
        Activity recorder = driver.launch(intent);
        View tap = recorder.findViewById(button);
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!tap.isEnabled() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        Thread.sleep(300);
        tap.performClick();
        Intent next = driver.waitForNextActivity(recorder, Duration.ofSeconds(10));
        assertNotNull("the recorder went nowhere", next);
        return next;
    }

    @Test
    public void aDescribedRecordingIsUploadedAndShowsInTheFeed() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("mira@example.com", "mira-sings");
        Store store = TestServer.get().store();
        Store.User mira = store.userByEmail("mira@example.com");
        Activity edit = driver.launch(sungAndFinished(driver, R.id.btn_record_finish));
        MyRecordings kept = RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId()).get(0);
        Store.Recording onServer = store.recording(kept.getRecordingId());
        edit.findViewById(R.id.rl_desc_activity_update_record_info).performClick();
        AlertDialog descDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(descDialog).getView()).setText("Sung by the river #lanterns");
        descDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the location row: the device is in Jakarta (no place names here: the place is named by its coordinates)
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.82);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        TextView place = edit.findViewById(R.id.tv_location);
        place.performClick();
        assertTrue("no place shown", AppDriver.waitFor(() -> place.getText().length() > 0, Duration.ofSeconds(10)));
        assertEquals("-6.2000, 106.8200", place.getText().toString());

        Store.Post post = doneAndPublished(driver, edit, kept, mira);
        assertEquals("Sung by the river #lanterns", store.recording(onServer.id).description);
        // the post has its place, as the Nearby tab reads it
        assertTrue("the post has no place", AppDriver.waitFor(() -> post.location != null, Duration.ofSeconds(10)));
        assertEquals(-6.2, post.location.get("latitude").getAsDouble(), 1e-6);
        assertEquals("-6.2000, 106.8200", post.location.get("name").getAsString());
    }

    /**
     * Taps Done on the publish page of the recording kept, runs the upload it starts and waits until
     * the recording is published; returns its post in the singer's feed.
     */
    public static Store.Post doneAndPublished(AppDriver driver, Activity edit, MyRecordings kept, Store.User singer) throws Exception {
        Store store = TestServer.get().store();
        Store.Recording onServer = store.recording(kept.getRecordingId());
        shadowOf(driver.app).clearStartedServices();
        edit.findViewById(R.id.tv_done_activity_update_record_info).performClick();

        Intent upload = shadowOf(driver.app).getNextStartedService();
        assertNotNull("Done started no upload", upload);
        assertEquals(BackgroundService.class.getName(), upload.getComponent().getClassName());
        assertEquals((long) kept.getId(), upload.getLongExtra(BackgroundService.EXTRA_RECORDING_ID, -1));
        Robolectric.buildService(BackgroundService.class, upload).create().startCommand(0, 1);
        Store.Post post = null;
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while ((post == null || !Boolean.TRUE.equals(RecordingManager.getInstance().getRecording(kept.getId()).isPublish()))
                && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Store.Post p : store.feed(singer, false)) {
                if (onServer.id.equals(p.recordingId)) {
                    post = p;
                }
            }
            Thread.sleep(50);
        }

        assertNotNull("the recording is not in the feed", post);
        assertEquals(Boolean.TRUE, RecordingManager.getInstance().getRecording(kept.getId()).isPublish());
        return post;
    }
}
