package com.lorrenia.quasato.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.lorrenia.quasato.detail.RepostTest;
import com.lorrenia.quasato.playdetail.PlayDetailCommentsTest;
import com.lorrenia.quasato.trend.binder.TrendTweetHolder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.lorrenia.quasato.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.WebViewActivity;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity;
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/**
 * The discover page, the third page of the home screen's second tab, shows the server's charts;
 * the "All" of each opens its chart page with the seed's singers, recordings and friends.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverChartsTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Test
    public void theChartsOpenFromTheDiscoverPage() throws Exception {
        AppDriver driver = new AppDriver();
        Activity main = openDiscover(driver, true);

        Activity singers = openChart(driver, main, "Top singers", UserChartActivity.class);
        assertTrue(driver.shownTexts(singers).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(singers)).contains("Noor"), Duration.ofSeconds(5)));
        AppDriver.touch(AppDriver.findText(singers.findViewById(R.id.chart_reason_iv), "About this chart"));
        AppDriver.touch(AppDriver.findText(singers.findViewById(R.id.back_iv), "<"));
        assertTrue("the back left the chart open", singers.isFinishing());
        Activity works = openChart(driver, main, "Top recordings", WorkChartActivity.class);
        assertTrue(driver.shownTexts(works).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(works)).contains("River Lights"), Duration.ofSeconds(5)));
        Activity friends = openChart(driver, main, "Friends", FriendChartActivity.class);
        assertTrue(driver.shownTexts(friends).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(friends)).contains("Tomas"), Duration.ofSeconds(5)));
        // fewer than ten friends: the chart offers to invite more
        assertTrue(driver.shownTexts(friends).toString(), driver.shownTexts(friends).contains(friends.getString(R.string.invite_friends)));
        AppDriver.touch(AppDriver.findText(friends.findViewById(R.id.chart_reason_iv), "About this chart"));
        AppDriver.touch(AppDriver.findText(friends.findViewById(R.id.back_iv), "<"));
        assertTrue("the back left the chart open", friends.isFinishing());
    }

    /**
     * A picture post with a #tag puts its picture and its tag on the discover page beside the
     * seed's collab invite: "All" of each opens the picture chart (a picture opens its page, where a
     * like and a comment reach the post and its share panel copies its link and, last, marks it not
     * interested), the collab chart and the hot hashtags (a tag opens its topic).
     */
    @Test
    public void picturesCollabsAndHashtagsOpenTheirCharts() throws Exception {
        Store store = TestServer.get().store();
        Store.Post post = store.createPost(store.userByEmail("tomas@example.com"), "image", "#Pierlights at dusk",
                Collections.singletonList(TestServer.get().baseUrl() + "/media/pier.jpg"));
        AppDriver driver = new AppDriver();
        Activity main = openDiscover(driver);

        Activity pictures = openChart(driver, main, "Top pictures", PictureChartActivity.class);
        assertTrue(driver.shownTexts(pictures).toString(), AppDriver.waitFor(
                () -> AppDriver.findText(laidOut(pictures).getWindow().getDecorView(), "Tomas") != null, Duration.ofSeconds(5)));
        View picture = AppDriver.findText(pictures.getWindow().getDecorView(), "Tomas");
        while (!(picture.getParent() instanceof RecyclerView)) {
            picture = (View) picture.getParent();
        }
        picture.performClick();
        Intent detail = driver.waitForNextActivity(pictures, Duration.ofSeconds(5));
        assertEquals(PictureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post.id, detail.getStringExtra("picture_id"));
        Activity picturePage = driver.launch(detail);
        assertTrue(driver.shownTexts(picturePage).toString(), AppDriver.waitFor(() -> {
            java.util.List<String> shown = driver.shownTexts(laidOut(picturePage));
            return shown.contains("#Pierlights at dusk") && shown.contains("Tomas");
        }, Duration.ofSeconds(5)));
        // its like and a comment reach the post
        picturePage.findViewById(R.id.tv_picture_likes).performClick();
        ((TextView) picturePage.findViewById(R.id.et_picture_comment)).setText("lovely light");
        picturePage.findViewById(R.id.btn_picture_comment_send).performClick();
        long mira = store.userByEmail("mira@example.com").id;
        assertTrue(AppDriver.waitFor(() -> {
            synchronized (store) {
                return post.likes.contains(mira) && store.commentsOn(post.id).size() == 1;
            }
        }, Duration.ofSeconds(5)));
        assertTrue(AppDriver.waitFor(() -> driver.shownTexts(laidOut(picturePage)).contains("Mira: lovely light"), Duration.ofSeconds(5)));
        // its share opens the share panel of a picture, whose "Copy link" copies the picture's link from the server
        tapOnSharePanel(picturePage, picturePage.getString(R.string.share_channel_copy_link));
        ClipboardManager clipboard = (ClipboardManager) picturePage.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue("the picture's link was not copied", AppDriver.waitFor(() -> clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/image?image_id=" + post.id), Duration.ofSeconds(5)));

        Activity collabs = openChart(driver, main, "Top collabs", CollabChartActivity.class);
        assertTrue(driver.shownTexts(collabs).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(collabs)).contains("River Lights"), Duration.ofSeconds(5)));

        Activity tags = openChart(driver, main, "Hot hashtags", HotHashActivity.class);
        assertTrue(driver.shownTexts(tags).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(tags)).toString().contains("#Pierlights"), Duration.ofSeconds(5)));
        while (driver.waitForNextActivity(tags, Duration.ofMillis(100)) != null) {
            // pages opened before
        }
        RecyclerView tagList = tags.findViewById(R.id.recycler_view);
        for (int i = 0; i < tagList.getChildCount(); i++) {
            TextView name = tagList.getChildAt(i).findViewById(R.id.hash_tag_name);
            if (name != null && name.getText().toString().endsWith("#Pierlights")) {
                tagList.getChildAt(i).performClick();
            }
        }
        Intent topic = driver.waitForNextActivity(tags, Duration.ofSeconds(5));
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("pierlights", topic.getStringExtra("id"));
        // the topic lists the picture post as its card, whose Repost opens the post's repost dialog
        FragmentActivity topicPage = (FragmentActivity) driver.launch(topic);
        assertTrue("no card of the picture post on its topic", AppDriver.waitFor(
                () -> PlayDetailCommentsTest.holderOf(topicPage, "#Pierlights at dusk") != null, Duration.ofSeconds(10)));
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(topicPage, "#Pierlights at dusk")).repost);
        assertTrue("the picture card's Repost opened no repost dialog", AppDriver.waitFor(
                () -> RepostTest.repostDialog(topicPage.getSupportFragmentManager()) != null, Duration.ofSeconds(3)));
        RepostTest.repostDialog(topicPage.getSupportFragmentManager()).dismissAllowingStateLoss();

        // the picture's share panel's Not interested takes its post out of Mira's feed
        tapOnSharePanel(picturePage, picturePage.getString(R.string.unwant_share));
        assertTrue("the post stayed in Mira's feed", AppDriver.waitFor(
                () -> !store.feed(store.userByEmail("mira@example.com"), false).contains(post), Duration.ofSeconds(5)));
    }

    /** The singers chart's country line opens the country picker; the country picked leaves its singers only. */
    @Test
    public void theSingersChartShowsTheCountryPicked() throws Exception {
        AppDriver driver = new AppDriver();
        Activity main = openDiscover(driver);
        Activity singers = openChart(driver, main, "Top singers", UserChartActivity.class);
        assertTrue(AppDriver.waitFor(() -> driver.shownTexts(laidOut(singers)).contains("Mira"), Duration.ofSeconds(5)));

        AppDriver.findText(singers.getWindow().getDecorView(), "Worldwide").performClick();
        Intent pick = driver.waitForNextActivity(singers, Duration.ofSeconds(5));
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        // opened with the server stopped, the picker shows its retry in words; once the server answers, a touch on it loads the countries
        Backend server = TestServer.get();
        int http = server.httpPort(), gateway = server.gatewayPort();
        Activity location;
        try {
            server.stop();
            Activity opened = driver.launch(pick);
            assertTrue("no retry shown", AppDriver.waitFor(() -> AppDriver.findText(laidOut(opened).findViewById(R.id.ll_nodata_refresh),
                    opened.getString(R.string.network_error_tips)) != null, Duration.ofSeconds(15)));
            location = opened;
        } finally {
            server.start(http, gateway);
        }
        AppDriver.touch(location.findViewById(R.id.ll_nodata_refresh));
        assertTrue(driver.shownTexts(location).toString(), AppDriver.waitFor(
                () -> AppDriver.findText(laidOut(location).getWindow().getDecorView(), "Indonesia") != null, Duration.ofSeconds(5)));
        View country = AppDriver.findText(location.getWindow().getDecorView(), "Indonesia");
        while (!(country.getParent() instanceof RecyclerView)) {
            country = (View) country.getParent();
        }
        country.performClick();
        assertTrue(location.isFinishing());
        // the country's chart asked with the server stopped shows the chart's retry; once the server answers, a touch on it loads that chart
        try {
            server.stop();
            shadowOf(singers).receiveResult(pick, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
            assertTrue("no chart retry shown", AppDriver.waitFor(() -> AppDriver.findText(laidOut(singers).findViewById(R.id.ll_nodata_refresh),
                    singers.getString(R.string.network_error_tips)) != null, Duration.ofSeconds(15)));
        } finally {
            server.start(http, gateway);
        }
        AppDriver.touch(singers.findViewById(R.id.ll_nodata_refresh));

        assertTrue(driver.shownTexts(singers).toString(), AppDriver.waitFor(() -> {
            java.util.List<String> shown = driver.shownTexts(laidOut(singers));
            return shown.contains("Indonesia") && shown.contains("Tomas") && !shown.contains("Mira") && !shown.contains("Noor");
        }, Duration.ofSeconds(5)));
        // the picker's back leaves the region as it was
        AppDriver.findText(singers.getWindow().getDecorView(), "Indonesia").performClick();
        Activity again = driver.launch(driver.waitForNextActivity(singers, Duration.ofSeconds(5)));
        AppDriver.touch(AppDriver.findText(again.findViewById(R.id.back_iv), "<"));
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    /**
     * The contests page as a recording card's Join now opens it: the running contests of the
     * feed's channel; a contest opens its page.
     */
    @Test
    // a window as tall as the one the feed's cards are laid out on, so that the card's Join now is on it
    @Config(qualifiers = "w480dp-h4000dp")
    public void theContestsPageOpensAContest() throws Exception {
        // Tomas's recording in the seed's contest, newest in Mira's feed
        Store store = TestServer.get().store();
        store.post(store.recording("2001").postId).created = System.currentTimeMillis() / 1000 + 600;
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        while (driver.waitForNextActivity(main, Duration.ofMillis(100)) != null) {
            // pages the home screen opened by itself
        }
        // its card's Join now
        TrendTweetHolder[] card = new TrendTweetHolder[1];
        assertTrue("no card of the recording in a contest", AppDriver.waitFor(() -> (card[0] = (TrendTweetHolder)
                PlayDetailCommentsTest.holderOf(main, "First try at River Lights")) != null, Duration.ofSeconds(15)));
        assertNotNull("the card shows no contest", AppDriver.findText(card[0].itemView, "Summer Duet Cup"));
        AppDriver.touch(AppDriver.findText(card[0].itemView, "Join now"));
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertEquals(ContestActivity.class.getName(), next.getComponent().getClassName());
        Activity contests = driver.launch(next);
        assertTrue(driver.shownTexts(contests).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(contests)).contains("Summer Duet Cup"), Duration.ofSeconds(5)));
        assertFalse(driver.shownTexts(contests).contains("Spring Ballad Night"));

        View row = AppDriver.findText(contests.getWindow().getDecorView(), "Summer Duet Cup");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent page = driver.waitForNextActivity(contests, Duration.ofSeconds(5));
        assertNotNull("the contest opened nothing", page);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/contests/summer-duet", page.getStringExtra("url"));
    }

    /** Signs Mira in and opens the discover page, the third page of the home screen's second tab. */
    /** Opens the picture page's share panel and taps its item that reads the label. */
    private static void tapOnSharePanel(Activity picturePage, String label) throws InterruptedException {
        picturePage.findViewById(R.id.btn_picture_share).performClick();
        Fragment[] panel = new Fragment[1];
        assertTrue("no " + label + " on the share panel", AppDriver.waitFor(() -> (panel[0] = ((FragmentActivity) picturePage)
                .getSupportFragmentManager().findFragmentByTag("PlayDetailShareDialog")) != null && panel[0].getView() != null
                && AppDriver.findText(panel[0].getView(), label) != null, Duration.ofSeconds(3)));
        View item = AppDriver.findText(panel[0].getView(), label);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    static Activity openDiscover(AppDriver driver) throws Exception {
        return openDiscover(driver, false);
    }

    /**
     * Opened first with the server stopped (serverStopped), the discover page shows its retry in words; once the
     * server answers, a touch on it loads the charts, and the retry is gone.
     */
    static Activity openDiscover(AppDriver driver, boolean serverStopped) throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_1).performClick();
        String discover = main.getString(R.string.fragment_discover_title);
        String retry = main.getString(R.string.network_error_tips);
        AppDriver.waitFor(() -> driver.shownTexts(laidOut(main)).contains("Friday Karaoke"), Duration.ofSeconds(10));
        View tab = (View) AppDriver.findText(main.getWindow().getDecorView(), discover).getParent();
        if (serverStopped) {
            Backend server = TestServer.get();
            int http = server.httpPort(), gateway = server.gatewayPort();
            try {
                server.stop();
                tab.performClick();
                assertTrue("no retry shown: " + driver.shownTexts(main), AppDriver.waitFor(
                        () -> AppDriver.findText(laidOut(main).getWindow().getDecorView(), retry) != null, Duration.ofSeconds(15)));
            } finally {
                server.start(http, gateway);
            }
            // the screen drawn as the phone draws it once its frames have passed, which ends the pager's scroll to the
            // page (until then the page lies off the screen)
            View window = main.getWindow().getDecorView();
            AppDriver.framesPassed(window);
            AppDriver.touch(AppDriver.findText(window, retry));
        } else {
            tab.performClick();
        }
        AppDriver.waitFor(() -> driver.shownTexts(laidOut(main)).contains("Top singers"), Duration.ofSeconds(10));
        assertTrue(driver.shownTexts(main).toString(), driver.shownTexts(main).contains("Top singers")
                && AppDriver.findText(main.getWindow().getDecorView(), retry) == null);
        return main;
    }

    /** Taps the "All" of the chart with the title and opens the page it starts. */
    static Activity openChart(AppDriver driver, Activity main, String title, Class<?> page) throws Exception {
        while (driver.waitForNextActivity(main, Duration.ofMillis(100)) != null) {
            // pages opened before
        }
        View section = AppDriver.findText(laidOut(main).getWindow().getDecorView(), title);
        assertNotNull("no chart " + title, section);
        while (section.findViewById(R.id.btn_action) == null) {
            section = (View) section.getParent();
        }
        section.findViewById(R.id.btn_action).performClick();
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull(title + " opened nothing", next);
        assertEquals(page.getName(), next.getComponent().getClassName());
        return driver.launch(next);
    }

    static Activity laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return activity;
    }
}
