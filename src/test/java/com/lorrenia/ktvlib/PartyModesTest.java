package com.lorrenia.ktvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.framework.config.LanguagePrefs;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.fragment.MultiVoiceFragment;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncPacket;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Job 4's room modes and turn rules: an owner switches the room to multi-voice in its settings;
 * a member entering it gets the multi-voice screen with its seats; the gateway ends a singing turn whose time is up; a member
 * who joins is not sent the room's earlier notices.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyModesTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        new KtvProvider().onRegister();
        // the voice chat manager is per process: it must not hold an earlier test's app (its headset receiver)
        ReflectionHelpers.setField(com.lorrenia.voicechat.VoiceChatManager.Companion.getInstance(), "context", null);
    }

    @After
    public void tearDown() {
        LiveSdk.release();
        Gateway.logout(Gateway.getClient());
        UserAccount.helper.clearUserData();
    }

    @Test
    public void aRoomSwitchedToMultiVoiceOpensTheMultiVoiceScreenWithItsSeats() throws Exception {
        TestAccounts.registerAndSignIn("ktv-multi");
        // the sign-in reloads the app config, whose "ktv" switches open the room mode picker
        PartyJukeboxTest.waitFor(() -> LanguagePrefs.getInstance().getBoolean("ktv_room_mode", false));
        RoomBean room = HttpClient.INSTANCE.getService()
                .postKtvRoom(new BaseRoomBean("Many Voices", "", null, null, null, null, null)).blockingFirst().room;
        Store.Room kept = TestServer.get().store().room(room.id);
        AppDriver driver = new AppDriver();

        // the room's settings, as its "Room info" opens them: room mode, multi-voice, confirm
        ActivityJumpUtil.startBuild(driver.app, room);
        Activity build = driver.launch(shadowOf(driver.app).getNextStartedActivity());
        PartyJukeboxTest.waitFor(() -> AppDriver.findText(build.getWindow().getDecorView(), "Many Voices") != null);
        build.findViewById(R.id.lyt_room_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog modes = ShadowDialog.getLatestDialog();
        modes.findViewById(R.id.tv_mode_multi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PartyJukeboxTest.waitFor(() -> "1".equals(kept.rules.get("room_mode")));

        // Tomas entering the room now opens its multi-voice screen
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        LiveSdk.initialize(RuntimeEnvironment.getApplication());
        LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
        shadowOf(driver.app).clearNextStartedActivities();
        ActivityJumpUtil.startPartyRoom(driver.app, room, LogRecordBean.obtain("party_lobby", "hot"));
        Activity party = driver.launch(shadowOf(driver.app).getNextStartedActivity());
        Intent next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
        while (next != null && !PartyMultiVoiceActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
        }
        Activity multi = driver.launch(next);
        PartyJukeboxTest.waitFor(() -> TestServer.get().store().members(room.id).contains(1002L));
        assertTrue(((PartyMultiVoiceActivity) multi).getSupportFragmentManager()
                .findFragmentById(R.id.rootContent) instanceof MultiVoiceFragment);
        // the room's eight seats are shown for him to take
        RecyclerView seats = multi.findViewById(R.id.multi_seat_recycle_view);
        PartyJukeboxTest.waitFor(() -> seats.getChildCount() > 0 && seats.getAdapter().getItemCount() == 8);
        // the room's close button asks, and "leave" leaves it
        multi.findViewById(R.id.head_bar_img_close).performClick();
        FragmentManager fragments = ((PartyMultiVoiceActivity) multi).getSupportFragmentManager();
        PartyJukeboxTest.waitFor(() -> fragments.findFragmentByTag("quit") != null
                && fragments.findFragmentByTag("quit").getView() != null);
        fragments.findFragmentByTag("quit").getView().findViewById(R.id.bt_leave).performClick();
        PartyJukeboxTest.waitFor(() -> !TestServer.get().store().members(room.id).contains(1002L));
    }

    /**
     * A chorus turn still singing past its duration (the app caps it at the room's cut-sing time) is finished by the
     * gateway: the chorus lead's app ends its song without reporting it.
     */
    @Test
    public void theGatewayEndsAChorusTurnWhoseTimeIsUp() throws Exception {
        Store store = TestServer.get().store();
        try (GatewayMember noor = new GatewayMember(TestServer.get().gatewayPort(), 1003,
                store.openSession(store.user(1003)).token, "Noor")) {
            noor.joinRoom(5001);
            noor.joinQueue(1, "River Lights", 1, 1, 1);
            noor.nextKtvNotice(5);
            noor.startSinging();
            assertEquals("Finish Sing, the time is up", 2, noor.nextKtvNotice(3).finishReason);
        }
    }

    /** A member who joins syncs the room's notices from the version of the join: earlier ones are not replayed. */
    @Test
    public void aJoiningMemberIsNotSentEarlierNotices() throws Exception {
        Backend backend = TestServer.get();
        Store store = backend.store();
        String annToken = store.openSession(store.user(1001)).token;
        String rose = "{\"gift_id\":\"1\",\"touid\":\"0\",\"count\":\"1\",\"work_id\":\"5001\",\"work_type\":\"2\",\"uids\":\"[]\"}";
        try (GatewayMember ann = new GatewayMember(backend.gatewayPort(), 1001, annToken, "Ann");
             GatewayMember noor = new GatewayMember(backend.gatewayPort(), 1003,
                     store.openSession(store.user(1003)).token, "Noor")) {
            ann.joinRoom(5001);
            assertEquals(200, OnlineRoomDanmuTest.sendGift(backend, annToken, rose));
            noor.joinRoom(5001);
            List<IncrSyncPacket> first = noor.notices(5001, 0);
            assertEquals(1, first.size());
            assertEquals("empty", first.get(0).type);
            long joined = first.get(0).version;

            assertEquals(200, OnlineRoomDanmuTest.sendGift(backend, annToken, rose));
            List<IncrSyncPacket> later = noor.notices(5001, joined);
            assertEquals(1, later.size());
            assertEquals("send_gift", later.get(0).type);
        } finally {
            store.liveGold.remove(1001L);
        }
    }
}
