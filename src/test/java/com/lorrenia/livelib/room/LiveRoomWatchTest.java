package com.lorrenia.livelib.room;

import static com.lorrenia.livelib.LiveScreens.onScreen;
import static com.lorrenia.livelib.LiveScreens.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Watching a live from the hall: the room opens on the tapped live and joins its gateway room; a
 * chat line goes out through the gateway and shows in the room's chat; a gift from the gift panel
 * costs the viewer its gold; the host's avatar opens the host's card.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomWatchTest {

    private long liveId;
    private long watched;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @After
    public void hostStops() throws Exception {
        LiveTests.hostEndsALive("noor@example.com", "noor-sings", liveId);
        if (watched != 0 && watched != liveId) {
            LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.stopLive2(watched, o), new int[1]);
        }
        UserAccount.helper.clearUserData();
        TestServer.get().store().liveGold.remove(1001L);
    }

    @Test
    public void viewerChatsSendsAGiftAndOpensTheHostsCard() throws Exception {
        liveId = LiveTests.noorStartsALive();
        // Mira starts from the seed's gold
        TestServer.get().store().liveGold.remove(1001L);
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity hall = LiveScreens.openLiveHall(driver);
        Intent open = LiveScreens.tapLive(driver, hall, "Noor live");
        Activity room = driver.launch(open);
        // the hall's first "Noor live" row: an earlier test in this JVM may have left another on air
        watched = ((LiveRoomActivity) room).getLiveId();
        long viewer = Long.parseLong(UserAccount.INSTANCE.getUserId());
        waitUntil(room, () -> TestServer.get().store().members(watched).contains(viewer));
        assertTrue(onScreen(room).contains("Noor"));

        room.findViewById(R.id.img_msg).performClick();
        ((EditText) room.findViewById(R.id.edittext_chat)).setText("Hello Noor");
        room.findViewById(R.id.btn_send).performClick();
        waitUntil(room, () -> onScreen(room).contains("Hello Noor"));

        long gold = LiveTests.result(LiveGiftRepository.INSTANCE.fetchStatistics()).getData().getCurrent_gold();
        room.findViewById(R.id.img_gift).performClick();
        String goldBefore = room.getString(R.string.stgift_balance, gold);
        waitUntil(room, () -> onScreen(room).contains(goldBefore));
        // the Crown (50 gold, +60 starlight), then Send, the panel's last button
        ArrayList<android.view.View> crown = new ArrayList<>();
        room.findViewById(R.id.gift_view).findViewsWithText(crown, "+60", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) crown.get(0).getParent()).performClick();
        android.widget.Button send = findSend(room.findViewById(R.id.gift_view));
        send.performClick();
        String goldAfter = room.getString(R.string.stgift_balance, gold - 50);
        waitUntil(room, () -> onScreen(room).contains(goldAfter));
        // and it plays over the room: the gift's banner, from Mira
        android.view.View play = room.findViewById(R.id.live_gift_realtime_play_view);
        waitUntil(room, () -> {
            List<String> shown = new ArrayList<>();
            LiveScreens.collect(play, shown);
            return shown.contains("Mira");
        });

        room.findViewById(R.id.iv_host_avatar).performClick();
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        // the card fills in once the host's profile is in
        waitUntil(room, () -> {
            List<String> texts = new ArrayList<>();
            LiveScreens.collect(card.getWindow().getDecorView(), texts);
            return texts.contains(room.getString(R.string.live_room_role_broadcaster));
        });
    }

    private static android.widget.Button findSend(android.view.View view) {
        if (view instanceof android.widget.Button) {
            return (android.widget.Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = ((android.view.ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                android.widget.Button b = findSend(((android.view.ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
