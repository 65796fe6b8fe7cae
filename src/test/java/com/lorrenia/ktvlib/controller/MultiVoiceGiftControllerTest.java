package com.lorrenia.ktvlib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftPathPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.ktvlib.R;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Gifts in a multi-voice party room: a gift sent to the seat user picked on the panel costs the
 * sender its gold on the server, and once the gold is short the panel refuses the gift without a
 * request and shows the app's "not enough" dialog with its recharge button.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVoiceGiftControllerTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    private static long gold() throws Exception {
        return LiveTests.result(LiveGiftRepository.INSTANCE.fetchStatistics()).getData().getCurrent_gold();
    }

    @Test
    public void giftToPickedSeatUserSpendsGoldThenIsRefused() throws Exception {
        // tomas (1002) has 100 gold in the example seed; gift 2 costs 50 (one backend per JVM: an earlier test may have spent it)
        TestServer.get().store().liveGold.remove(1002L);
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        // the sign-in reaches the app's handler, which starts the live SDK's login anew with an empty wallet; once it is in,
        // the login's own fetch of the wallet lands (off the main thread) and the wallet is tomas's. A gift sent before
        // that could be overwritten by it
        ShadowLooper.idleMainLooper();
        LiveSdk.initialize(RuntimeEnvironment.getApplication());
        LiveTests.await(() -> LiveSdk.getGold() == 100);
        assertEquals(100, gold());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiVoiceGiftController controller = new MultiVoiceGiftController(activity, null,
                new GiftRealtimePlayView(activity), new GiftBigPlayView(activity), new GiftPathPlayView(activity));
        UserInfo seatUser = new UserInfo();
        seatUser.uid = 1001L;
        controller.setUserInfo(seatUser);
        GiftInfoModel gift = new GiftInfoModel();
        gift.gift_id = 2;
        gift.gold = 50;

        // a gift that goes out answers false: the room takes it once the server does (onGiftPlayed)
        assertFalse(controller.onGiftSend(null, gift, 1));
        LiveTests.await(() -> LiveSdk.getGold() == 50);
        assertEquals(50, gold());
        assertFalse(controller.onGiftSend(null, gift, 1));
        LiveTests.await(() -> LiveSdk.getGold() == 0);

        assertFalse(controller.onGiftSend(null, gift, 1));
        assertEquals(0, gold());
        // and says why, with the app's recharge offer
        ShadowLooper.idleMainLooper();
        View refused = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppDriver.findText(refused, activity.getString(R.string.party_not_enough_coins)));
        assertNotNull(AppDriver.findText(refused, activity.getString(R.string.stgift_button_recharge)));
    }
}
