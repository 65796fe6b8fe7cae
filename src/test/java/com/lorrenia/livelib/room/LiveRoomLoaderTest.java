package com.lorrenia.livelib.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Entering a live room by its host: the room loader finds the host's live with the stream the
 * host submitted and the gateway room to join; a host who is not live gives no room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomLoaderTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    private static LiveModel load(String hostId) throws Exception {
        LiveModel[] loaded = new LiveModel[1];
        boolean[] done = {false};
        new LiveRoomLoader().loadLive(hostId, live -> {
            loaded[0] = live;
            done[0] = true;
        });
        LiveTests.await(() -> done[0]);
        return loaded[0];
    }

    private long liveId;

    /** Noor ends her live, when she started one: it is not on air for the tests after this one. */
    @After
    public void hostStops() throws Exception {
        if (liveId != 0) {
            LiveTests.hostEndsALive("noor@example.com", "noor-sings", liveId);
        }
        UserAccount.helper.clearUserData();
    }

    @Test
    public void viewerEntersTheRoomOfALiveHost() throws Exception {
        liveId = LiveTests.noorStartsALive();

        TestAccounts.signIn("mira@example.com", "mira-sings");
        LiveModel live = load("1003");
        assertEquals(liveId, live.live_id);
        assertEquals("3T", live.stream_type);
        assertEquals(TestServer.get().gatewayAddress(), live.room_addr);
    }

    @Test
    public void userWhoNeverWentLiveHasNoRoom() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        assertNull(load(TestAccounts.registerAndSignIn("quiet")));
    }
}
