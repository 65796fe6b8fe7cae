package com.lorrenia.quasato.lofter.post.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.detail.ContentActivity;
import com.lorrenia.quasato.element.ImagesElement;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.quasato.lorrenia.capturelib.CaptureFlowTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * A picture post as a person writes it: the feed's post button, "post", a picture picked from the
 * gallery and a text, sent; the server then has the post with its picture, and the post's card on
 * the Feed tab opens its page with the text and the picture.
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
        Store.Post[] post = new Store.Post[1];
        assertTrue("the post did not reach the server", AppDriver.waitFor(() -> {
            for (Store.Post p : store.postsOf(mira, mira.id)) {
                if ("the lake at dawn".equals(p.text)) {
                    post[0] = p;
                }
            }
            return post[0] != null;
        }, Duration.ofSeconds(15)));
        assertEquals("image", post[0].type);
        assertEquals(1, post[0].images.size());

        Activity home = driver.launch(new Intent(driver.app, MainActivity.class));
        View[] card = new View[1];
        assertTrue("no card of the post on the Feed tab", AppDriver.waitFor(
                () -> (card[0] = cardOf(laidOut(home).getWindow().getDecorView(), "the lake at dawn")) != null, Duration.ofSeconds(15)));
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages the home screen opened by itself
        }
        card[0].performClick();
        next = driver.waitForNextActivity(home, Duration.ofSeconds(5));
        assertNotNull("a tap on the card opened nothing", next);
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        // on a 480x800 px phone with WhatsApp and Facebook
        RuntimeEnvironment.setQualifiers("w320dp-h533dp-hdpi");
        CaptureFlowTest.installShareApps(driver.app);
        Activity page = driver.launch(next);
        assertTrue("the post's page does not show its text", AppDriver.waitFor(
                () -> driver.shownTexts(page).contains("the lake at dawn"), Duration.ofSeconds(10)));
        ImagesElement images = page.findViewById(R.id.ele_images);
        assertTrue("the post's page does not show its picture", images.isShown() && images.getChildCount() == 1);
        // its share strip, and the tabs and the Repost bar under the post
        CaptureFlowTest.sharesTabsAndRepostShown(page);
        // the picture at the page's width in its own shape, its author row, and the Download of its one picture
        View cover = page.findViewById(R.id.img_cover);
        assertTrue("the picture is " + cover.getWidth() + "x" + cover.getHeight() + " on a " + images.getWidth() + " px wide page",
                cover.getWidth() == images.getWidth() && Math.abs(cover.getHeight() - cover.getWidth() * 3 / 4) <= 2);
        View author = AppDriver.findText(page.getWindow().getDecorView(), mira.stageName);
        assertTrue("the post's page shows no author row", author != null && author.isShown() && page.findViewById(R.id.csm_avatar).isShown());
        View download = page.findViewById(R.id.iv_download_include_detail_content_share);
        assertEquals(page.getString(R.string.download), download.getContentDescription());
        assertTrue("the Download is " + download.getWidth() + "x" + download.getHeight(), download.isShown() && download.getHeight() > 0);
        AppDriver.touch(author);
        Intent profile = driver.waitForNextActivity(page, Duration.ofSeconds(5));
        assertEquals("the author's name opened no profile of hers", String.valueOf(mira.id), profile.getStringExtra("userId"));
        // the page's Back and More show their words (in a colour of their own on their shape); Back leaves the page
        for (int id : new int[]{R.id.img_back, R.id.img_more}) {
            ImageView button = page.findViewById(id);
            Bitmap art = ((BitmapDrawable) button.getDrawable()).getBitmap();
            Set<Integer> colours = new HashSet<>();
            for (int x = 0; x < art.getWidth(); x++) {
                for (int y = 0; y < art.getHeight(); y++) {
                    if (Color.alpha(art.getPixel(x, y)) == 255) {
                        colours.add(art.getPixel(x, y));
                    }
                }
            }
            assertTrue(button.getContentDescription() + " is a bare shape of " + colours.size() + " colour", colours.size() > 1);
        }
        // its WhatsApp shows a wait while the share is made ready
        int dialogs = ShadowDialog.getShownDialogs().size();
        AppDriver.touch(page.findViewById(R.id.iv_whatsapp_include_detail_content_share));
        assertTrue("WhatsApp showed no wait while the share is made ready", ShadowDialog.getShownDialogs().size() > dialogs
                && ((ViewGroup) ShadowDialog.getShownDialogs().get(dialogs).findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        assertTrue("the wait stayed up", AppDriver.waitFor(() -> !ShadowDialog.getShownDialogs().get(dialogs).isShowing(), Duration.ofSeconds(10)));
        AppDriver.touch(page.findViewById(R.id.img_back));
        assertTrue("Back did not leave the post's page", page.isFinishing());
    }

    private static Activity laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return activity;
    }

    /** The row of a list that shows the text. */
    private static View cardOf(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view.getParent() instanceof RecyclerView ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cardOf(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
