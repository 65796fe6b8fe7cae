package com.lorrenia.quasato.trend.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.backend.Store;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.playdetail.PlayDetailActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.trend.binder.TrendMusicAudioTweetBinder;
import com.lorrenia.quasato.trend.binder.TrendTweetHolder;
import com.lorrenia.quasato.trend.feed.TrendAdapter;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's trend tab shows the feed of the server as cards, each post through the card of
 * its kind; a tap on a recording's card plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendHomeFeedTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    @Test
    public void theTrendTabShowsARecordingPostAsItsCard() throws Exception {
        Store store = TestServer.get().store();
        Store.User singer = store.userByEmail("mira@example.com");
        Store.Recording rec = store.createRecording(singer, null, "audio", "a song for the home feed");
        rec.mediaUrl = TestServer.get().baseUrl() + "/media/home-feed";
        store.publish(rec, rec.description, System.currentTimeMillis() / 1000);
        TestAccounts.signIn("mira@example.com", "mira-sings");

        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        TrendTweetHolder card = null;
        RecyclerView list = null;
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (card == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View root = main.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 4000);
            List<RecyclerView> lists = new ArrayList<>();
            feedLists(root, lists);
            for (RecyclerView shown : lists) {
                for (int c = 0; c < shown.getChildCount(); c++) {
                    RecyclerView.ViewHolder holder = shown.getChildViewHolder(shown.getChildAt(c));
                    if (holder instanceof TrendTweetHolder
                            && "a song for the home feed".equals(((TrendTweetHolder) holder).text.getText().toString())) {
                        card = (TrendTweetHolder) holder;
                        list = shown;
                    }
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("no card of the post in the trend tab", card);
        assertEquals(singer.stageName, card.name.getText().toString());
        TrendAdapter adapter = (TrendAdapter) list.getAdapter();
        assertTrue(adapter.getComponents().get(card.getItemViewType()) instanceof TrendMusicAudioTweetBinder);

        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages the home screen opened by itself
        }
        card.itemView.performClick();
        Intent play = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("a tap on the card played nothing", play);
        assertEquals(PlayDetailActivity.class.getName(), play.getComponent().getClassName());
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
