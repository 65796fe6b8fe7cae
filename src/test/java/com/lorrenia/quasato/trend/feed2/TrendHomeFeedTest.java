package com.lorrenia.quasato.trend.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lorrenia.quasato.detail.RepostTest.laidOut;
import static com.lorrenia.quasato.detail.RepostTest.tagged;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.detail.ui.combined.RepostDialogFragment;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.share.ui.PlayDetailShareDialog;
import com.lorrenia.quasato.playdetail.PlayDetailActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.trend.binder.TrendMusicAudioTweetBinder;
import com.lorrenia.quasato.trend.binder.TrendTweetHolder;
import com.lorrenia.quasato.trend.feed.TrendAdapter;
import com.lorrenia.quasato.trend.tabchannel.DiyTabCategoryActivity;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's trend tab shows the feed of the server as cards, each post through the card of
 * its kind; a recording card's heart likes and unlikes it, and a tap on the card plays it. Its
 * song's sing menu, on a solo, has Join collab open the song's page on its collabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendHomeFeedTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    @Test
    // a window as tall as the one the touches lay the home out on: the posts of earlier tests come
    // before the card, and a shorter window's layout would recycle it under the touch
    @Config(qualifiers = "w480dp-h4000dp")
    public void theTrendTabShowsARecordingPostAsItsCard() throws Exception {
        Store store = TestServer.get().store();
        // Tomas, whom Mira follows, joined Noor's collab of River Lights
        Store.User viewer = store.userByEmail("mira@example.com"), singer = store.userByEmail("tomas@example.com");
        store.follow(viewer, singer.id);
        Store.Recording invite = store.createRecording(store.userByEmail("noor@example.com"), "s1", "audio_collab_invite", "sing it with me");
        invite.mediaUrl = TestServer.get().baseUrl() + "/media/home-feed-invite";
        Store.Recording rec = store.createRecording(singer, "s1", "audio_collab_join", "a song for the home feed");
        rec.mediaUrl = TestServer.get().baseUrl() + "/media/home-feed";
        rec.inviteId = invite.id;
        Store.Post post = store.publish(rec, rec.description, System.currentTimeMillis() / 1000);
        TestAccounts.signIn("mira@example.com", "mira-sings");
        try {
            showsTheCard(store, viewer, singer, rec, post);
        } finally {
            store.deleteRecording(singer, rec.id);
            store.deleteRecording(store.userByEmail("noor@example.com"), invite.id);
        }
    }

    private static void showsTheCard(Store store, Store.User viewer, Store.User singer, Store.Recording rec, Store.Post post) throws Exception {
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        TrendTweetHolder[] card = new TrendTweetHolder[1];
        assertTrue("no card of the post in the trend tab",
                AppDriver.waitFor(() -> (card[0] = cardOf(main, "a song for the home feed")) != null, Duration.ofSeconds(15)));
        RecyclerView list = (RecyclerView) card[0].itemView.getParent();
        assertEquals(singer.stageName, card[0].name.getText().toString());
        TrendAdapter adapter = (TrendAdapter) list.getAdapter();
        assertTrue(adapter.getComponents().get(card[0].getItemViewType()) instanceof TrendMusicAudioTweetBinder);
        // the card shows the song and the partner; a tap on them opens the song's sing menu
        TextView song = AppDriver.findText(card[0].itemView, "River Lights · with Noor");
        assertTrue("the card shows no song and partner", song != null && song.isShown());
        touch(main, song);
        assertTrue("the song opened no sing menu", AppDriver.waitFor(() -> CollabDialogHelper.dialog != null && CollabDialogHelper.dialog.isShowing(), Duration.ofSeconds(5)));
        CollabDialogHelper.dialog.dismiss();

        // the heart likes the recording on the server and the card shows it; a second tap unlikes it
        assertEquals("0", card[0].likeCount.getText().toString());
        assertNotNull("the heart not liked shows no picture", card[0].like.getDrawable());
        touch(main, card[0].like);
        assertTrue("the heart's like did not reach the server", AppDriver.waitFor(() -> liked(store, rec, viewer), Duration.ofSeconds(5)));
        assertTrue(card[0].like.isLiked());
        assertEquals("1", card[0].likeCount.getText().toString());
        touch(main, card[0].like);
        assertTrue("the heart's unlike did not reach the server", AppDriver.waitFor(() -> !liked(store, rec, viewer), Duration.ofSeconds(5)));
        assertEquals("0", card[0].likeCount.getText().toString());

        // the followed author's button reads Following and unfollows him; a second tap follows again
        assertEquals("Following", card[0].follow.getText().toString());
        touch(main, card[0].follow);
        assertTrue("the unfollow did not reach the server", AppDriver.waitFor(() -> !follows(store, viewer, singer), Duration.ofSeconds(5)));
        assertEquals("Follow", card[0].follow.getText().toString());
        touch(main, card[0].follow);
        assertTrue("the follow did not reach the server", AppDriver.waitFor(() -> follows(store, viewer, singer), Duration.ofSeconds(5)));

        // Repost opens the repost dialog; WhatsApp (not installed) the recording's share panel
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        touch(main, card[0].repost);
        assertTrue("Repost opened no repost dialog", AppDriver.waitFor(() -> tagged(fragments, RepostDialogFragment.class.getSimpleName()) != null, Duration.ofSeconds(5)));
        tagged(fragments, RepostDialogFragment.class.getSimpleName()).dismissAllowingStateLoss();
        touch(main, card[0].quickShare);
        String panel = PlayDetailShareDialog.class.getSimpleName();
        assertTrue("WhatsApp opened no share panel", AppDriver.waitFor(() -> tagged(fragments, panel) != null, Duration.ofSeconds(5)));
        tagged(fragments, panel).dismissAllowingStateLoss();

        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages the home screen opened by itself
        }
        touch(main, card[0].text);
        Intent play = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("a tap on the card played nothing", play);
        assertEquals(PlayDetailActivity.class.getName(), play.getComponent().getClassName());

        // Not interested takes the post out of Mira's feed
        touch(main, card[0].dislike);
        assertTrue("the post stayed in Mira's feed", AppDriver.waitFor(() -> !store.feed(viewer, false).contains(post), Duration.ofSeconds(5)));
    }

    @Test
    // the touches' window, as above
    @Config(qualifiers = "w480dp-h4000dp")
    public void joinCollabOnASoloOpensTheSongOnItsCollabs() throws Exception {
        // a solo of River Lights by Tomas, whom Mira follows: a recording with no collab to join
        Store store = TestServer.get().store();
        Store.User viewer = store.userByEmail("mira@example.com"), singer = store.userByEmail("tomas@example.com");
        store.follow(viewer, singer.id);
        Store.Recording solo = store.createRecording(singer, "s1", "audio", "a solo for the home feed");
        solo.mediaUrl = TestServer.get().baseUrl() + "/media/home-feed-solo";
        store.publish(solo, solo.description, System.currentTimeMillis() / 1000);
        TestAccounts.signIn("mira@example.com", "mira-sings");
        try {
            joinCollabOpensTheSongOnItsCollabs();
        } finally {
            store.deleteRecording(singer, solo.id);
        }
    }

    private static void joinCollabOpensTheSongOnItsCollabs() throws Exception {
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        TrendTweetHolder[] card = new TrendTweetHolder[1];
        assertTrue("no card of the solo in the trend tab",
                AppDriver.waitFor(() -> (card[0] = cardOf(main, "a solo for the home feed")) != null, Duration.ofSeconds(15)));
        // the card's song offers Sing (no Join): a tap on it opens the sing menu
        assertEquals("Sing", card[0].songSing.getText().toString());
        TextView song = AppDriver.findText(card[0].itemView, "River Lights");
        assertNotNull("the card shows no song", song);
        CollabDialogHelper.dialog = null;
        touch(main, song);
        assertTrue("the song opened no sing menu", AppDriver.waitFor(() -> CollabDialogHelper.dialog != null && CollabDialogHelper.dialog.isShowing(), Duration.ofSeconds(5)));
        TextView join = AppDriver.findText(CollabDialogHelper.dialog.getWindow().getDecorView(), "Join collab");
        assertNotNull("the sing menu offers no Join collab", join);

        // Join collab, with no collab to join, opens the song's page on its Hot collabs
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages the home screen opened by itself
        }
        AppDriver.touch(join);
        Intent opened = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("Join collab opened nothing", opened);
        assertEquals(SingSongDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity page = driver.launch(opened);
        ViewPager tabs = page.findViewById(com.lorrenia.quasato.R.id.vp_activity_sing_song_detail_new);
        assertEquals("Hot collabs", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()).toString());
    }

    /** Touches the control with the home laid out on a 480 x 4000 window, where the card is within the screen. */
    private static void touch(Activity main, View control) {
        laidOut(main);
        AppDriver.touch(control);
    }

    private static boolean follows(Store store, Store.User user, Store.User other) {
        synchronized (store) {
            return user.following.contains(other.id);
        }
    }

    @Test
    // a 480 x 800 phone, its words measured as drawn
    @Config(qualifiers = "w320dp-h533dp-hdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePopularTabListsRefreshesAndLoadsTheNextPage() throws Exception {
        Store store = TestServer.get().store();
        Store.User noor = store.register("popular-tab-singer@example.com", "sings-loud", null);
        noor.stageName = "Piet Calloway";
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 21; i++) {
            Store.Recording rec = store.createRecording(noor, null, "audio", "popular post " + i);
            store.publish(rec, rec.description, i == 0 ? 1 : now - i);
        }
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        ViewPager pager = main.findViewById(com.lorrenia.quasato.R.id.sing_view_pager);
        // the server's tabs (the seed's default channels), not the page's own fallback tabs
        assertTrue("no trend tabs of the server", AppDriver.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1
                && ((TrendTabAdapter) pager.getAdapter()).getTabCategories().get(1).getUrl().endsWith("feeds/trending"), Duration.ofSeconds(15)));
        TrendTabAdapter tabs = (TrendTabAdapter) pager.getAdapter();
        assertEquals(Arrays.asList("Following", "Popular", "Nearby"), Arrays.asList(String.valueOf(tabs.getPageTitle(0)),
                String.valueOf(tabs.getPageTitle(1)), String.valueOf(tabs.getPageTitle(2))));
        // the channel button opens the channel picker
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages the home screen opened by itself
        }
        View classify = main.findViewById(com.lorrenia.quasato.R.id.iv_content_classify_fragment_trend_main);
        assertEquals("Channels", String.valueOf(classify.getContentDescription()));
        AppDriver.touch(classify);
        Intent channels = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("the channel button opened nothing", channels);
        assertEquals(DiyTabCategoryActivity.class.getName(), channels.getComponent().getClassName());
        // a new singer nobody follows: her posts are in the Popular tab only
        ((View) AppDriver.findText(main.getWindow().getDecorView(), "Popular").getParent()).performClick();
        assertTrue("Popular lists no post of the server",
                AppDriver.waitFor(() -> cardOf(main, "popular post 1") != null, Duration.ofSeconds(15)));
        // with Follow, Not interested and More the author's name stays on one line, read whole
        assertEquals(1, cardOf(main, "popular post 1").name.getLineCount());
        assertEquals("the author's name is cut", 0, cardOf(main, "popular post 1").name.getLayout().getEllipsisCount(0));
        RecyclerView list = (RecyclerView) cardOf(main, "popular post 1").itemView.getParent();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();

        Store.Recording fresh = store.createRecording(noor, null, "audio", "published after the page loaded");
        store.publish(fresh, fresh.description, now + 60);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue("the pull to refresh brought no new post",
                AppDriver.waitFor(() -> cardOf(main, "published after the page loaded") != null, Duration.ofSeconds(15)));

        // on a phone-sized screen the first page does not fit: a scroll to its end loads the next page
        int firstPage = list.getAdapter().getItemCount();
        View root = main.getWindow().getDecorView();
        assertTrue("the end of the list loaded no next page", AppDriver.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() > firstPage;
        }, Duration.ofSeconds(15)));
        // the sing button opens the song library, the home screen's Sing tab
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages the home screen opened by itself
        }
        View sing = main.findViewById(com.lorrenia.quasato.R.id.imb_sing);
        assertEquals("Sing", String.valueOf(sing.getContentDescription()));
        AppDriver.touch(sing);
        Intent library = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("the sing button opened nothing", library);
        assertEquals(MainActivity.class.getName(), library.getComponent().getClassName());
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, library));
        assertTrue("the Sing tab is not shown", AppDriver.waitFor(() -> main.findViewById(com.lorrenia.quasato.R.id.vtb_pager) != null
                && main.findViewById(com.lorrenia.quasato.R.id.vtb_pager).isShown(), Duration.ofSeconds(10)));
    }

    @Test
    public void theNearbyTabListsThePostsNearestTheDeviceFirst() throws Exception {
        Store store = TestServer.get().store();
        Store.User singer = store.register("nearby-tab-singer@example.com", "sings-near", null);
        Store.Recording rec = store.createRecording(singer, null, "audio", "sung by the harbour");
        // posted long ago: only its place puts it first
        Store.Post post = store.publish(rec, rec.description, 1);
        post.location = new com.google.gson.JsonObject();
        post.location.addProperty("name", "Reykjavik");
        post.location.addProperty("latitude", 64.14);
        post.location.addProperty("longitude", -21.94);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(64.15);
        here.setLongitude(-21.95);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        TestAccounts.signIn("mira@example.com", "mira-sings");

        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        assertTrue("no Nearby tab", AppDriver.waitFor(() -> AppDriver.findText(main.getWindow().getDecorView(), "Nearby") != null, Duration.ofSeconds(15)));
        ((View) AppDriver.findText(main.getWindow().getDecorView(), "Nearby").getParent()).performClick();
        assertTrue("Nearby lists no post near the device",
                AppDriver.waitFor(() -> cardOf(main, "sung by the harbour") != null, Duration.ofSeconds(15)));
        // the list it is in shows it as its first post, before the seed's post in Jakarta
        RecyclerView list = (RecyclerView) cardOf(main, "sung by the harbour").itemView.getParent();
        TrendTweetHolder first = null;
        for (int c = list.getChildCount() - 1; c >= 0; c--) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
            first = holder instanceof TrendTweetHolder ? (TrendTweetHolder) holder : first;
        }
        assertEquals("sung by the harbour", first.text.getText().toString());
    }

    private static boolean liked(Store store, Store.Recording rec, Store.User user) {
        synchronized (store) {
            return rec.likes.contains(user.id);
        }
    }

    /** The card of the trend tab's lists that shows the post's text; null while there is none. */
    private static TrendTweetHolder cardOf(Activity main, String text) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        List<RecyclerView> lists = new ArrayList<>();
        feedLists(root, lists);
        TrendTweetHolder card = null;
        for (RecyclerView shown : lists) {
            for (int c = 0; c < shown.getChildCount(); c++) {
                RecyclerView.ViewHolder holder = shown.getChildViewHolder(shown.getChildAt(c));
                // the one on the screen (the tab shown) before one in a tab beside it
                if (holder instanceof TrendTweetHolder && text.equals(((TrendTweetHolder) holder).text.getText().toString())
                        && (card == null || holder.itemView.getGlobalVisibleRect(new Rect()))) {
                    card = (TrendTweetHolder) holder;
                }
            }
        }
        return card;
    }

    private static void feedLists(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof TrendAdapter) {
            lists.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                feedLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }
}
