package com.lorrenia.livelib.room;

import static com.lorrenia.livelib.LiveScreens.onScreen;
import static com.lorrenia.livelib.LiveScreens.shownDialogWith;
import static com.lorrenia.livelib.LiveScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lorrenia.backend.Store;
import com.lorrenia.ktvlib.GatewayMember;
import com.lorrenia.live.model.LiveModel;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Watching a live from the hall: the room opens on the tapped live, plays its stream (no end view)
 * and joins its gateway room; the viewer count lists the room's viewers, a row opens the viewer's
 * card; the host's chat line shows in the room's chat and its name opens her card, the viewer's line
 * reaches the host; a gift from the gift panel costs the viewer its gold and adds its starlight to
 * the host's once, and a touch above the panel closes it; the host's avatar opens the host's card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomWatchTest {

    private long liveId;
    private long watched;
    private long tomasLive;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @After
    public void hostStops() throws Exception {
        LiveTests.hostEndsALive("noor@example.com", "noor-sings", liveId);
        if (watched != 0 && watched != liveId) {
            LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.stopLive(watched, o), new int[1]);
        }
        if (tomasLive != 0) {
            LiveTests.hostEndsALive("tomas@example.com", "tomas-sings", tomasLive);
        }
        UserAccount.helper.clearUserData();
        TestServer.get().store().liveGold.remove(1001L);
    }

    @Test
    public void viewerChatsSendsAGiftAndOpensTheHostsCard() throws Exception {
        // Tomas is on air too (before Noor, so the hall lists her newer live first): the room's list of other lives offers his
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        tomasLive = LiveTests.<com.lorrenia.live.network.model.response.LiveModelResponse>call(
                o -> LiveRepository.INSTANCE.prepareLive("Tomas other live", "test", "robolectric", o), null).getData().live_id;
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.submitStreamInfo(tomasLive, "3T", "{\"groupId\": \"live\"}", 0, o), null);
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.startLive(tomasLive, "Tomas other live", "", 0, 0, "", 2, o), null);
        liveId = LiveTests.noorStartsALive();
        // Mira starts from the seed's gold
        TestServer.get().store().liveGold.remove(1001L);
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity hall = LiveScreens.openLiveHall(driver);
        Intent open = LiveScreens.tapLive(driver, hall, "Noor live");
        // the hall's first "Noor live" row: an earlier test in this JVM may have left another on air
        watched = ((LiveModel) open.getParcelableExtra("data")).live_id;
        // Noor's phone and Tomas's are in the live's room already
        Store store = TestServer.get().store();
        try (GatewayMember noor = new GatewayMember(TestServer.get().gatewayPort(), 1003,
                store.openSession(store.user(1003)).token, "Noor");
             GatewayMember tomas = new GatewayMember(TestServer.get().gatewayPort(), 1002,
                store.openSession(store.user(1002)).token, "Tomas")) {
            noor.joinLiveRoom(watched);
            tomas.joinLiveRoom(watched);
            Activity room = driver.launch(open);
            long viewer = Long.parseLong(UserAccount.INSTANCE.getUserId());
            waitUntil(room, () -> TestServer.get().store().members(watched).contains(viewer));
            assertTrue(onScreen(room).contains("Noor"));
            // the stream plays in the room and the live's end view stays away
            waitUntil(room, () -> room.findViewById(R.id.ijkview_frame) != null
                    && ((android.view.ViewGroup) room.findViewById(R.id.ijkview_frame)).getChildCount() > 0);
            assertFalse(room.findViewById(R.id.live_finish_layout).isShown());
            // a tap on the room's empty middle does nothing
            AppDriver.touch(room.findViewById(R.id.fram_room_root));
            assertFalse(room.findViewById(R.id.live_finish_layout).isShown());

            touchesTheHeadAndTheBar(room, driver);
            asksToConnect(room, noor);
            callsTheHost(room, noor);
            viewersAndTheirCards(room);
            sendsACrown(room, noor);
            chatsWithTheHost(room, noor);
            opensTheHostsCard(room, driver);
            answersTheHostsCalls(room, noor);
            swipesInTheOtherLives(room, tomasLive);
            assertFalse(room.findViewById(R.id.live_finish_layout).isShown());
        }
    }

    /** The viewer count lists the room's viewers (not its host); Tomas's row opens his card. */
    private static void viewersAndTheirCards(Activity room) throws InterruptedException {
        room.findViewById(R.id.tv_online_users).performClick();
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Tomas") != null);
        android.view.View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNull(AppDriver.findText(list, "Noor"));
        android.view.View row = AppDriver.findText(list, "Tomas");
        while (row.getId() != R.id.live_room_online_user_item_root) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_manage) != null
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Tomas") != null);
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Noor's line shows in the room's chat and her name there opens her card; Mira's line reaches Noor. */
    private static void chatsWithTheHost(Activity room, GatewayMember noor) throws Exception {
        noor.sendChat("Hi Mira");
        waitUntil(room, () -> LiveScreens.chatLine(room, "Hi Mira") != null);
        room.findViewById(R.id.img_msg).performClick();
        ((EditText) room.findViewById(R.id.edittext_chat)).setText("Hello Noor");
        room.findViewById(R.id.btn_send).performClick();
        waitUntil(room, () -> LiveScreens.chatLine(room, "Hello Noor") != null);
        assertEquals("Hello Noor", noor.nextChat());

        LiveScreens.chatLine(room, "Noor").performClick();
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_manage) != null
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Noor") != null);
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * The Crown, whose words read on the gift panel, costs Mira 50 gold, plays over the room, and adds its 60 starlight
     * to Noor's once; a touch above the panel closes it, and the chat's Send, which lay under the panel's, then sends
     * her line to Noor and no other gift.
     */
    private static void sendsACrown(Activity room, GatewayMember noor) throws Exception {
        android.widget.TextView starlight = room.findViewById(R.id.txt_starlight_count);
        long starlightBefore = Long.parseLong(starlight.getText().toString());

        long gold = LiveTests.result(LiveGiftRepository.INSTANCE.fetchStatistics()).getData().getCurrent_gold();
        AppDriver.touch(room.findViewById(R.id.img_gift));
        String goldBefore = room.getString(R.string.stgift_balance, gold);
        android.view.View panel = room.findViewById(R.id.gift_view);
        // (the panel has chosen its first gift, which enables its Send)
        waitUntil(room, () -> onScreen(room).contains(goldBefore) && findSend(panel).isEnabled());
        // the Crown (50 gold, +60 starlight), whose words read at 4.5:1 or more on the panel, then Send, the panel's last button
        ArrayList<android.view.View> crown = new ArrayList<>();
        panel.findViewsWithText(crown, "+60", android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.ViewGroup cell = (android.view.ViewGroup) crown.get(0).getParent();
        int shade = 0xFF000000 | ((android.graphics.drawable.ColorDrawable) panel.getBackground()).getColor();
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof android.widget.TextView && cell.getChildAt(i).isShown()) {
                android.widget.TextView words = (android.widget.TextView) cell.getChildAt(i);
                double contrast = com.lorrenia.ktvlib.PartyJukeboxTest.contrast(words.getCurrentTextColor(), shade);
                assertTrue(String.format("\"%s\" #%08x reads %.2f:1 on the panel #%08x", words.getText(),
                        words.getCurrentTextColor(), contrast, shade), contrast >= 4.5);
            }
        }
        AppDriver.touch(cell);
        // frames come at their times, so the 6 s flight of the Crown's big-gift banner is not run through in one looper pass
        ShadowChoreographer.setPaused(true);
        AppDriver.touch(findSend(panel));
        String goldAfter = room.getString(R.string.stgift_balance, gold - 50);
        waitUntil(room, () -> onScreen(room).contains(goldAfter));
        // and it plays over the room: the gift's banner, from Mira
        android.view.View play = room.findViewById(R.id.live_gift_realtime_play_view);
        waitUntil(room, () -> {
            List<String> shown = new ArrayList<>();
            LiveScreens.collect(play, shown);
            return shown.contains("Mira");
        });
        ShadowChoreographer.setPaused(false);
        waitUntil(room, () -> Long.parseLong(starlight.getText().toString()) >= starlightBefore + 60);
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(starlightBefore + 60), starlight.getText().toString());

        // a touch on the room above the panel closes it
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        AppDriver.touchAt(panel.getRootView(), at[0] + panel.getWidth() / 2f, at[1] / 2f);
        assertFalse("the gift panel stays open after a touch above it", panel.isShown());
        // the chat's Send then sends her line to Noor, and no other gift
        AppDriver.touch(room.findViewById(R.id.img_msg));
        waitUntil(room, room.findViewById(R.id.btn_send)::isShown);
        ((EditText) room.findViewById(R.id.edittext_chat)).setText("Thank you Noor");
        AppDriver.touch(room.findViewById(R.id.btn_send));
        waitUntil(room, () -> LiveScreens.chatLine(room, "Thank you Noor") != null);
        assertEquals("Thank you Noor", noor.nextChat());
        assertEquals(gold - 50, LiveTests.result(LiveGiftRepository.INSTANCE.fetchStatistics()).getData().getCurrent_gold());
        assertEquals(String.valueOf(starlightBefore + 60), starlight.getText().toString());
    }

    /**
     * The room's head and bottom bar, touched as a person does: the guardian picture opens the
     * guardian dialog (whose bid buttons show their words and whose back closes it), the top-gifters strip the room's
     * rank page, Rooms the drawer (whose Store entry opens the live's shop page and whose close closes it) and Sing the
     * room's song list (whose close closes it).
     */
    private static void touchesTheHeadAndTheBar(Activity room, AppDriver driver) throws Exception {
        AppDriver.touch(room.findViewById(R.id.iv_guard_avatar));
        Dialog guardian = shownDialogWith(room, R.id.btn_bid);
        // its bid buttons show their words
        List<String> words = new ArrayList<>();
        LiveScreens.collect(guardian.getWindow().getDecorView(), words);
        assertTrue("the guardian dialog shows " + words, words.containsAll(java.util.Arrays.asList(room.getString(R.string.live_guardian_bid), "-", "+")));
        AppDriver.touch(guardian.findViewById(R.id.iv_back));
        assertFalse(guardian.isShowing());

        org.robolectric.Shadows.shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(room.findViewById(R.id.room_ticket_cantainer));
        opens(driver, LiveContributeRankActivity.class.getName());

        AppDriver.touch(room.findViewById(R.id.live_drawer_enter));
        Dialog drawer = shownDialogWith(room, R.id.recylerview);
        // its grid's entry, the seed's live shop, opens the shop's page for this live
        String store = room.getString(R.string.live_store);
        waitUntil(room, () -> AppDriver.findText(drawer.getWindow().getDecorView(), store) != null);
        org.robolectric.Shadows.shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(AppDriver.findText(drawer.getWindow().getDecorView(), store));
        Intent shop = driver.waitForNextActivity(room, Duration.ofSeconds(5));
        assertTrue(String.valueOf(shop), shop != null && shop.getStringExtra(com.lorrenia.quasato.activity.WebViewActivity.EXTRA_URL)
                .endsWith("live-shop?live_id=" + ((LiveRoomActivity) room).getLiveId() + "&from=1"));
        AppDriver.touch(drawer.findViewById(R.id.icon_close));
        assertFalse(drawer.isShowing());

        AppDriver.touch(room.findViewById(R.id.img_sing));
        Dialog songs = shownDialogWith(room, R.id.live_room_songs_recycler);
        AppDriver.touch(songs.findViewById(R.id.tv_close));
        assertFalse(songs.isShowing());
    }

    /**
     * The bar's connect button opens the video-call panel, whose Join asks how to connect (its close closes it); Video
     * puts the viewer on the host's list of those waiting to connect. The panel then lists her, without the empty list's
     * words, and its Quit takes her off the list (subtype 13 to the host). When she asks again and the host Deletes her,
     * her panel, opened again, lists her no more and offers Join again, as it learns it: from the server's list.
     */
    private static void asksToConnect(Activity room, GatewayMember noor) throws Exception {
        android.view.View connect = room.findViewById(R.id.img_connect);
        waitUntil(room, connect::isShown);
        AppDriver.touch(connect);
        android.widget.TextView join = room.findViewById(R.id.txt_join);
        waitUntil(room, () -> join.isShown() && room.getString(R.string.live_videocall_join).contentEquals(join.getText()));
        AppDriver.touch(join);
        // its close closes it; the connect button's Join asks again
        Dialog asked = shownDialogWith(room, R.id.txt_video_call);
        AppDriver.touch(asked.findViewById(R.id.iv_close));
        assertFalse(asked.isShowing());
        AppDriver.touch(connect);
        waitUntil(room, join::isShown);
        AppDriver.touch(join);
        Dialog request = shownDialogWith(room, R.id.txt_video_call);
        // the phone lets the app use its camera and microphone
        org.robolectric.Shadows.shadowOf(room.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.touch(request.findViewById(R.id.txt_video_call));
        long live = ((LiveRoomActivity) room).getLiveId();
        waitUntil(room, () -> waiting(live).contains("Mira"));
        AppDriver.touch(connect);
        android.view.View panel = room.findViewById(R.id.layout_users);
        waitUntil(room, () -> AppDriver.findText(panel, "Mira") != null
                && room.getString(R.string.live_videocall_quit).contentEquals(join.getText()));
        assertFalse("her panel lists her and says its list is empty: " + onScreen(room),
                onScreen(room).contains(room.getString(R.string.live_videocall_waiting_empty)));
        AppDriver.touch(join);
        waitUntil(room, () -> waiting(live).isEmpty());
        assertTrue(noor.nextWith("\"subtype\":13,").contains("\"fromUid\":\"" + UserAccount.INSTANCE.getUserId() + "\""));

        // she asks again, and Noor Deletes her from her waiting list (live/connect/delete-list, as the host's Delete posts
        // it): nothing of hers shows her waiting (the bar's Connect reads as before), and her panel, opened again, lists
        // her no more: the empty list's words and Join, which asks how to connect again
        Dialog again = asksByVideo(room, live);
        Store store = TestServer.get().store();
        com.lorrenia.ktvlib.OnlineRoomDanmuTest.post(TestServer.get(), store.openSession(store.user(1003)).token,
                "live/connect/delete-list?live_id=" + live, "{\"user_ids\": [\"" + UserAccount.INSTANCE.getUserId() + "\"]}");
        assertFalse(panel.isShown());
        assertEquals(room.getString(R.string.live_room_connect), ((android.widget.TextView) connect).getText().toString());
        AppDriver.touch(connect);
        String empty = room.getString(R.string.live_videocall_waiting_empty);
        waitUntil(room, () -> panel.isShown() && AppDriver.findText(panel, "Mira") == null && onScreen(room).contains(empty)
                && room.getString(R.string.live_videocall_join).contentEquals(join.getText()));
        AppDriver.touch(join);
        Dialog asks = shownDialogWith(room, R.id.txt_video_call);
        assertTrue(asks != again);
        AppDriver.touch(asks.findViewById(R.id.iv_close));
        assertFalse(asks.isShowing());
    }

    /**
     * She asks to connect by video and Noor accepts as her app does (subtype 3 to her, her row off the waiting list,
     * then the room's notice that her stream started, subtype 8): her window shows, with her camera switch, which
     * switches her camera; a touch on her window opens her call's card, which stays with its End call, whose Confirm
     * ends the call on her phone (her window goes, the bar reads Connect again). She asks again, and Noor's End call
     * (subtype 9 to her) ends it the same way. On each call her engine shows the host's stream, which the room's mask no
     * longer covers, and after each the room's stream plays again uncovered: the room's words read as before the call.
     * Her phone never calls the network unstable while the stream plays.
     */
    private static void callsTheHost(Activity room, GatewayMember noor) throws Exception {
        String viewer = UserAccount.INSTANCE.getUserId();
        long live = ((LiveRoomActivity) room).getLiveId();
        android.view.View connect = room.findViewById(R.id.img_connect);
        android.view.View window = room.getWindow().getDecorView();
        Store store = TestServer.get().store();
        // ten seconds on, the stream that plays is not taken for a stalled one
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse("the stream plays, and her phone says: network unstable", org.robolectric.shadows.ShadowToast.showedCustomToast(
                room.getString(R.string.live_network_unstable), com.lorrenia.quasato.framework.R.id.tv_message_frawork_view_smtoast));
        java.util.Map<String, String> before = readings(room);
        for (int call = 0; call < 2; call++) {
            asksByVideo(room, live);
            noor.sendRaw(6, "{\"subtype\":3,\"fromUid\":\"1003\",\"toUid\":\"" + viewer
                    + "\",\"isVideoFlag\":true,\"connectType\":\"video\"}", Long.parseLong(viewer));
            com.lorrenia.ktvlib.OnlineRoomDanmuTest.post(TestServer.get(), store.openSession(store.user(1003)).token,
                    "live/connect/delete?live_id=" + live + "&user_id=" + viewer, "{}");
            noor.sendRaw(6, "{\"subtype\":8,\"fromUid\":\"1003\",\"toUid\":\"\",\"callerUid\":\"" + viewer
                    + "\",\"posIndex\":0,\"isVideoFlag\":true,\"connectType\":\"video\"}", 0);
            waitUntil(room, () -> LiveHostTest.callSlotOf(window, Long.parseLong(viewer)) != null
                    && LiveHostTest.callSlotOf(window, Long.parseLong(viewer)).findViewById(R.id.room_video_call_root_rl).getWidth() > 0);
            android.view.View slot = LiveHostTest.callSlotOf(window, Long.parseLong(viewer));
            // her engine shows the host's stream, no longer covered by the room's mask
            ShadowLooper.idleMainLooper();
            assertFalse("the host's stream stays covered on her call " + call, room.findViewById(R.id.anchor_mask_imageview).isShown());
            if (call == 0) {
                switchesHerCamera(room, slot);
                // her window opens her call's card, which stays, with her name, its timer and its End call
                AppDriver.touch(slot.findViewById(R.id.room_video_call_root_rl));
                ShadowLooper.idleMainLooper();
                Dialog card = ShadowDialog.getLatestDialog();
                assertTrue("her call's card closed at once", card.findViewById(R.id.txt_voice_call_end) != null && card.isShowing()
                        && card.findViewById(R.id.txt_voice_call_end).isShown());
                assertEquals("Mira", ((android.widget.TextView) card.findViewById(R.id.txt_call_nick)).getText().toString());
                AppDriver.touch(card.findViewById(R.id.txt_voice_call_end));
                Dialog confirm = ShadowDialog.getLatestDialog();
                AppDriver.touch(AppDriver.findText(confirm.getWindow().getDecorView(), room.getString(R.string.txt_confirm)));
            } else {
                noor.sendRaw(6, "{\"subtype\":9,\"fromUid\":\"1003\",\"toUid\":\"" + viewer + "\",\"disconnectType\":1}",
                        Long.parseLong(viewer));
            }
            waitUntil(room, () -> LiveHostTest.callSlotOf(window, Long.parseLong(viewer)) == null
                    && room.getString(R.string.live_room_connect).contentEquals(((android.widget.TextView) connect).getText()));
            // the room plays the host's stream again, and the mask does not cover it
            ShadowLooper.idleMainLooper();
            assertFalse("the host's stream stays covered after her call " + call, room.findViewById(R.id.anchor_mask_imageview).isShown());
            assertEquals("the room's words after her call " + call, before, readings(room));
        }
    }

    /**
     * How the room's head and bar words read (Follow, the viewer count, Rank top gifters, Comment, Chat, Gift, Share, Sing,
     * Connect): each one's contrast on what the screen shows most within its bounds, the ground behind its words.
     */
    private static java.util.Map<String, String> readings(Activity room) {
        android.view.View window = room.getWindow().getDecorView();
        android.graphics.Bitmap shown = LiveHostTest.drawn(window);
        java.util.Map<String, String> readings = new java.util.LinkedHashMap<>();
        List<android.widget.TextView> words = new ArrayList<>();
        words.add(AppDriver.findText(window, room.getString(R.string.live_rank_top_gifters)));
        for (int id : new int[]{R.id.tv_follow, R.id.tv_online_users, R.id.txv_chat, R.id.img_msg, R.id.img_gift,
                R.id.img_shareroom, R.id.img_sing, R.id.img_connect}) {
            words.add(room.findViewById(id));
        }
        for (android.widget.TextView text : words) {
            int[] at = new int[2];
            text.getLocationInWindow(at);
            java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
            for (int x = at[0]; x < at[0] + text.getWidth(); x++) {
                for (int y = at[1]; y < at[1] + text.getHeight(); y++) {
                    counts.merge(shown.getPixel(x, y), 1, Integer::sum);
                }
            }
            int ground = java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
            readings.put(text.getText().toString(), String.format("%.2f:1", com.lorrenia.ktvlib.PartyJukeboxTest.contrast(text.getCurrentTextColor(), ground)));
        }
        return readings;
    }

    /** The bar's Connect, its panel's Join and the Video of the dialog that asks how: she is on the host's waiting list. */
    private static Dialog asksByVideo(Activity room, long live) throws Exception {
        AppDriver.touch(room.findViewById(R.id.img_connect));
        android.widget.TextView join = room.findViewById(R.id.txt_join);
        waitUntil(room, () -> join.isShown() && room.getString(R.string.live_videocall_join).contentEquals(join.getText()));
        AppDriver.touch(join);
        Dialog asks = shownDialogWith(room, R.id.txt_video_call);
        AppDriver.touch(asks.findViewById(R.id.txt_video_call));
        waitUntil(room, () -> waiting(live).contains("Mira"));
        return asks;
    }

    /** Her window's camera switch has a size and its word, and her touch on it switches her camera. */
    private static void switchesHerCamera(Activity room, android.view.View slot) throws Exception {
        android.widget.ImageView camera = slot.findViewById(R.id.room_video_call_camera);
        assertTrue("her camera switch is " + camera.getWidth() + "x" + camera.getHeight(),
                camera.isShown() && camera.getWidth() > 0 && camera.getHeight() > 0 && camera.getDrawable() != null);
        java.lang.reflect.Field field = com.lorrenia.livelib.room.delegate.LiveRoomVideoDelegate.class.getDeclaredField("camera");
        field.setAccessible(true);
        com.lorrenia.quasato.live.video.camera.SMVideoCamera phone =
                (com.lorrenia.quasato.live.video.camera.SMVideoCamera) field.get(((LiveRoomActivity) room).streamController);
        boolean front = phone.isFrontFacing();
        AppDriver.touch(camera);
        assertTrue("her touch on the camera switch leaves the camera as it was", phone.isFrontFacing() != front);
    }

    /** The names on the live's list of those waiting to connect, as the server keeps it. */
    static List<String> waiting(long live) {
        try {
            List<String> names = new ArrayList<>();
            com.lorrenia.livelib.bean.CallbackUserList list = LiveTests.result(LiveRepository.INSTANCE.getConnectList(live));
            if (list.userList != null) {
                list.userList.forEach(u -> names.add(u.stageName));
            }
            return names;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The host calls the viewer (subtype 1 to her, as the host's call button sends it): her phone shows the call on a
     * ground of its own, on which its words read, its countdown's styled part the number; its close refuses it (subtype
     * 4 to the host) and its Video takes it (subtype 2 to the host).
     */
    private static void answersTheHostsCalls(Activity room, GatewayMember noor) throws Exception {
        String viewer = UserAccount.INSTANCE.getUserId();
        int[] controls = {R.id.iv_close, R.id.txt_video_call};
        String[] answers = {"\"subtype\":4,", "\"subtype\":2,"};
        for (int i = 0; i < 2; i++) {
            noor.sendRaw(6, "{\"subtype\":1,\"fromUid\":\"1003\",\"toUid\":\"" + viewer + "\",\"isVideoFlag\":true}", Long.parseLong(viewer));
            Dialog call = shownDialogWith(room, R.id.txt_call_waiver);
            android.view.View window = call.getWindow().getDecorView();
            android.graphics.Bitmap shown = LiveHostTest.drawn(window);
            for (int words : new int[] {R.id.txt_call_waiver, R.id.txt_video_call, R.id.txt_voice_call}) {
                android.widget.TextView text = call.findViewById(words);
                int[] at = new int[2];
                text.getLocationInWindow(at);
                int shade = shown.getPixel(at[0] + 1, at[1] + 1);
                assertEquals(String.format("the room shows through \"%s\" (#%08x)", text.getText(), shade), 255, android.graphics.Color.alpha(shade));
                com.lorrenia.ktvlib.PartyJukeboxTest.readsOn(text, shade, "the call's ground");
            }
            CharSequence waiver = ((android.widget.TextView) call.findViewById(R.id.txt_call_waiver)).getText();
            android.text.Spanned styled = (android.text.Spanned) waiver;
            android.text.style.StyleSpan bold = styled.getSpans(0, styled.length(), android.text.style.StyleSpan.class)[0];
            assertEquals("the styled part of \"" + waiver + "\"", waiver.toString().replaceAll("\\D", ""),
                    waiver.subSequence(styled.getSpanStart(bold), styled.getSpanEnd(bold)).toString());
            AppDriver.touch(call.findViewById(controls[i]));
            assertFalse(call.isShowing());
            assertTrue(noor.nextWith(answers[i]).contains("\"fromUid\":\"" + viewer + "\""));
        }
    }

    /** Waits up to 5 s for the app to start an activity whose class name has that in it. */
    private static void opens(AppDriver driver, String name) throws InterruptedException {
        List<String> started = new ArrayList<>();
        AppDriver.waitFor(() -> {
            for (Intent next; (next = org.robolectric.Shadows.shadowOf(driver.app).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.stream().anyMatch(c -> c.contains(name));
        }, Duration.ofSeconds(5));
        assertTrue("started " + started + ", not " + name, started.stream().anyMatch(c -> c.contains(name)));
    }

    /** The host's card, from her avatar: its level badge opens the broadcaster level pages, its back closes it. */
    private static void opensTheHostsCard(Activity room, AppDriver driver) throws InterruptedException {
        room.findViewById(R.id.iv_host_avatar).performClick();
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        // the card fills in once the host's profile is in
        waitUntil(room, () -> {
            List<String> texts = new ArrayList<>();
            LiveScreens.collect(card.getWindow().getDecorView(), texts);
            return texts.contains(room.getString(R.string.live_room_role_broadcaster));
        });
        org.robolectric.Shadows.shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(card.findViewById(R.id.live_host_level_img));
        opens(driver, "BroadcasterLevel");
        AppDriver.touch(card.findViewById(R.id.iv_back));
        assertFalse(card.isShowing());
    }

    /**
     * The other lives' list waits out of sight beside the room until a
     * swipe from its right edge brings it in over the room; a tap on Tomas's live there closes the list over his room.
     */
    private static void swipesInTheOtherLives(Activity room, long other) throws InterruptedException {
        android.view.View list = (android.view.View) room.findViewById(R.id.recycler_recommend).getParent();
        assertFalse(list.isShown());
        android.view.View edge = room.findViewById(R.id.fram_room_root);
        int width = edge.getWidth();
        int y = edge.getHeight() / 2;
        android.view.View window = edge.getRootView();
        AppDriver.drag(window, width - 2, y, width / 6, y);
        waitUntil(room, () -> list.isShown() && onScreen(room).contains("Noor live")
                && ((android.support.v4.widget.DrawerLayout) edge).isDrawerOpen(android.view.Gravity.END)
                && AppDriver.findText(list, "Tomas other live") != null);
        AppDriver.touch(AppDriver.findText(list, "Tomas other live"));
        waitUntil(room, () -> ((LiveRoomActivity) room).getLiveId() == other && !list.isShown());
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
