package com.lorrenia.quasato.contentclassify.topic.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.lofter.post.activity.PostEntranceActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.trend.binder.TrendTweetHolder;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A hot topic on the search page opens the topic's page: its name, its tabs and its posts, the
 * most liked first on its Hot tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    @Test
    public void aHotTopicOpensItsPageWithTabsAndPosts() throws Exception {
        Store store = TestServer.get().store();
        Store.User mira = store.userByEmail("mira@example.com");
        long now = System.currentTimeMillis() / 1000;
        Store.Recording first = null;
        for (String text : new String[]{"#Riverjam first night by the water", "#Riverjam again tonight"}) {
            Store.Recording rec = store.createRecording(mira, null, "audio", text);
            rec.mediaUrl = TestServer.get().baseUrl() + "/media/riverjam";
            store.publish(rec, text, first == null ? now - 60 : now);
            first = first == null ? rec : first;
        }
        // the older post is liked (on its recording, where a recording post's likes are): it heads the Hot tab
        synchronized (store) {
            first.likes.add(store.userByEmail("noor@example.com").id);
        }
        TestAccounts.signIn("mira@example.com", "mira-sings");

        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages the home screen opened by itself
        }
        main.findViewById(R.id.imb_search).performClick();
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("the search button opened nothing", next);
        Activity search = driver.launch(next);

        View[] row = new View[1];
        assertTrue("no hot topic #Riverjam on the search page: " + driver.shownTexts(search), AppDriver.waitFor(() -> {
            layout(search);
            return (row[0] = rowWithText(search.getWindow().getDecorView(), "#Riverjam")) != null;
        }, Duration.ofSeconds(10)));
        shadowOf(driver.app).clearNextStartedActivities(); // pages opened before the tap
        row[0].performClick();
        Intent open = driver.waitForNextActivity(search, Duration.ofSeconds(5));
        assertNotNull("a tap on the hot topic opened nothing", open);
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("riverjam", open.getStringExtra("id"));
        Activity topic = driver.launch(open);

        assertTrue("the topic page showed: " + driver.shownTexts(topic), AppDriver.waitFor(() -> {
            layout(topic);
            java.util.List<String> shown = driver.shownTexts(topic);
            return shown.contains("#Riverjam#") && shown.contains("Hot") && shown.contains("Latest")
                    && shown.contains("#Riverjam again tonight") && shown.contains("#Riverjam first night by the water");
        }, Duration.ofSeconds(15)));
        ViewPager tabs = topic.findViewById(R.id.view_pager);
        assertEquals("Hot", String.valueOf(tabs.getAdapter().getPageTitle(tabs.getCurrentItem())));
        assertEquals(Arrays.asList("#Riverjam first night by the water", "#Riverjam again tonight"), shownPosts(tabs));
        // the page's post button opens the ways to post
        shadowOf(driver.app).clearNextStartedActivities(); // pages opened before the tap
        AppDriver.touch(topic.findViewById(R.id.fab));
        Intent post = driver.waitForNextActivity(topic, Duration.ofSeconds(5));
        assertNotNull("the post button opened nothing", post);
        assertEquals(PostEntranceActivity.class.getName(), post.getComponent().getClassName());
        // Back shows its picture at a button's size, and closes the page
        View back = topic.findViewById(R.id.imb_backward);
        float dp = topic.getResources().getDisplayMetrics().density;
        assertTrue("Back is " + back.getWidth() + "x" + back.getHeight() + " px with "
                + ((android.widget.ImageView) back).getDrawable(), ((android.widget.ImageView) back).getDrawable() != null
                && back.getWidth() <= 64 * dp && back.getHeight() >= 40 * dp);
        AppDriver.touch(back);
        assertTrue("Back did not close the page", topic.isFinishing());
    }

    /** The texts of the posts on the pager's page in view, top to bottom. */
    private static List<String> shownPosts(ViewPager pager) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                postTexts(pager.getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void postTexts(View view, List<String> texts) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int c = 0; c < list.getChildCount(); c++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                if (holder instanceof TrendTweetHolder) {
                    texts.add(((TrendTweetHolder) holder).text.getText().toString());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                postTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /** The view a person taps on a shown text starting with the given one: its nearest clickable view. */
    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            View row = view;
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            return row.hasOnClickListeners() ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
