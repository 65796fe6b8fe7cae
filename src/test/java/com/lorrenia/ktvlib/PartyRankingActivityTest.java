package com.lorrenia.ktvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * As a person does it: the lobby's "Ranking" entry opens the party rankings
 * (PartyRankingActivity), whose top-rooms page lists the backend's rooms, the busiest first, and
 * whose top-singers page lists the singers with the most starlight.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRankingActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void routes() {
        // the plug-in registers its routes only on the JVM's first app start: as a fresh process's start
        new KtvProvider().onRegister();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    @Test
    public void theRankingListsTheTopRooms() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_1).performClick();
        TextView ranking = waitForText(main, main.getString(R.string.party_ktv_hall_label_ranking));
        shadowOf(driver.app).clearNextStartedActivities();
        ((View) ranking.getParent()).performClick();
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertEquals(PartyRankingActivity.class.getName(), next.getComponent().getClassName());
        Activity rankings = driver.launch(next);
        assertNotNull(waitForText(rankings, "Friday Karaoke"));
        // the room's number beside its name
        assertNotNull(waitForText(rankings, main.getString(R.string.party_ranking_top_room_id, 5001)));

        // the top singers' page: the seed's singers by their starlight (Tomas's liked recording)
        ((ViewPager) rankings.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertNotNull(waitForText(rankings, "Tomas"));
        // its tabs' titles read on its white
        com.flyco.tablayout.SlidingTabLayout tabs = rankings.findViewById(R.id.tabLayout);
        for (int tab = 0; tab < 2; tab++) {
            assertTrue("tab " + tab + " reads", tabs.getTitleView(tab).getCurrentTextColor() != android.graphics.Color.WHITE);
        }
        // the page's back closes it
        AppDriver.touch(rankings.findViewById(R.id.imb_backward));
        assertTrue(rankings.isFinishing());
    }

    /**
     * Under a right-to-left layout the rankings' pages are mirrored: each tab is titled by the page
     * under it, and the about button explains the page shown.
     */
    @Test
    public void rightToLeftTabsAreTitledByTheirPages() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        // the app switched to Arabic, as its language receiver does
        java.util.Locale before = java.util.Locale.getDefault();
        com.lorrenia.framework.utils.DeviceUtils.updateLocale(new java.util.Locale("ar"), driver.app);
        try {
            assertTrue(com.lorrenia.framework.utils.ResourceUtils.isRtlLayout());
            Activity rankings = driver.launch(new Intent(driver.app, PartyRankingActivity.class));
            com.flyco.tablayout.SlidingTabLayout tabs = rankings.findViewById(R.id.tabLayout);
            android.support.v4.app.FragmentManager pages = ((PartyRankingActivity) rankings).getSupportFragmentManager();
            for (int tab = 0; tab < 2; tab++) {
                String tag = "android:switcher:" + R.id.viewPager + ":" + tab;
                waitFor(() -> pages.findFragmentByTag(tag) != null);
                boolean singers = pages.findFragmentByTag(tag) instanceof com.lorrenia.ktvlib.fragment.PartyRankingTopSingersFragment;
                assertEquals(rankings.getString(singers ? R.string.party_rank_top_singers : R.string.party_rank_top_room),
                        tabs.getTitleView(tab).getText().toString());
            }
            AppDriver.touch(rankings.findViewById(R.id.party_ranking_about));
            String shown = tabs.getTitleView(((ViewPager) rankings.findViewById(R.id.viewPager)).getCurrentItem()).getText().toString();
            assertNotNull(AppDriver.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown));
        } finally {
            com.lorrenia.framework.utils.DeviceUtils.updateLocale(before, driver.app);
        }
    }

    /**
     * The room's stars (PartyStarActivity), opened from the star count in the room's head: who
     * received the most starlight in the room, from the seed.
     */
    @Test
    public void theRoomsStarsListWhoReceivedTheMost() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        LiveSdk.initialize(RuntimeEnvironment.getApplication());
        LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
        try {
            AppDriver driver = new AppDriver();
            Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
            main.findViewById(R.id.main_tab_1).performClick();
            View room = waitForText(main, "Friday Karaoke");
            while (!(room.getParent() instanceof RecyclerView)) {
                room = (View) room.getParent();
            }
            shadowOf(driver.app).clearNextStartedActivities();
            room.performClick();
            Activity party = driver.launch(driver.waitForNextActivity(main, Duration.ofSeconds(5)));
            Intent next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
            while (next != null && !PartyKtvActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
            }
            Activity ktv = driver.launch(next);
            View star = ktv.findViewById(R.id.head_bar_tv_star);
            waitFor(star::isShown);
            star.performClick();
            Intent stars = driver.waitForNextActivity(ktv, Duration.ofSeconds(5));
            assertEquals(PartyStarActivity.class.getName(), stars.getComponent().getClassName());
            Activity starPage = driver.launch(stars);
            assertNotNull(waitForText(starPage, "Tomas"));
            assertNotNull(waitForText(starPage, "120"));
            // she leaves her room as the quit dialog's leave does (else the process stays in it: the next app start's entry to it is taken as hers)
            ((PartyKtvActivity) ktv).getPartyFragment().runOnUi(null);
            waitFor(() -> !TestServer.get().store().members(5001).contains(1001L));
        } finally {
            LiveSdk.release();
            Gateway.logout(Gateway.getClient());
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", AppDriver.waitFor(condition, Duration.ofSeconds(10)));
    }

    private static TextView waitForText(Activity activity, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = AppDriver.findText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }
}
