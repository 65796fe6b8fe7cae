package com.lorrenia.livelib.rank;

import static com.lorrenia.livelib.LiveScreens.onScreen;
import static com.lorrenia.livelib.LiveScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.livelib.LiveScreens;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The live rankings from the hall: its Top stars item opens the ranking on the stars that received
 * the most starlight, and its other tab lists the users who sent the most gold.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRankingTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    private static String first(String category) {
        PartyRankingList[] list = new PartyRankingList[1];
        LiveRepository.INSTANCE.loadRanking(category, new io.reactivex.observers.DisposableObserver<PartyRankingList>() {
            @Override
            public void onNext(PartyRankingList value) {
                list[0] = value;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onComplete() {
            }
        });
        try {
            LiveTests.await(() -> list[0] != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return list[0].userList.get(0).userInfo.stageName;
    }

    @Test
    public void theHallsTopStarsOpenTheRankingOfStarsAndGifters() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        // a Rose (gift 1 of the example seed) from Mira to Tomas (1002)
        LiveTests.result(LiveGiftRepository.INSTANCE.sendGift(1002L, 1, null, 1, String.valueOf(System.nanoTime()),
                null, null, "live", null, null, null, null, null, null));
        AppDriver driver = new AppDriver();
        Activity hall = LiveScreens.openLiveHall(driver);
        hall.findViewById(R.id.llyt_live_hall_home_item_top_stars).performClick();
        Intent next = driver.waitForNextActivity(hall, Duration.ofSeconds(5));
        assertEquals(LiveRankingActivity.class.getName(), next.getComponent().getClassName());

        Activity ranking = driver.launch(next);
        // each tab's first row is the server's first: the star with the most starlight, the user who sent the most gold
        waitUntil(ranking, () -> onScreen(ranking).contains(first("0")));
        LiveScreens.tapTab(ranking.findViewById(R.id.live_contribute_tab_layout), ranking.getString(R.string.live_rank_top_gifters));
        waitUntil(ranking, () -> onScreen(ranking).contains(first("1")));
    }

    /** Under a right-to-left layout the pages are mirrored, and the rule button explains the page shown. */
    @Test
    public void rightToLeftRuleExplainsThePageShown() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        java.util.Locale before = java.util.Locale.getDefault();
        com.lorrenia.framework.utils.DeviceUtils.updateLocale(new java.util.Locale("ar"), driver.app);
        try {
            // as the hall's Top stars opens it
            Activity ranking = driver.launch(new Intent(driver.app, LiveRankingActivity.class).putExtra("DATA_TYPE_RANK_TAB_INDEX", 0));
            com.flyco.tablayout.SlidingTabLayout tabs = ranking.findViewById(R.id.live_contribute_tab_layout);
            String shown = tabs.getTitleView(((android.support.v4.view.ViewPager) ranking.findViewById(R.id.live_contribute_view_pager)).getCurrentItem()).getText().toString();
            AppDriver.touch(ranking.findViewById(R.id.imb_rule));
            String rule = ranking.getString(shown.equals(ranking.getString(R.string.live_rank_top_starts))
                    ? R.string.live_rank_top_starts_rule : R.string.live_rank_top_gifters_rule);
            org.junit.Assert.assertNotNull(AppDriver.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), rule));
        } finally {
            com.lorrenia.framework.utils.DeviceUtils.updateLocale(before, driver.app);
        }
    }
}
