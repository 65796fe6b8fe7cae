package com.lorrenia.quasato.lofter.post.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * A picture post as a person writes it: the feed's post button, "post", a picture picked from the
 * gallery and a text, sent; the server then has the post with its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePostTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Test
    public void aPicturePostWithTextReachesTheServer() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages the home screen opened by itself
        }
        main.findViewById(R.id.post_fab).performClick();
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("the post button opened nothing", next);
        Activity entrance = driver.launch(next);
        entrance.findViewById(R.id.btn_entrance_post).performClick();
        next = driver.waitForNextActivity(entrance, Duration.ofSeconds(5));
        assertNotNull(next);
        assertEquals(PicassoActivity.class.getName(), next.getComponent().getClassName());
        Activity writer = driver.launch(next);

        File picture = new File(driver.app.getCacheDir(), "lake.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        writer.findViewById(R.id.btn_post_add_image).performClick();
        Intent pick = shadowOf(writer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(writer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) writer.findViewById(R.id.et_post_text)).setText("the lake at dawn");
        writer.findViewById(R.id.btn_post_send).performClick();

        Store store = TestServer.get().store();
        Store.User mira = store.userByEmail("mira@example.com");
        Store.Post post = null;
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (post == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Store.Post p : store.postsOf(mira, mira.id)) {
                if ("the lake at dawn".equals(p.text)) {
                    post = p;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("the post did not reach the server", post);
        assertEquals("image", post.type);
        assertEquals(1, post.images.size());
    }
}
