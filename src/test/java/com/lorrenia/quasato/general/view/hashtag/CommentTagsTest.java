package com.lorrenia.quasato.general.view.hashtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.framework.network.HttpClientFactory;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.playdetail.PlayDetailActivity;
import com.lorrenia.quasato.profile.ProfileActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A comment with a mention and a hashtag on a recording's page: both show as links; the mention
 * opens the user's profile and the hashtag the tag's address.
 */
// A phone's screen: the profile's header alone takes Robolectric's default 470 px.
@Config(qualifiers = "w360dp-h740dp")
@RunWith(RobolectricTestRunner.class)
public class CommentTagsTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return AppDriver.waitFor(condition, Duration.ofSeconds(10));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMentionOpensTheUserAndAHashtagItsTag() throws Exception {
        AppDriver driver = new AppDriver();
        String me = TestAccounts.registerAndSignIn("tags");
        Store store = TestServer.get().store();
        Store.Recording take = store.createRecording(store.user(Long.parseLong(me)), "s1", "audio", "my evening take");
        String tagUrl = HttpClientFactory.getBaseUrl() + "/hashtag/riverlights";
        store.comment(store.user(1003), take.id, "<a id=\"1001\" stage_name=\"Mira\" type=\"at\"/> sings it too "
                + "<ht type=\"hashtag\" tagname=\"#riverlights\" url=\"" + tagUrl + "\"/>", null);

        // my recording on my profile's Posts tab opens its page
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("userId", me)).setup().get();
        assertTrue(waitFor(() -> {
            ViewPager pager = profile.findViewById(R.id.vpg_pager);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1;
        }));
        ViewPager pager = profile.findViewById(R.id.vpg_pager);
        int posts = 0;
        while (!"Posts".equals(String.valueOf(pager.getAdapter().getPageTitle(posts)))) {
            posts++;
        }
        pager.setCurrentItem(posts);
        View postsPage = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(posts).getView();
        assertTrue(waitFor(() -> findText(postsPage, "River Lights") != null));
        View row = findText(postsPage, "River Lights");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        shadowOf(driver.app).clearNextStartedActivities();
        row.performClick();
        Intent opened = driver.waitForNextActivity(profile, Duration.ofSeconds(10));
        assertNotNull("the recording's page did not open", opened);
        assertEquals(PlayDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity page = driver.launch(opened);

        assertTrue("the comment is not shown", waitFor(() -> findText(page.getWindow().getDecorView(), "sings it too") != null));
        TextView comment = findText(page.getWindow().getDecorView(), "sings it too");
        assertEquals("@Mira sings it too #riverlights", comment.getText().toString());
        Spanned shown = (Spanned) comment.getText();
        AtTagSpan[] mentions = shown.getSpans(0, shown.length(), AtTagSpan.class);
        HashTagSpan[] tags = shown.getSpans(0, shown.length(), HashTagSpan.class);
        assertEquals(1, mentions.length);
        assertEquals(1, tags.length);
        assertTrue(comment.getMovementMethod() instanceof TagMovementMethod);

        shadowOf(driver.app).clearNextStartedActivities();
        mentions[0].onClick(comment);
        Intent user = driver.waitForNextActivity(null, Duration.ofSeconds(5));
        assertEquals(ProfileActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("1001", user.getStringExtra("userId"));

        tags[0].onClick(comment);
        Intent tag = driver.waitForNextActivity(null, Duration.ofSeconds(5));
        assertNotNull("the hashtag opened nothing", tag);
        assertTrue(tag.toString(), String.valueOf(tag.getExtras()).contains(tagUrl) || String.valueOf(tag.getData()).equals(tagUrl));
    }
}
