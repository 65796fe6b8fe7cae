package com.lorrenia.livelib.room;

import static com.lorrenia.livelib.LiveScreens.onScreen;
import static com.lorrenia.livelib.LiveScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.livelib.LiveScreens;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.level.BroadcasterLevelActivity;
import com.lorrenia.livelib.level.BroadcasterLevelTaskActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A live room's rankings and levels as a viewer reaches them: the host bar's starlight opens the
 * host's contribution rank (who sent the host the most gold), and the level badge on the host's
 * card opens the viewer's own broadcaster level, or the broadcaster tasks for one without a level.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomRanksTest {

    private long liveId;
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void startsWithTheSeedsGold() throws Exception {
        // one backend per JVM: an earlier test may have spent mira's gold
        TestServer.get().store().liveGold.remove(1001L);
        liveId = LiveTests.noorStartsALive();
    }

    @After
    public void hostStops() throws Exception {
        LiveTests.hostEndsALive("noor@example.com", "noor-sings", liveId);
        UserAccount.helper.clearUserData();
        // and mira has the seed's gold again, for the tests after this one
        TestServer.get().store().liveGold.remove(1001L);
    }

    private Activity enterNoorsLive(String email, String password) throws Exception {
        TestAccounts.signIn(email, password);
        Activity hall = LiveScreens.openLiveHall(driver);
        Activity room = driver.launch(LiveScreens.tapLive(driver, hall, "Noor live"));
        waitUntil(room, () -> onScreen(room).contains("Noor"));
        return room;
    }

    /** Taps the host's avatar, then the level badge on the card that opens. */
    private Intent tapHostsLevel(Activity room) throws Exception {
        room.findViewById(R.id.iv_host_avatar).performClick();
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        waitUntil(room, () -> card.findViewById(R.id.live_host_level_img).isShown());
        card.findViewById(R.id.live_host_level_img).performClick();
        return driver.waitForNextActivity(room, Duration.ofSeconds(5));
    }

    @Test
    public void theHostsStarlightOpensWhoSentTheHostMostGold() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        // a Crown (gift 2 of the example seed) from Mira to Noor (1003)
        LiveTests.result(LiveGiftRepository.INSTANCE.sendGift(1003L, 2, null, 1, String.valueOf(System.nanoTime()),
                null, null, "live", null, null, null, null, null, null));
        Activity room = enterNoorsLive("tomas@example.com", "tomas-sings");

        room.findViewById(R.id.room_ticket_cantainer).performClick();
        Intent next = driver.waitForNextActivity(room, Duration.ofSeconds(5));
        assertEquals(LiveContributeRankActivity.class.getName(), next.getComponent().getClassName());
        Activity rank = driver.launch(next);
        // her total to Noor: this Crown's 50, with what earlier tests of the run had her give Noor
        waitUntil(rank, () -> onScreen(rank).contains("Mira") && onScreen(rank).stream()
                .anyMatch(t -> t.matches("[0-9]+") && Long.parseLong(t) >= 50 && Long.parseLong(t) % 50 == 0));
    }

    @Test
    public void theHostsLevelBadgeOpensTheViewersLevel() throws Exception {
        Activity room = enterNoorsLive("tomas@example.com", "tomas-sings");
        Intent next = tapHostsLevel(room);
        assertEquals(BroadcasterLevelActivity.class.getName(), next.getComponent().getClassName());
        Activity level = driver.launch(next);
        // the level's rules, from the server
        waitUntil(level, () -> onScreen(level).contains("Receive 1 starlight"));
    }

    @Test
    public void aViewerWithoutALevelGetsTheBroadcasterTasks() throws Exception {
        Activity room = enterNoorsLive("mira@example.com", "mira-sings");
        Intent next = tapHostsLevel(room);
        assertEquals(BroadcasterLevelTaskActivity.class.getName(), next.getComponent().getClassName());
        Activity tasks = driver.launch(next);
        waitUntil(tasks, () -> onScreen(tasks).contains("Go live"));
    }

    /** Under a right-to-left layout the level's pages are mirrored, and each tab shows the page it is titled by. */
    @Test
    public void rightToLeftLevelTabsShowTheirPages() throws Exception {
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        java.util.Locale before = java.util.Locale.getDefault();
        com.lorrenia.framework.utils.DeviceUtils.updateLocale(new java.util.Locale("ar"), driver.app);
        try {
            Activity level = driver.launch(new Intent(driver.app, BroadcasterLevelActivity.class));
            android.view.View tabs = level.findViewById(R.id.live_level_tab_layout);
            waitUntil(level, () -> onScreen(level).contains("Receive 1 starlight"));
            AppDriver.touch((android.view.View) AppDriver.findText(tabs, level.getString(R.string.live_broadcaster_level_privileges)).getParent());
            waitUntil(level, () -> !onScreen(level).contains("Receive 1 starlight"));
            AppDriver.touch((android.view.View) AppDriver.findText(tabs, level.getString(R.string.live_broadcaster_level_rules)).getParent());
            waitUntil(level, () -> onScreen(level).contains("Receive 1 starlight"));
        } finally {
            com.lorrenia.framework.utils.DeviceUtils.updateLocale(before, driver.app);
        }
    }
}
