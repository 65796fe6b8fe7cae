package com.lorrenia.ktvlib;

import static com.lorrenia.ktvlib.PartyJukeboxTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenia.backend.Backend;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Job 3 as people run it: Noor is in the seed's party room on her phone; Tomas opens the room
 * from the lobby's list (PartyActivity asks the gateway for the room's mode and opens the KTV
 * room), sees both members in the room's head, the two read each other's chat lines, and Tomas
 * leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }


    @Test
    public void aMemberOpensTheRoomFromTheLobbyAndChatsWithAnother() throws Exception {
        Backend backend = TestServer.get();
        Store store = backend.store();
        try (GatewayMember noor = new GatewayMember(backend.gatewayPort(), 1003,
                store.openSession(store.user(1003)).token, "Noor")) {
            noor.joinRoom(5001);

            TestAccounts.signIn("tomas@example.com", "tomas-sings");
            LiveSdk.initialize(RuntimeEnvironment.getApplication());
            LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
            AppDriver driver = new AppDriver();
            // the lobby's room list hands its room to the room screen (LobbyRoomListFragment)
            RoomBean room = HttpClient.KtvApiClient.getApi().getKtvLobby(1, 1).blockingFirst().get(0).rooms.get(0);
            assertEquals("Friday Karaoke", room.name);
            ActivityJumpUtil.startPartyRoom(driver.app, room, LogRecordBean.obtain("party_lobby", "hot"));
            Activity party = driver.launch(shadowOf(driver.app).getNextStartedActivity());
            Intent next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
            while (next != null && !PartyKtvActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
            }
            Activity ktv = driver.launch(next);

            waitFor(() -> store.members(5001).contains(1002L));
            TextView viewers = ktv.findViewById(R.id.head_bar_tv_view_num);
            waitFor(() -> "2".contentEquals(viewers.getText()));

            noor.sendChat("Welcome, Tomas!");
            waitFor(() -> driver.shownTexts(ktv).contains("Welcome, Tomas!"));

            ktv.findViewById(R.id.party_act_start_comment).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View inputView = ktv.findViewById(R.id.input_view);
            ((EditText) inputView.findViewById(R.id.edit_text)).setText("Thanks, Noor");
            inputView.findViewById(R.id.fl_send_container).performClick();
            assertEquals("Thanks, Noor", noor.nextChat());

            // Tomas leaves the room as the quit dialog's "leave" does
            ((PartyKtvActivity) ktv).getPartyFragment().runOnUi(null);
            waitFor(() -> !store.members(5001).contains(1002L));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            // the live SDK's session is per process: let the next test's app start its own
            LiveSdk.release();
        }
    }

    /** Job 3's admin action: the room's owner removes Tomas; his room tells him so and he is no longer a member. */
    @Test
    public void theOwnerRemovesAMember() throws Exception {
        Backend backend = TestServer.get();
        Store store = backend.store();
        try (GatewayMember mira = new GatewayMember(backend.gatewayPort(), 1001,
                store.openSession(store.user(1001)).token, "Mira")) {
            mira.joinRoom(5001);
            RoomBean room = PartyJukeboxTest.signInAndPickRoom();
            Activity ktv = PartyJukeboxTest.enterRoom(new AppDriver(), room);

            mira.kick(1002);
            waitFor(() -> !store.members(5001).contains(1002L));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && AppDriver.findText(
                    ShadowDialog.getLatestDialog().getWindow().getDecorView(), ktv.getString(R.string.party_kick_out_room_tip)) != null);
        } finally {
            LiveSdk.release();
        }
    }
}
