package com.lorrenia.livelib.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Watching a live: a host starts a live, a signed-in viewer's room loader finds it and the room
 * screen opens on it as the hall opens it, and the room joins the live's gateway room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    private long liveId;

    /** Noor ends her live: it is not on air for the tests after this one. */
    @After
    public void hostStops() throws Exception {
        LiveTests.hostEndsALive("noor@example.com", "noor-sings", liveId);
        UserAccount.helper.clearUserData();
    }

    @Test
    public void viewerOpensTheRoomOfALiveAndJoinsItsGatewayRoom() throws Exception {
        liveId = LiveTests.noorStartsALive();

        TestAccounts.signIn("mira@example.com", "mira-sings");
        LiveSdk.initialize(RuntimeEnvironment.getApplication());
        LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
        LiveModel[] loaded = new LiveModel[1];
        new LiveRoomLoader().loadLive("1003", live -> loaded[0] = live);
        LiveTests.await(() -> loaded[0] != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("data", loaded[0]).putExtra("type", 2).putExtra("showRecommend", false);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        assertEquals(liveId, room.getLiveId());
        long viewer = Long.parseLong(UserAccount.INSTANCE.getUserId());
        LiveTests.await(() -> TestServer.get().store().members(liveId).contains(viewer));
        assertTrue(TestServer.get().store().members(liveId).contains(viewer));
    }
}
