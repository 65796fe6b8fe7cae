package com.lorrenia.quasato.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.EditText;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.QuicTestActivity;
import com.lorrenia.quasato.activity.SettingsActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.test.develop.TestActivitySpeed;
import com.lorrenia.quasato.test.develop.TestDeepLinkActivity;
import com.lorrenia.quasato.test.develop.TestWebPageFragmentActivity;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.uploader.version2.model.UploadJob;
import com.lorrenia.quasato.uploader.version2.model.UploadJobTable;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The developer screens of a debuggable build, from the settings' developer row: each button opens
 * its screen; the deep-link screen opens the typed link, the web page screen loads its page, the
 * upload screen puts the storage's two test pictures on the server and the publish screen posts the
 * typed text.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Test
    public void eachButtonOpensItsScreenAndTheLinkAndPublishScreensDoTheirWork() throws Exception {
        AppDriver driver = new AppDriver();
        driver.app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        TestAccounts.signIn("mira@example.com", "mira-sings");
        Activity settings = driver.launch(new Intent(driver.app, SettingsActivity.class));
        View developRow = settings.findViewById(R.id.rl_settings_develop);
        assertEquals(View.VISIBLE, developRow.getVisibility());
        developRow.performClick();
        Activity develop = driver.launch(shadowOf(driver.app).getNextStartedActivity());
        assertTrue(driver.shownTexts(develop).contains(TestServer.get().baseUrl()));

        int[] buttons = {R.id.bt_develop_deeplink, R.id.bt_develop_webpage, R.id.bt_develop_quic, R.id.bt_develop_publish,
                R.id.bt_develop_upload, R.id.bt_develop_capture, R.id.bt_develop_speed};
        Class<?>[] screens = {TestDeepLinkActivity.class, TestWebPageFragmentActivity.class, QuicTestActivity.class,
                TestPublishActivity.class, TestUploadActivity.class, TestCaptureRecordActivity.class, TestActivitySpeed.class};
        Activity[] opened = new Activity[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            develop.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(driver.app).getNextStartedActivity();
            assertNotNull(screens[i].getSimpleName() + " did not open", next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            opened[i] = driver.launch(next);
            driver.waitForNextActivity(opened[i], Duration.ofMillis(200));
        }

        // the deep-link screen opens the typed link and closes
        Activity deepLink = opened[0];
        ((EditText) deepLink.findViewById(R.id.edit_deep)).setText("sm://settings");
        deepLink.findViewById(R.id.bt_skip).performClick();
        Intent linked = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), linked.getComponent().getClassName());
        assertTrue(deepLink.isFinishing());

        // the web page screen loads its fixed page in the app's web view
        android.webkit.WebView web = (android.webkit.WebView)
                ((android.view.ViewGroup) opened[1].findViewById(R.id.web_page_test)).getChildAt(0);
        assertEquals("https://www.baidu.com", shadowOf(web).getLastLoadedUrl());

        // the upload screen's Start puts the two pictures of the storage's root on the server
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = android.os.Environment.getExternalStorageDirectory();
        root.mkdirs();
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 3, 3, 3};
        Files.write(new File(root, "test_avatar_333.jpg").toPath(), picture);
        Files.write(new File(root, "test_avatar_222.jpg").toPath(), picture);
        opened[4].findViewById(R.id.start).performClick();
        for (String name : new String[]{"test_avatar_333.jpg", "test_avatar_222.jpg"}) {
            String path = new File(root, name).getPath();
            UploadJob[] job = new UploadJob[1];
            assertTrue(name + " was not uploaded", AppDriver.waitFor(() -> {
                job[0] = SQLite.select().from(UploadJob.class).where(UploadJobTable.path.eq(path))
                        .and(UploadJobTable.state.eq(UploadJob.STATE_SUCCESS)).querySingle();
                return job[0] != null;
            }, Duration.ofSeconds(10)));
            String url = job[0].getUploadUrl();
            assertArrayEquals(picture, TestServer.get().store().upload(url.substring(url.lastIndexOf('/') + 1)).data);
        }

        // the publish screen posts the typed text and goes home
        Activity publish = opened[3];
        ((EditText) publish.findViewById(R.id.et_input)).setText("hello from the developer screen");
        publish.findViewById(R.id.bt_send).performClick();
        Intent home = driver.waitForNextActivity(publish, Duration.ofSeconds(2));
        assertNotNull("publishing did not go home", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("publish_tweet", home.getAction());
        Store store = TestServer.get().store();
        Store.User mira = store.userByEmail("mira@example.com");
        boolean posted = AppDriver.waitFor(() -> {
            for (Store.Post post : store.postsOf(mira, mira.id)) {
                if ("hello from the developer screen".equals(post.text)) {
                    return true;
                }
            }
            return false;
        }, Duration.ofSeconds(10));
        assertTrue("the text never reached the feed", posted);
    }
}
