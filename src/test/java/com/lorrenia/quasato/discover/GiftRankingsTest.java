package com.lorrenia.quasato.discover;

import static com.lorrenia.quasato.discover.DiscoverChartsTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.activity.GiftRankActivity;
import com.lorrenia.quasato.live.activity.StarLightRankActivity;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.playdetail.PlayDetailActivity;
import com.lorrenia.quasato.playdetail.PlayDetailCommentsTest;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The gift rankings: the discover page's starlight and wealth charts open their ranking page with
 * the users in order, and a recording's gift row on its play page opens its gift ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftRankingsTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Before
    public void reset() {
        PlayerManager.getInstance().stop();
        PlayListManager.PlayerState.clearPlayList();
    }

    @Test
    public void theStarlightAndWealthChartsRankTheGifts() throws Exception {
        Store store = TestServer.get().store();
        Store.User starla = user(store, "Starla");
        Store.User vega = user(store, "Vega");
        Store.User goldie = user(store, "Goldie");
        store.giftRecording(store.createRecording(vega, null, "audio", "vega's song"), goldie.id, "2", 10);
        store.giftRecording(store.createRecording(starla, null, "audio", "starla's song"), goldie.id, "2", 20);
        AppDriver driver = new AppDriver();
        Activity main = DiscoverChartsTest.openDiscover(driver);

        Activity stars = DiscoverChartsTest.openChart(driver, main, "Starlight chart", StarLightRankActivity.class);
        assertTrue(driver.shownTexts(stars).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(stars)).contains("Vega"), Duration.ofSeconds(5)));
        List<String> shown = driver.shownTexts(stars);
        assertTrue(shown.toString(), 0 <= shown.indexOf("Starla") && shown.indexOf("Starla") < shown.indexOf("Vega"));

        Activity wealth = DiscoverChartsTest.openChart(driver, main, "Wealth chart", StarLightRankActivity.class);
        assertTrue(driver.shownTexts(wealth).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(laidOut(wealth)).contains("Goldie"), Duration.ofSeconds(5)));
        shown = driver.shownTexts(wealth);
        assertTrue(shown.toString(), 0 <= shown.indexOf("Goldie") && shown.indexOf("Goldie") < shown.indexOf("Mira"));
        // the signed-in user's own place, under the list: Mira's crown on Tomas's song and her gifts in the party room
        TextView own = wealth.findViewById(R.id.txt_content);
        assertTrue(AppDriver.waitFor(() -> own.getText().toString().contains("with 200 gold sent"), Duration.ofSeconds(5)));
    }

    @Test
    public void aRecordingsGiftRowOpensItsGivers() throws Exception {
        Store.Recording rec = recordingOfMira("a song people gave gifts to");
        Store store = TestServer.get().store();
        store.giftRecording(rec, user(store, "Annika").id, "1", 3);
        store.giftRecording(rec, user(store, "Bertil").id, "2", 1);
        AppDriver driver = new AppDriver();

        Activity ranking = openGiftRanking(driver, rec, R.id.rl_users_item_gift_ranking_playdetail);
        assertTrue(driver.shownTexts(ranking).toString(), AppDriver.waitFor(() -> {
            List<String> shown = driver.shownTexts(laidOut(ranking));
            return shown.contains("Annika") && shown.contains("Bertil");
        }, Duration.ofSeconds(5)));
        List<String> shown = driver.shownTexts(ranking);
        assertTrue(shown.toString(), 0 <= shown.indexOf("Bertil") && shown.indexOf("Bertil") < shown.indexOf("Annika"));
        assertTrue(shown.toString(), shown.contains("60") && shown.contains("3"));
    }

    /** A recording nobody gave a gift to shows the row's empty panel, and its gift ranking the empty view. */
    @Test
    public void aRecordingWithoutGiftsShowsAnEmptyRanking() throws Exception {
        Store.Recording rec = recordingOfMira("a song still waiting for gifts");
        AppDriver driver = new AppDriver();

        Activity ranking = openGiftRanking(driver, rec, R.id.ly_no_data);
        assertTrue(AppDriver.waitFor(() -> ranking.findViewById(R.id.lyt_error).isShown(), Duration.ofSeconds(5)));
        assertFalse(ranking.findViewById(R.id.recycler_view).isShown());
    }

    private static Store.Recording recordingOfMira(String text) {
        Store store = TestServer.get().store();
        Store.Recording rec = store.createRecording(store.userByEmail("mira@example.com"), null, "audio", text);
        rec.mediaUrl = TestServer.get().baseUrl() + "/media/" + rec.id;
        store.publish(rec, rec.description, System.currentTimeMillis() / 1000 + 60);
        return rec;
    }

    /** Signs Tomas in, plays the recording from its card in the home feed and taps the view of its gift row. */
    private static Activity openGiftRanking(AppDriver driver, Store.Recording rec, int tapped) throws Exception {
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        RecyclerView.ViewHolder[] card = new RecyclerView.ViewHolder[1];
        assertTrue("no card of the recording in the feed", AppDriver.waitFor(
                () -> (card[0] = PlayDetailCommentsTest.holderOf(main, rec.description)) != null,
                Duration.ofSeconds(15)));
        while (driver.waitForNextActivity(main, Duration.ofMillis(100)) != null) {
            // pages the home screen opened by itself
        }
        card[0].itemView.performClick();
        Intent play = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("a tap on the card played nothing", play);
        assertEquals(PlayDetailActivity.class.getName(), play.getComponent().getClassName());
        Activity page = driver.launch(play);
        assertTrue(driver.shownTexts(page).toString(), AppDriver.waitFor(() -> {
            View row = laidOut(page).findViewById(tapped);
            return row != null && row.isShown();
        }, Duration.ofSeconds(5)));
        AppDriver.touch(page.findViewById(tapped));
        Intent next = driver.waitForNextActivity(page, Duration.ofSeconds(5));
        assertNotNull("the gift row opened nothing", next);
        assertEquals(GiftRankActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rec.id, next.getStringExtra("recordingId"));
        return driver.launch(next);
    }

    private static Store.User user(Store store, String name) {
        Store.User u = store.register(name.toLowerCase() + "-" + System.nanoTime() + "@example.com", "secret-1", null);
        u.stageName = name;
        return u;
    }
}
