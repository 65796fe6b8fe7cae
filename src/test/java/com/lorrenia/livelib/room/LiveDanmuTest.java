package com.lorrenia.livelib.room;

import static com.lorrenia.livelib.LiveScreens.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.livelib.LiveScreens;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.R;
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
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A danmu in a live room: with the danmu box ticked, the sent line is paid as the danmu gift (its
 * gold goes to the live's host), shows in the room's chat and flies across the room's danmu layer
 * (on a phone-sized screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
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
        LiveTests.hostEndsALive("noor@example.com", "noor-sings", liveId);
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
        // the sent line also flies across the room's danmu layer, which has room for it
        ViewGroup danmus = room.findViewById(R.id.danmu_anim_play_view);
        List<String> flown = new CopyOnWriteArrayList<>();
        danmus.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView comment = child.findViewById(R.id.tv_comment);
                // a danmu flies 150dp below the layer's top
                if (comment != null && danmus.getHeight() > 150 * room.getResources().getDisplayMetrics().density) {
                    flown.add(comment.getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        waitUntil(room, () -> ((EditText) room.findViewById(R.id.edittext_chat)).length() == 0 && LiveScreens.chatLine(room, "Up Noor") != null);
        waitUntil(room, () -> flown.contains("Up Noor"));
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
