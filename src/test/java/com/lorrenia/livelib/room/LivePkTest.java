package com.lorrenia.livelib.room;

import static com.lorrenia.livelib.LiveScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.ktvlib.OnlineRoomDanmuTest;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.livelib.LiveScreens;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.R;
import com.lorrenia.live.network.model.response.LiveModelResponse;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A viewer who opens a live in a PK sees the PK view with both hosts and their stars, as the gateway
 * reports the live's PK status; a gift to one host raises that host's side.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePkTest {

    private long tomasLive;
    private long noorLive;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @After
    public void hostsStop() throws Exception {
        endPk(tomasLive, noorLive);
        TestServer.get().store().liveGold.remove(1001L);
    }

    /** The server forgets the PK of the two lives and both hosts end their lives. */
    static void endPk(long tomasLive, long noorLive) throws Exception {
        Store store = TestServer.get().store();
        store.livePks.remove(tomasLive);
        store.livePks.remove(noorLive);
        LiveTests.hostEndsALive("tomas@example.com", "tomas-sings", tomasLive);
        LiveTests.hostEndsALive("noor@example.com", "noor-sings", noorLive);
        UserAccount.helper.clearUserData();
    }

    @Test
    public void viewerSeesBothHostsStarsAndAGiftRaisesItsSide() throws Exception {
        noorLive = LiveTests.noorStartsALive();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        tomasLive = LiveTests.<LiveModelResponse>call(o -> LiveRepository.INSTANCE.prepareLive("Tomas PK live", "test", "robolectric", o), null)
                .getData().live_id;
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.submitStreamInfo(tomasLive, "3T", "{\"groupId\": \"live\"}", 0, o), null);
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.startLive(tomasLive, "Tomas PK live", "", 0, 0, "", 2, o), null);
        // Tomas invited Noor and she accepted: the PK server holds it under both lives
        Store store = TestServer.get().store();
        long[] pk = {tomasLive, 1002, noorLive, 1003, 120, 40, System.currentTimeMillis() / 1000};
        store.livePks.put(tomasLive, pk);
        store.livePks.put(noorLive, pk);

        store.liveGold.remove(1001L);
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity hall = LiveScreens.openLiveHall(driver);
        Intent open = LiveScreens.tapLive(driver, hall, "Tomas PK live");
        Activity room = driver.launch(open);
        assertEquals(tomasLive, ((LiveRoomActivity) room).getLiveId());
        waitUntil(room, () -> pkTexts(room).contains("Tomas") && pkTexts(room).contains("Noor")
                && shows(room, "120") && shows(room, "40"));

        // Mira sends Tomas a Crown (+60 starlight): his side goes from 120 to 180
        assertEquals(200, OnlineRoomDanmuTest.sendGift(TestServer.get(), store.openSession(store.user(1001)).token,
                "{\"gift_id\":\"2\",\"touid\":\"1002\",\"count\":\"1\",\"work_id\":\"" + tomasLive + "\"}"));
        waitUntil(room, () -> shows(room, "180") && shows(room, "40"));
    }

    /** The PK view's host names and star labels, when it is shown. */
    static List<String> pkTexts(Activity room) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[] {R.id.txt_pk_left_user, R.id.txt_pk_right_user,
                R.id.chorus_singer_pk_left_text, R.id.chorus_singer_pk_right_text}) {
            TextView text = room.findViewById(id);
            if (text != null && text.isShown()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Whether a PK star label holds that number. */
    private static boolean shows(Activity room, String number) {
        for (String text : pkTexts(room)) {
            if (text.matches(".*\\b" + number + "\\b.*")) {
                return true;
            }
        }
        return false;
    }
}
