package com.lorrenia.live.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lorrenia.live.LiveSdk;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

/**
 * Gifts in a live room: each gift sent costs the sender its gold, a gift the sender can't pay is
 * refused, and the assets the app then fetches hold what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftRepositoryTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    private static void sendCrowns(int count) throws Exception {
        // gift 2 of the example seed costs 50 gold; 1002 is the host
        LiveTests.result(LiveGiftRepository.INSTANCE.sendGift(1002L, 2, null, count, String.valueOf(System.nanoTime()),
                null, null, "live", null, null, null, null, null, null));
    }

    private static long gold() throws Exception {
        return LiveTests.result(LiveGiftRepository.INSTANCE.fetchStatistics()).getData().getCurrent_gold();
    }

    @Test
    public void giftsSpendGoldUntilItRunsOut() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        LiveSdk.initialize(RuntimeEnvironment.getApplication());
        // 100 in the example seed, less what an earlier test in this JVM spent (a Rose in the live room)
        long left = gold() - 50;
        sendCrowns(1);
        try {
            sendCrowns(3);
            fail("a gift beyond the sender's gold was sent");
        } catch (HttpException e) {
            assertEquals(402, e.code());
        }
        assertEquals(left, gold());
        assertEquals(left, LiveSdk.getGold());
    }
}
