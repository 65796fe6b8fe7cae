package com.lorrenia.livelib.room;

import static com.lorrenia.livelib.LiveScreens.onScreen;
import static com.lorrenia.livelib.LiveScreens.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.livelib.LiveScreens;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.network.LiveRepository;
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

/**
 * A danmu in a live room: with the danmu box ticked, the sent line is paid as the danmu gift (its
 * gold goes to the live's host) and shows in the room's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDanmuTest {

    private long liveId;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void tomasHasTheSeedsGold() {
        // one backend per JVM: an earlier test may have spent tomas's gold
        TestServer.get().store().liveGold.remove(1002L);
    }

    @After
    public void hostStops() throws Exception {
        TestAccounts.signIn("noor@example.com", "noor-sings");
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.stopLive2(liveId, o), new int[1]);
        UserAccount.helper.clearUserData();
    }

    @Test
    public void aDanmuCostsItsGoldAndShowsInTheChat() throws Exception {
        liveId = LiveTests.noorStartsALive();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        long gold = LiveTests.result(LiveGiftRepository.INSTANCE.fetchStatistics()).getData().getCurrent_gold();
        AppDriver driver = new AppDriver();
        Activity hall = LiveScreens.openLiveHall(driver);
        Intent open = LiveScreens.tapLive(driver, hall, "Noor live");
        Activity room = driver.launch(open);
        long viewer = Long.parseLong(UserAccount.INSTANCE.getUserId());
        long watched = ((LiveRoomActivity) room).getLiveId();
        waitUntil(room, () -> TestServer.get().store().members(watched).contains(viewer));

        room.findViewById(R.id.img_msg).performClick();
        ((CheckBox) room.findViewById(R.id.cb_danmu)).setChecked(true);
        ((EditText) room.findViewById(R.id.edittext_chat)).setText("Up Noor");
        room.findViewById(R.id.btn_send).performClick();
        waitUntil(room, () -> ((EditText) room.findViewById(R.id.edittext_chat)).length() == 0 && onScreen(room).contains("Up Noor"));
        // the Danmu gift of the example seed costs 1 gold
        waitUntil(room, () -> {
            try {
                return LiveTests.result(LiveGiftRepository.INSTANCE.fetchStatistics()).getData().getCurrent_gold() == gold - 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
