package com.lorrenia.ktvlib;

import static com.lorrenia.ktvlib.PartyJukeboxTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.controller.LiveStreamManager;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.voicechat.VoiceEngine;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * A party room as people use it: Noor is in the seed's party room on her phone; Tomas opens the room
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

    @Before
    public void reset() {
        new KtvProvider().onRegister();
    }


    @Test
    public void aMemberOpensTheRoomFromTheLobbyAndChatsWithAnother() throws Exception {
        Backend backend = TestServer.get();
        Store store = backend.store();
        store.liveGold.remove(1002L);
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
            // the room's danmu button, and the sing button of a room with nobody in its queue
            waitFor(() -> driver.shownTexts(ktv).containsAll(Arrays.asList(ktv.getString(R.string.party_send_danmu), ktv.getString(R.string.sing))));
            PartyJukeboxTest.closeGuides(ktv);
            // the viewer count opens the members sheet, whose close closes it
            AppDriver.touch(viewers);
            android.app.Dialog members = ShadowDialog.getLatestDialog();
            assertTrue(members.isShowing());
            AppDriver.touch(members.findViewById(R.id.img_close));
            assertFalse(members.isShowing());
            // the guardian opens the room's guardian page, opaque over the room, whose Bid the room's price enables
            waitFor(() -> LiveSdk.getGold() == 100);
            AppDriver.touch(ktv.findViewById(R.id.head_bar_img_guardian));
            FragmentManager pages = ((PartyKtvActivity) ktv).getPartyFragment().getChildFragmentManager();
            waitFor(() -> pages.findFragmentByTag("fm_tag_guardian") != null && pages.findFragmentByTag("fm_tag_guardian").isResumed());
            View page = pages.findFragmentByTag("fm_tag_guardian").getView();
            assertEquals(PixelFormat.OPAQUE, page.getBackground().getOpacity());
            waitFor(page.findViewById(R.id.btn_bid)::isEnabled);
            // its explain turns to the explanation, whose back turns back to the bid
            AppDriver.touch(page.findViewById(R.id.imb_explain));
            AppDriver.touch(page.findViewById(R.id.imb_backward));
            // he raises the bid, bids and confirms: the server takes the price from his gold, and the page closes
            AppDriver.touch(page.findViewById(R.id.btn_increase));
            long price = Long.parseLong(((TextView) page.findViewById(R.id.txt_diamonds)).getText().toString());
            AppDriver.touch(page.findViewById(R.id.btn_bid));
            AppDriver.touch(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            waitFor(() -> store.liveGold.get(1002L) == 100 - price && pages.findFragmentByTag("fm_tag_guardian") == null);
            // opened again, the page names him the room's guardian; its close closes it
            AppDriver.touch(ktv.findViewById(R.id.head_bar_img_guardian));
            waitFor(() -> pages.findFragmentByTag("fm_tag_guardian") != null && pages.findFragmentByTag("fm_tag_guardian").isResumed()
                    && AppDriver.findText(pages.findFragmentByTag("fm_tag_guardian").getView(), "Tomas") != null
                    && !"0".contentEquals(((TextView) pages.findFragmentByTag("fm_tag_guardian").getView().findViewById(R.id.txt_diamonds)).getText()));
            AppDriver.touch(pages.findFragmentByTag("fm_tag_guardian").getView().findViewById(R.id.img_close));
            waitFor(() -> pages.findFragmentByTag("fm_tag_guardian") == null);

            noor.sendChat("Welcome, Tomas!");
            waitFor(() -> driver.shownTexts(ktv).contains("Welcome, Tomas!"));
            // the chat's lines lie on its day background, not on the room's darkening backdrop
            android.graphics.drawable.Drawable day = ktv.findViewById(R.id.ll_recycler_view).getBackground();
            assertTrue("the chat lies on " + day, day instanceof ColorDrawable
                    && ((ColorDrawable) day).getColor() == ktv.getResources().getColor(R.color.white_fa));
            // his join line ("Tomas Room play newjoin") names him in white on its dark band, as in the multi-voice room
            RecyclerView chat = ktv.findViewById(R.id.type_recycler_view);
            String joined = ktv.getString(R.string.party_room_play_newjoin);
            TextView[] joinLine = new TextView[1];
            waitFor(() -> {
                for (int i = 0; i < chat.getChildCount(); i++) {
                    TextView text = chat.getChildAt(i).findViewById(R.id.tv_name);
                    if (text != null && text.isShown() && text.getText().toString().startsWith("Tomas") && text.getText().toString().endsWith(joined)) {
                        joinLine[0] = text;
                        return true;
                    }
                }
                return false;
            });
            TextPaint name = new TextPaint();
            for (CharacterStyle span : ((Spanned) joinLine[0].getText()).getSpans(0, "Tomas".length(), CharacterStyle.class)) {
                span.updateDrawState(name);
            }
            assertTrue("his name is #" + Integer.toHexString(name.getColor()),
                    Color.red(name.getColor()) + Color.green(name.getColor()) + Color.blue(name.getColor()) > 3 * 192);
            // joined and prepared, the room has no loading dialog over it
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
            // he scrolls the chat back to his join line; his finger lands on his name as he scrolls on, and his tap on his name a moment later opens his card
            View window = ktv.getWindow().getDecorView();
            int[] spot = new int[2];
            chat.getLocationInWindow(spot);
            AppDriver.drag(window, spot[0] + chat.getWidth() / 2f, spot[1] + 5, spot[0] + chat.getWidth() / 2f, spot[1] + chat.getHeight() - 5);
            AppDriver.framesPassed(window);
            joinLine[0].getLocationInWindow(spot);
            float nameX = spot[0] + joinLine[0].getTotalPaddingLeft() + joinLine[0].getLayout().getPrimaryHorizontal(2);
            float nameY = spot[1] + joinLine[0].getTotalPaddingTop() + joinLine[0].getLayout().getLineBottom(0) / 2f;
            AppDriver.drag(window, nameX, nameY, nameX, nameY + 100);
            AppDriver.waitFor(() -> false, Duration.ofMillis(600));
            AppDriver.touchAt(window, nameX, nameY);
            com.lorrenia.livelib.LiveScreens.shownDialogWith(ktv, R.id.btn_at).onBackPressed();
            chat.getLocationInWindow(spot);
            AppDriver.drag(window, spot[0] + chat.getWidth() / 2f, spot[1] + chat.getHeight() - 5, spot[0] + chat.getWidth() / 2f, spot[1] + 5);
            AppDriver.framesPassed(window);

            // Noor's picture on her line opens her card, whose @ opens his input with "@Noor "
            View line = AppDriver.findText(ktv.getWindow().getDecorView(), "Welcome, Tomas!");
            while (line.findViewById(R.id.civ_avatar) == null) {
                line = (View) line.getParent();
            }
            AppDriver.touch(line.findViewById(R.id.civ_avatar));
            android.app.Dialog card = com.lorrenia.livelib.LiveScreens.shownDialogWith(ktv, R.id.btn_at);
            waitFor(() -> AppDriver.findText(card.getWindow().getDecorView(), "Noor") != null);
            // (the tap on the chat list closes his input 100 ms later, as a tap on the list does; he reads the card first)
            AppDriver.waitFor(() -> false, Duration.ofMillis(500));
            AppDriver.touch(card.findViewById(R.id.btn_at));
            View inputView = ktv.findViewById(R.id.input_view);
            waitFor(inputView::isShown);
            assertEquals("@Noor ", ((EditText) inputView.findViewById(R.id.edit_text)).getText().toString());
            ktv.onBackPressed();
            waitFor(() -> !inputView.isShown());
            // her card again: its Report reports her to the server
            AppDriver.touch(line.findViewById(R.id.civ_avatar));
            android.app.Dialog again = com.lorrenia.livelib.LiveScreens.shownDialogWith(ktv, R.id.tv_report);
            AppDriver.touch(again.findViewById(R.id.tv_report));
            waitFor(() -> store.reports.stream().anyMatch(r -> r.get("user_id").getAsLong() == 1002L
                    && "5".equals(r.get("type").getAsString()) && "1003".equals(r.get("id").getAsString())));

            // (the tap on her picture in the chat list closes his input 100 ms later, as above)
            AppDriver.waitFor(() -> false, Duration.ofMillis(500));
            AppDriver.touch(ktv.findViewById(R.id.party_act_start_comment));
            waitFor(inputView::isShown);
            // his input is a bar at the bottom, under the room's head and Noor's line; its box says what it is
            Rect bar = new Rect(), head = new Rect(), welcome = new Rect();
            inputView.getGlobalVisibleRect(bar);
            ktv.findViewById(R.id.head_view_pager).getGlobalVisibleRect(head);
            AppDriver.findText(chat, "Welcome, Tomas!").getGlobalVisibleRect(welcome);
            assertTrue("the input spans " + bar + ", the head " + head + ", her line " + welcome, bar.top >= head.bottom && bar.top >= welcome.bottom);
            CompoundButton box = inputView.findViewById(R.id.cb_danmu);
            assertTrue("the input's box reads \"" + box.getText() + "\"", PartyJukeboxTest.wholeShown(box) && ktv.getString(R.string.party_send_danmu).contentEquals(box.getText()));
            ((EditText) inputView.findViewById(R.id.edit_text)).setText("Thanks, Noor");
            AppDriver.touch(inputView.findViewById(R.id.fl_send_container));
            assertEquals("Thanks, Noor", noor.nextChat());
            waitFor(() -> AppDriver.findText(chat, "Thanks, Noor") != null);
            // (the room's Danmu button, above the bar, is drawn under the input, which grows with her line)
            android.view.ViewGroup views = (android.view.ViewGroup) inputView.getParent();
            assertTrue("the room's Danmu button is drawn over the input",
                    views.indexOfChild(ktv.findViewById(R.id.btn_send_danmu)) < views.indexOfChild(inputView));
            // the bar's Gift opens the room's gift panel in its place
            AppDriver.touch(inputView.findViewById(R.id.fl_gift_image));
            String send = ktv.getString(R.string.stgift_send);
            waitFor(() -> !inputView.isShown() && AppDriver.findText(ktv.getWindow().getDecorView(), send) != null);

            // Noor sings: the head shows FOLLOW beside her name
            ktv.onBackPressed();
            waitFor(() -> AppDriver.findText(ktv.getWindow().getDecorView(), send) == null);
            // her two lines in a breath show a moment later, and so does a third right after them
            noor.sendChat("Shall we sing?");
            noor.sendChat("Pick a song");
            waitFor(() -> AppDriver.findText(chat, "Pick a song") != null);
            noor.sendChat("Any song");
            waitFor(() -> AppDriver.findText(chat, "Any song") != null);
            PartyRoomState state = ((PartyKtvActivity) ktv).getRoomInterface();
            noor.joinQueue(2, "Paper Moon Waltz", 0, 0);
            View follow = ktv.findViewById(R.id.head_bar_singer_follow);
            waitFor(() -> state.getSinger() != null && state.getSinger().uid == 1003L && PartyJukeboxTest.wholeShown(follow));
            int[] at = new int[2];
            follow.getLocationInWindow(at);
            // her song ends and nobody sings after her: FOLLOW goes with her name, and a touch where it stood follows nobody
            noor.finishSinging();
            waitFor(() -> !Singer.isSingerActive(state.getSinger()));
            AppDriver.waitFor(() -> !follow.isShown(), Duration.ofSeconds(2));
            assertFalse("FOLLOW still shows after her song", follow.isShown());
            AppDriver.touchAt(ktv.getWindow().getDecorView(), at[0] + follow.getWidth() / 2f, at[1] + follow.getHeight() / 2f);
            AppDriver.waitFor(() -> false, Duration.ofMillis(500));
            assertFalse("he follows Noor", store.user(1002).following.contains(1003L));
            // she sings two songs in a row: the head shows the second song's lyric
            View lyric = ktv.findViewById(R.id.party_control_preview);
            noor.joinQueue(2, "Paper Moon Waltz", 0, 0);
            noor.startSinging();
            waitFor(() -> Singer.isSingerSinging(state.getSinger()));
            // her stream plays in his room as the room he looks at (not as one in the background)
            LiveStreamManager stream = ReflectionHelpers.getField(((PartyKtvActivity) ktv).getPartyFragment().createPresenter(), "player");
            waitFor(() -> stream.getPlayer() != null);
            assertTrue(stream.getPlayer().isForeground());
            noor.finishSinging();
            waitFor(() -> !Singer.isSingerActive(state.getSinger()));
            noor.joinQueue(3, "Harbour Duet", 0, 0);
            noor.startSinging();
            waitFor(() -> {
                java.util.List<com.lorrenia.quasato.general.recorder.lyric.LyricInfo.LyricLine> shown = ReflectionHelpers.getField(lyric, "lines");
                return lyric.isShown() && shown != null && shown.stream().anyMatch(l -> "Ships come in on the evening tide".equals(l.getText()));
            });
            noor.finishSinging();
            waitFor(() -> !Singer.isSingerActive(state.getSinger()));

            // he leaves by the room's close and the quit dialog's Exit
            PartyJukeboxTest.leaveRoom(ktv, room);
        } finally {
            // the live SDK's session is per process: let the next test's app start its own
            LiveSdk.release();
            Gateway.logout(Gateway.getClient());
            store.liveGold.remove(1002L);
        }
    }

    /**
     * Gifts: Tomas opens the room's gift panel and sends a Crown to the room's owner Mira, which
     * the server takes from his gold; the room is told of it (Mira's phone has the room's gift notice) and
     * his room shows it in its messages, with the big gift's banner.
     */
    @Test
    public void aMemberSendsAGiftAndSeesAnothersGift() throws Exception {
        Backend backend = TestServer.get();
        Store store = backend.store();
        store.liveGold.remove(1002L);
        store.liveGold.remove(1001L);
        String miraToken = store.openSession(store.user(1001)).token;
        try (GatewayMember mira = new GatewayMember(backend.gatewayPort(), 1001, miraToken, "Mira")) {
            mira.joinRoom(5001);
            RoomBean room = PartyJukeboxTest.signInAndPickRoom();
            AppDriver driver = new AppDriver();
            // the party tab loads the gifts; its room list opens the room
            Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
            main.findViewById(com.lorrenia.quasato.R.id.main_tab_1).performClick();
            waitFor(() -> AppDriver.findText(main.getWindow().getDecorView(), "Friday Karaoke") != null);
            shadowOf(driver.app).clearNextStartedActivities();
            View row = AppDriver.findText(main.getWindow().getDecorView(), "Friday Karaoke");
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            Activity party = driver.launch(driver.waitForNextActivity(main, Duration.ofSeconds(5)));
            Intent next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
            while (next != null && !PartyKtvActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
            }
            Activity ktv = driver.launch(next);
            View root = ktv.getWindow().getDecorView();

            // the room loads the wallet a few seconds after it opens
            waitFor(() -> LiveSdk.getGold() == 100);
            PartyJukeboxTest.closeGuides(ktv);
            AppDriver.touch(ktv.findViewById(R.id.player_act_gift));
            // the panel's Crown shows its stars ("+60")
            touchCrown(root);
            // the panel names its receiver, the room's owner; a tap on it chooses that receiver
            String to = ktv.getString(R.string.stgift_send_to, "Mira");
            waitFor(() -> AppDriver.findText(root, to) != null);
            AppDriver.touch(AppDriver.findText(root, to));
            AppDriver.touch(AppDriver.findText(root, ktv.getString(R.string.stgift_send)));
            // frames come at their times, so the 6 s flight of the Crown's banner is not run through in one looper pass
            ShadowChoreographer.setPaused(true);
            waitFor(() -> store.liveGold.getOrDefault(1002L, 0L) == 50L);

            // the room is told: Mira's phone has the gift's notice
            waitFor(() -> {
                try {
                    return mira.notices(5001, 0).stream().anyMatch(p -> "send_gift".equals(p.type));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            String sent = ktv.getString(R.string.party_room_singing_message_gift);
            waitFor(() -> driver.shownTexts(ktv).stream().anyMatch(t -> t.startsWith("Tomas") && t.contains(sent)));
            // a Crown is the seed's big_gift_gold: its banner flies
            String banner = ktv.getString(R.string.party_danmu_system_gift_msg1, "Tomas");
            waitFor(() -> driver.shownTexts(ktv).stream().anyMatch(t -> t.startsWith(banner)));
            // and it plays: the gift's banner, from Tomas
            View play = ktv.findViewById(R.id.live_gift_realtime_play_view);
            waitFor(() -> AppDriver.findText(play, "Tomas") != null);
            ShadowChoreographer.setPaused(false);
            PartyJukeboxTest.leaveRoom(ktv, room);
        } finally {
            LiveSdk.release();
            Gateway.logout(Gateway.getClient());
            // the other tests start from the seed's gold
            store.liveGold.remove(1002L);
            store.liveGold.remove(1001L);
        }
    }

    /** Opens the multi-voice room from the lobby as its row does; returns its screen. */
    static Activity enterMultiVoiceRoom(AppDriver driver, long roomId) throws Exception {
        RoomBean room = HttpClient.KtvApiClient.getApi().getKtvRoom(roomId).blockingFirst().room;
        ActivityJumpUtil.startPartyRoom(driver.app, room, LogRecordBean.obtain("party_lobby", "hot"));
        Activity party = driver.launch(shadowOf(driver.app).getNextStartedActivity());
        Intent next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
        while (next != null && !PartyMultiVoiceActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
        }
        return driver.launch(next);
    }

    /**
     * Seats: in Mira's multi-voice room Tomas taps an empty seat and sits on it, and his mic is on
     * (the voice engine speaks and starts the phone's chat audio); Mira mutes his seat from her phone, and
     * his room shows the seat muted.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 window
    public void aMemberTakesASeatAndTheOwnerMutesIt() throws Exception {
        Backend backend = TestServer.get();
        Store store = backend.store();
        Store.Room voice = store.createRoom(store.user(1001), "Voice Lounge", "");
        voice.rules.put("room_mode", "1");
        store.liveGold.put(1002L, 200L);
        try (GatewayMember mira = new GatewayMember(backend.gatewayPort(), 1001,
                store.openSession(store.user(1001)).token, "Mira")) {
            mira.joinRoom(voice.id);
            PartyJukeboxTest.signInAndPickRoom();
            // the party tab that lists the room loads the gifts (EntertainmentFragment)
            LiveSdk.loadResources();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            AppDriver driver = new AppDriver();
            Activity multi = enterMultiVoiceRoom(driver, voice.id);
            RecyclerView grid = multi.findViewById(R.id.multi_seat_recycle_view);
            waitFor(() -> store.members(voice.id).contains(1002L) && grid.getChildCount() > 0);
            // all eight seats show, each with its number
            assertEquals(8, grid.getChildCount());
            for (int seat = 0; seat < 8; seat++) {
                View item = grid.findViewHolderForAdapterPosition(seat).itemView;
                assertTrue("seat " + (seat + 1) + " and its number show", PartyJukeboxTest.wholeShown(item.findViewById(R.id.layout_multi_voice_fl_id))
                        && PartyJukeboxTest.wholeShown(item.findViewById(R.id.layout_multi_voice_item_seat_num_tv_id)));
            }

            // Mira takes the host's seat: the room's head shows it, her name under it and her picture in it
            mira.assignSeat(100, 1001);
            View host = multi.findViewById(R.id.head_bar_lyt_host);
            waitFor(() -> AppDriver.findText(host, "Mira") != null);
            assertTrue(PartyJukeboxTest.wholeShown(AppDriver.findText(host, "Mira")));
            Rect hostSeat = new Rect();
            Rect hostPicture = new Rect();
            assertTrue(multi.findViewById(R.id.multi_voice_host_head_fl).getGlobalVisibleRect(hostSeat)
                    && multi.findViewById(R.id.multi_voice_host_head_iv).getGlobalVisibleRect(hostPicture)
                    && hostSeat.contains(hostPicture) && PartyJukeboxTest.wholeShown(multi.findViewById(R.id.multi_voice_host_head_iv)));
            // the head's leave, level, stars, guardian and viewers show; the viewers open the room's members
            for (int id : new int[] {R.id.head_bar_img_close, R.id.head_bar_iv_level, R.id.head_bar_ly_star,
                    R.id.head_bar_img_guardian, R.id.head_bar_tv_view_num}) {
                assertTrue(multi.getResources().getResourceEntryName(id) + " shows", PartyJukeboxTest.wholeShown(multi.findViewById(id)));
            }
            AppDriver.touch(multi.findViewById(R.id.head_bar_tv_view_num));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            // the bar's gift opens the receiver picker with Mira; she leaves the host's seat while it shows, and it lists her no more
            AppDriver.touch(multi.findViewById(R.id.multi_send_gift));
            View receivers = multi.findViewById(R.id.live_gift_path_select_user_view);
            waitFor(() -> AppDriver.findText(receivers, "Mira") != null);
            mira.assignSeat(100, 1001);
            waitFor(() -> AppDriver.findText(receivers, "Mira") == null);
            AppDriver.touch(receivers);
            waitFor(() -> !receivers.isShown());
            mira.assignSeat(100, 1001);
            waitFor(() -> AppDriver.findText(host, "Mira") != null);

            // the first seat, 101
            AppDriver.touch(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_multi_voice_fl_id));
            waitFor(() -> AppDriver.findText(grid.findViewHolderForAdapterPosition(0).itemView, "Tomas") != null);
            // his name shows under his seat, and his picture in it
            View taken = grid.findViewHolderForAdapterPosition(0).itemView;
            assertTrue(PartyJukeboxTest.wholeShown(AppDriver.findText(taken, "Tomas")));
            // in a light colour, to read on the room's dark background
            int label = AppDriver.findText(taken, "Tomas").getCurrentTextColor();
            assertTrue(Color.red(label) + Color.green(label) + Color.blue(label) > 3 * 192);
            Rect seatShown = new Rect();
            Rect pictureShown = new Rect();
            assertTrue(taken.findViewById(R.id.layout_multi_voice_fl_id).getGlobalVisibleRect(seatShown)
                    && taken.findViewById(R.id.layout_multi_voice_head_civ).getGlobalVisibleRect(pictureShown)
                    && seatShown.contains(pictureShown));
            // his join line ("Tomas Room play newjoin") reads on the room's dark background: white
            RecyclerView chat = multi.findViewById(R.id.type_recycler_view);
            String joined = multi.getString(R.string.party_room_play_newjoin);
            waitFor(() -> {
                for (int i = 0; i < chat.getChildCount(); i++) {
                    TextView line = chat.getChildAt(i).findViewById(R.id.tv_name);
                    int color = line == null ? 0 : line.getCurrentTextColor();
                    if (line != null && line.getText().toString().endsWith(joined) && line.isShown()
                            && Color.red(color) + Color.green(color) + Color.blue(color) > 3 * 192) {
                        return true;
                    }
                }
                return false;
            });
            CompoundButton micOff = multi.findViewById(R.id.multi_close_mute_img);
            waitFor(micOff::isShown);
            assertFalse(micOff.isChecked());
            // the voice engine speaks (role 2) and has started the chat audio
            VoiceEngine engine = ReflectionHelpers.getField(com.lorrenia.voicechat.VoiceChatManager.Companion.getInstance(), "engine");
            assertEquals(2, engine.getStats().getRole());
            waitFor(() -> ReflectionHelpers.getField(engine, "recordController") != null);
            // the room's chat button opens its input row; the row's gift closes it and opens the receiver picker
            AppDriver.touch(multi.findViewById(R.id.img_msg_icon));
            assertTrue(multi.findViewById(R.id.multi_chat_input).isShown());
            AppDriver.touch(multi.findViewById(R.id.multi_send_gift_1));
            assertFalse(multi.findViewById(R.id.multi_chat_input).isShown());
            waitFor(() -> AppDriver.findText(receivers, "Mira") != null && AppDriver.findText(receivers, "Tomas") != null);
            // (its list slides in from the bottom)
            AppDriver.waitFor(() -> false, Duration.ofMillis(500));
            // he picks Mira: the gift panel opens to her, and his Crown from it reaches her phone
            AppDriver.touch(AppDriver.findText(receivers, "Mira"));
            waitFor(() -> !receivers.isShown());
            View root = multi.getWindow().getDecorView();
            waitFor(() -> LiveSdk.getGold() == 200);
            // the panel marks its first gift, the Rose; closed and opened to her again, it marks it again
            waitFor(() -> roseMarked(root));
            multi.onBackPressed();
            waitFor(() -> !multi.findViewById(R.id.gift_view).isShown());
            AppDriver.touch(multi.findViewById(R.id.multi_send_gift));
            waitFor(() -> AppDriver.findText(receivers, "Mira") != null);
            AppDriver.waitFor(() -> false, Duration.ofMillis(500));
            AppDriver.touch(AppDriver.findText(receivers, "Mira"));
            waitFor(() -> !receivers.isShown() && roseMarked(root));
            touchCrown(root);
            waitFor(() -> AppDriver.findText(root, multi.getString(R.string.stgift_send_to, "Mira")) != null);
            AppDriver.touch(AppDriver.findText(root, multi.getString(R.string.stgift_send)));
            waitFor(() -> notices(mira, voice.id, "send_gift") > 0);
            multi.onBackPressed();
            // the bar's gift opens the picker again, and a touch beside its list closes it
            waitFor(() -> !multi.findViewById(R.id.gift_view).isShown());
            AppDriver.touch(multi.findViewById(R.id.multi_send_gift));
            waitFor(() -> AppDriver.findText(receivers, "Mira") != null);
            AppDriver.touch(receivers);
            waitFor(() -> !receivers.isShown());
            // the drawer and the emoji panel open, and each one's close closes it
            AppDriver.touch(multi.findViewById(R.id.multi_drawer_img));
            android.app.Dialog drawer = com.lorrenia.livelib.LiveScreens.shownDialogWith(multi, R.id.recylerview);
            AppDriver.touch(drawer.findViewById(R.id.icon_close));
            assertFalse(drawer.isShowing());
            AppDriver.touch(multi.findViewById(R.id.multi_emoji_img));
            android.app.Dialog emoji = com.lorrenia.livelib.LiveScreens.shownDialogWith(multi, R.id.emoji_root_viewpager);
            View panel = emoji.getWindow().getDecorView();
            waitFor(() -> AppDriver.findText(panel, "Dice") != null);
            // its page's dot is a dot, not a bar across the panel
            ViewGroup dots = emoji.findViewById(R.id.circle_indicator);
            assertTrue(dots.getChildCount() > 0 && dots.getChildAt(0).getWidth() < panel.getWidth() / 4);
            AppDriver.touch(emoji.findViewById(R.id.icon_close));
            assertFalse(emoji.isShowing());
            // opened again, his touch on Dice sends it from his seat: Mira's phone has it, and his chat shows it under his name
            AppDriver.touch(multi.findViewById(R.id.multi_emoji_img));
            waitFor(() -> emoji.isShowing() && AppDriver.findText(panel, "Dice") != null);
            AppDriver.touch(AppDriver.findText(panel, "Dice"));
            assertFalse(emoji.isShowing());
            String dice = mira.nextWith("\"emojiId\"");
            assertTrue(dice, dice.contains("\"seatId\":101") && dice.contains("\"emojiId\":2"));
            // the chat's white lines read on the room's dark background (this room has no picture)
            View behind = chat;
            while (behind.getBackground() == null || behind.getBackground().getOpacity() != PixelFormat.OPAQUE) {
                behind = (View) behind.getParent();
            }
            int shade = ((ColorDrawable) behind.getBackground()).getColor();
            assertTrue(Color.red(shade) + Color.green(shade) + Color.blue(shade) < 3 * 64);
            // his line shows whole in the chat list: his name and the emoji's picture, none of it cut off
            waitFor(() -> {
                for (int i = 0; i < chat.getChildCount(); i++) {
                    View line = chat.getChildAt(i);
                    if (line.findViewById(R.id.iv_emoji) != null && AppDriver.findText(line, "Tomas") != null
                            && PartyJukeboxTest.wholeShown(line.findViewById(R.id.iv_emoji))
                            && PartyJukeboxTest.wholeShown(AppDriver.findText(line, "Tomas"))) {
                        return true;
                    }
                }
                return false;
            });

            // a Crown to all seat guests (Mira and him) costs two: the server takes 100, and the panel shows the 50 it holds
            AppDriver.touch(multi.findViewById(R.id.multi_send_gift));
            String all = multi.getString(R.string.party_all_seat_guests);
            waitFor(() -> AppDriver.findText(receivers, all) != null);
            AppDriver.waitFor(() -> false, Duration.ofMillis(500));
            AppDriver.touch(AppDriver.findText(receivers, all));
            waitFor(() -> !receivers.isShown());
            touchCrown(root);
            AppDriver.touch(AppDriver.findText(root, multi.getString(R.string.stgift_send)));
            waitFor(() -> store.liveGold.get(1002L) == 50L && driver.shownTexts(multi).contains(multi.getString(R.string.stgift_balance, 50L)));
            // another is more than his 50: the panel asks him to recharge, and the server keeps his gold
            AppDriver.touch(AppDriver.findText(root, multi.getString(R.string.stgift_send)));
            android.app.Dialog recharge = ShadowDialog.getLatestDialog();
            assertTrue(recharge.isShowing() && AppDriver.findText(recharge.getWindow().getDecorView(), multi.getString(R.string.party_not_enough_coins)) != null);
            recharge.dismiss();
            assertEquals(50L, (long) store.liveGold.get(1002L));
            multi.onBackPressed();
            waitFor(() -> !multi.findViewById(R.id.gift_view).isShown());
            mira.setSeatState(101, 1);
            waitFor(() -> grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_multi_voice_item_mute_iv).isShown());
            // the room's other handlers of Mira's notice run before Tomas can tap leave (leaving clears
            // the room's user cache, which they read)
            AppDriver.waitFor(() -> false, Duration.ofMillis(800));

            // Tomas leaves by the room's close and the quit dialog's Exit: off his seat and out of the room
            long seatNotices = notices(mira, voice.id, "room_seat_change");
            AppDriver.touch(multi.findViewById(R.id.head_bar_img_close));
            android.app.Dialog quit = com.lorrenia.livelib.LiveScreens.shownDialogWith(multi, R.id.bt_leave);
            AppDriver.touch(quit.findViewById(R.id.bt_leave));
            // the looper runs on as on his phone, its clock not held for the network but no faster than real
            // time: the room exits 500 ms after he leaves his seat, and his seat's notice comes back within some 50 ms
            for (long end = System.nanoTime() + 10_000_000_000L; !(multi.isFinishing() && !store.members(voice.id).contains(1002L))
                    && System.nanoTime() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertTrue(multi.isFinishing() && !store.members(voice.id).contains(1002L));
            assertTrue(notices(mira, voice.id, "room_seat_change") > seatNotices);
        } finally {
            LiveSdk.release();
            Gateway.logout(Gateway.getClient());
            store.liveGold.remove(1002L);
        }
    }

    /**
     * Room info: a swipe on the room's head turns it to the room's info page, with the room's ID;
     * its level icon opens the room's level page (the seed's level 2: its experience and rewards).
     */
    @Test
    public void theRoomsHeadTurnsToTheRoomsInfoAndItsLevel() throws Exception {
        RoomBean room = PartyJukeboxTest.signInAndPickRoom();
        AppDriver driver = new AppDriver();
        Activity ktv = PartyJukeboxTest.enterRoom(driver, room);
        PartyJukeboxTest.closeGuides(ktv);
        ViewPager head = ktv.findViewById(R.id.head_view_pager);
        head.setCurrentItem(1);
        String id = ktv.getString(R.string.party_room_id, String.valueOf(room.index));
        waitFor(() -> driver.shownTexts(ktv).contains(id));
        assertEquals(1, head.getCurrentItem());
        // the room's id line shows whole within the head
        waitFor(() -> PartyJukeboxTest.wholeShown(AppDriver.findText(ktv.getWindow().getDecorView(), id)));

        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(ktv.findViewById(R.id.head_bar_iv_level));
        Activity level = driver.launch(driver.waitForNextActivity(ktv, Duration.ofSeconds(5)));
        assertEquals(BuildActivity.class, level.getClass());
        waitFor(() -> driver.shownTexts(level).containsAll(Arrays.asList(level.getString(R.string.party_room_level_title_prefix, 2), "150/600")));
        assertFalse(driver.shownTexts(level).contains(level.getString(R.string.ktv_level_task_cover)));
        // its rewards, under the level's card
        RecyclerView list = level.findViewById(R.id.recycler_view);
        list.scrollBy(0, list.getHeight());
        waitFor(() -> driver.shownTexts(level).contains("A bigger room: 12 seats"));
        AppDriver.touch(level.findViewById(R.id.back_iv));
        assertTrue(level.isFinishing());
        PartyJukeboxTest.leaveRoom(ktv, room);
    }

    /** The room's share button opens the share sheet of the room (the app's /shareKtvRoom). */
    @Test
    public void theShareButtonOpensTheRoomsShareSheet() throws Exception {
        RoomBean room = PartyJukeboxTest.signInAndPickRoom();
        AppDriver driver = new AppDriver();
        // she opens the room while another thread posts on the app's event bus (as her wallet's gold comes in), which
        // hands on what the room's screen posts once that thread is done: its screen stays open under the room
        android.support.v4.app.FragmentActivity[] holder = new android.support.v4.app.FragmentActivity[1];
        java.util.concurrent.CountDownLatch posting = new java.util.concurrent.CountDownLatch(1);
        io.reactivex.disposables.Disposable waiting = com.lorrenia.framework.utils.rxcache.EventBus.getInstance().observe(String.class).subscribe(gold -> {
            posting.countDown();
            // (until the room's screen is up)
            while (holder[0] == null || !holder[0].getLifecycle().getCurrentState().isAtLeast(android.arch.lifecycle.Lifecycle.State.RESUMED)) {
                Thread.sleep(10);
                Activity top = com.lorrenia.framework.state.StateManager.getInstance().getTopActivity();
                holder[0] = top instanceof PartyActivity ? (PartyActivity) top : holder[0];
            }
        });
        Thread wallet = new Thread(() -> com.lorrenia.framework.utils.rxcache.EventBus.getInstance().post("gold"));
        wallet.start();
        posting.await();
        Activity ktv = PartyJukeboxTest.enterRoom(driver, room);
        wallet.join();
        waiting.dispose();
        assertFalse("the room's screen finished as it opened", holder[0].isFinishing());
        PartyJukeboxTest.closeGuides(ktv);
        AppDriver.touch(ktv.findViewById(R.id.player_act_share));
        String copyLink = ktv.getString(com.lorrenia.quasato.R.string.share_channel_copy_link);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), copyLink) != null);
        ShadowDialog.getLatestDialog().dismiss();
        PartyJukeboxTest.leaveRoom(ktv, room);
    }

    /** An admin action: the room's owner removes Tomas; his room tells him so and he is no longer a member. */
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
            Gateway.logout(Gateway.getClient());
        }
    }

    /** Touches the gift panel's Crown, once the panel shows its stars ("+60"). */
    /** Whether the gift panel marks its first gift, the Rose (+1), as chosen. */
    private static boolean roseMarked(View root) {
        View rose = AppDriver.findText(root, "+1");
        while (rose != null && !rose.hasOnClickListeners()) {
            rose = (View) rose.getParent();
        }
        return rose != null && rose.findViewById(R.id.gift_selected).isShown();
    }

    private static void touchCrown(View root) throws InterruptedException {
        waitFor(() -> AppDriver.findText(root, "+60") != null);
        View crown = AppDriver.findText(root, "+60");
        while (!crown.hasOnClickListeners()) {
            crown = (View) crown.getParent();
        }
        AppDriver.touch(crown);
    }

    /** How many notices of this type the room has told its members. */
    private static long notices(GatewayMember member, long roomId, String type) {
        try {
            return member.notices(roomId, 0).stream().filter(p -> type.equals(p.type)).count();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
