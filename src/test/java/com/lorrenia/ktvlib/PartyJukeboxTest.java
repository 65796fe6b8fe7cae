package com.lorrenia.ktvlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.backend.Store;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Job 4's start as a person runs it: in the party room, the sing button opens the room's jukebox,
 * which lists the songs the backend offers the room (ktv/songs/main/{room}).
 */
@RunWith(RobolectricTestRunner.class)
public class PartyJukeboxTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void theSingButtonOpensTheJukeboxWithTheRoomsSongs() throws Exception {
        Store store = TestServer.get().store();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        LiveSdk.initialize(RuntimeEnvironment.getApplication());
        LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
        AppDriver driver = new AppDriver();
        RoomBean room = HttpClient.KtvApiClient.getApi().getKtvLobby(1, 1).blockingFirst().get(0).rooms.get(0);
        ActivityJumpUtil.startPartyRoom(driver.app, room, LogRecordBean.obtain("party_lobby", "hot"));
        Activity party = driver.launch(shadowOf(driver.app).getNextStartedActivity());
        Intent next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
        while (next != null && !PartyKtvActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
        }
        Activity ktv = driver.launch(next);
        waitFor(() -> store.members(room.id).contains(1002L));

        ktv.findViewById(R.id.fab_act_sing).performClick();
        waitFor(() -> driver.shownTexts(ktv).contains("River Lights"));

        ((PartyKtvActivity) ktv).getPartyFragment().runOnUi(null);
        waitFor(() -> !store.members(room.id).contains(1002L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the live SDK's session is per process: let the next test's app start its own
        LiveSdk.release();
    }
}
