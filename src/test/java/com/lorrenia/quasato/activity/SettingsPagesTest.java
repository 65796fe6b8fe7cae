package com.lorrenia.quasato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;


import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.player.cache.OkHttpManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Settings' pages as a person goes through them from the Me tab: the account, general, help and notification
 * pages show their rows; the private switch (sent to the server), the notification switch and the
 * auto-play choice are still set when their page is opened again; clearing the player cache empties
 * it and the drafts row opens the recordings' clean-up page, where a saved take is selected and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    private AppDriver driver;
    private Activity settings;

    private Activity open(int row) throws Exception {
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // screens started before
        }
        settings.findViewById(row).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull("the row opened nothing", next);
        Activity page = driver.launch(next);
        AppDriver.waitFor(() -> false, Duration.ofMillis(200));
        return page;
    }

    private void assertShows(Activity page, String... texts) {
        List<String> shown = driver.shownTexts(page);
        for (String text : texts) {
            assertTrue(text + " not in " + shown, shown.contains(text));
        }
    }

    @Test
    public void eachPageShowsItsRowsAndKeepsWhatIsChanged() throws Exception {
        driver = new AppDriver();
        TestAccounts.signIn("mira@example.com", "mira-sings");
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_4).performClick();
        assertTrue("the Me tab shows no settings button", AppDriver.waitFor(() -> {
            View button = main.findViewById(R.id.imb_settings);
            return button != null && button.isShown();
        }, Duration.ofSeconds(10)));
        shadowOf(driver.app).clearNextStartedActivities();
        main.findViewById(R.id.imb_settings).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        settings = driver.launch(next);

        Activity account = open(R.id.rl_settings_account);
        assertShows(account, "Account", "Private account");
        CheckBox privateBox = account.findViewById(R.id.cb_settings_private);
        assertFalse(privateBox.isChecked());
        privateBox.performClick();
        // a refused or unsent request puts the switch back
        AppDriver.waitFor(() -> false, Duration.ofSeconds(2));
        assertTrue(privateBox.isChecked());
        assertTrue(((CheckBox) open(R.id.rl_settings_account).findViewById(R.id.cb_settings_private)).isChecked());

        Activity notification = open(R.id.rl_settings_notification);
        assertShows(notification, "Notifications", "Recommendation notifications");
        CheckBox notify = notification.findViewById(R.id.cb_settings_notify);
        boolean before = notify.isChecked();
        notify.performClick();
        assertEquals(!before, ((CheckBox) open(R.id.rl_settings_notification).findViewById(R.id.cb_settings_notify)).isChecked());

        assertShows(open(R.id.rl_settings_customer), "Help & feedback", "Request a song", "FAQ");

        Activity general = open(R.id.rl_settings_general);
        assertShows(general, "General", "Auto play");
        general.findViewById(R.id.rl_settings_auto_play_control).performClick();
        Activity autoPlay = driver.launch(shadowOf(driver.app).getNextStartedActivity());
        assertShows(autoPlay, "Always", "Wi-Fi only", "Never");
        assertEquals(View.VISIBLE, autoPlay.findViewById(R.id.auto_play_control_select_1).getVisibility());
        autoPlay.findViewById(R.id.auto_play_control_select_layout_2).performClick();
        Activity again = driver.launch(new Intent(driver.app, AutoPlayControlActivity.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.auto_play_control_select_2).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.auto_play_control_select_1).getVisibility());

        // the player cache holds a file; the player cache row clears it after the dialog's Delete
        File audio = OkHttpManager.getInstance().getCacheDir(driver.app, OkHttpManager.OkHttpClientType.audio.toString());
        audio.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(audio, "song.part"))) {
            out.write(new byte[300 * 1024]);
        }
        Activity cache = open(R.id.rl_settings_clear_cache);
        assertShows(cache, "Clear cache", "Player cache");
        TextView playSize = cache.findViewById(R.id.tv_num_playcache_activity_clear_cache);
        String full = playSize.getText().toString();
        cache.findViewById(R.id.rl_playcache_activity_clear_cache).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the player cache was not cleared (" + full + ")",
                AppDriver.waitFor(() -> !playSize.getText().toString().equals(full), Duration.ofSeconds(5)));
        assertFalse(new File(audio, "song.part").exists());
        TextView reopened = open(R.id.rl_settings_clear_cache).findViewById(R.id.tv_num_playcache_activity_clear_cache);
        assertEquals(playSize.getText().toString(), reopened.getText().toString());

        // a saved take is on the recordings' clean-up page; Select all checks it, Delete removes it for good
        // (one database per JVM: the takes earlier tests saved for this user go first)
        for (MyRecordings earlier : RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId())) {
            RecordingManager.getInstance().deleteRecording(earlier.getId());
        }
        File takeFile = File.createTempFile("take", ".m4a");
        MyRecordings take = new MyRecordings();
        take.setUserId(UserManager.INSTANCE.getCurrentUserId());
        take.setRecordingPath(takeFile.getPath());
        take.setSongName("Paper Moon Waltz");
        take.setRecordingFileSize(2048L);
        take.setCreateAt(System.currentTimeMillis());
        take.setRecordingTime(System.currentTimeMillis());
        RecordingManager.getInstance().updateRecording(take);
        cache.findViewById(R.id.rl_drafts_activity_clear_cache).performClick();
        Intent drafts = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ClearRecordingCacheActivity.class.getName(), drafts.getComponent().getClassName());
        Activity clean = driver.launch(drafts);
        assertShows(laidOut(clean), "Select all", "Paper Moon Waltz", "Delete (0 B)");
        // a take of today, never opened, carries the "new" tag
        BitmapDrawable tag = (BitmapDrawable) ((ImageView) clean.findViewById(R.id.iv_tag_view_clear_recording_cache_item)).getDrawable();
        assertTrue("a take of today shows no new tag", tag.getBitmap() != null && shadowOf(tag).getCreatedFromResId() == R.drawable.icon_savelocal_tag_new);
        clean.findViewById(R.id.tv_selectall_activity_clear_recording_cache).performClick();
        assertShows(laidOut(clean), "Unselect all", "Delete (2.0 KB)");
        CheckBox box = clean.findViewById(R.id.cb_view_clear_recording_cache_item);
        assertTrue(box.isChecked());
        clean.findViewById(R.id.tv_clear_activity_clear_recording_cache).performClick();
        assertNull(RecordingManager.getInstance().getRecording(take.getId()));
        assertFalse(takeFile.exists());
        assertFalse(driver.shownTexts(laidOut(driver.launch(new Intent(driver.app, ClearRecordingCacheActivity.class))))
                .contains("Paper Moon Waltz"));
    }

    /** Lays the window out as a phone screen does and lets the main looper run. */
    private static Activity laidOut(Activity activity) throws Exception {
        AppDriver.waitFor(() -> false, Duration.ofMillis(200));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity;
    }
}
