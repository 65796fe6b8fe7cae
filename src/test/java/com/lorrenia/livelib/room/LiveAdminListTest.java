package com.lorrenia.livelib.room;

import static com.lorrenia.livelib.LiveScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.ktvlib.GatewayMember;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.live.network.model.response.LiveAdminListResponse;
import com.lorrenia.livelib.LiveScreens;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.live.session.LiveSession;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The host's room admins: Mira's line shows in the host's chat (and his reaches her), her name
 * there opens her card, which makes her an admin; her card then offers to remove her and a second
 * promotion is refused; the More menu's admin list shows her, and its long-press menu removes her.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveAdminListTest {

    /** Mira's picture: one colour, which the room's placeholder is not. */
    private static final int MIRAS_PICTURE = 0xFF2E7D32;

    private LiveRoomActivity room;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @After
    public void hostStops() throws Exception {
        if (room != null) {
            LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.stopLive(room.getLiveId(), o), new int[1]);
        }
        UserAccount.helper.clearUserData();
        TestServer.get().store().user(1001).avatar = "";
        // her picture stays in Glide's caches, which outlive this test's app in the JVM: the next test's app starts without it
        com.bumptech.glide.Glide.tearDown();
    }

    private static int admins(long roomId) throws InterruptedException {
        LiveAdminListResponse list = LiveTests.call(o -> LiveRepository.INSTANCE.loadAdminList(roomId, o), null);
        return list.data.admin == null ? 0 : list.data.admin.size();
    }

    /** The colour a person sees at this point of a view, its window drawn alone (0, clear, where nothing is drawn). */
    private static int pixel(View at, int x, int y) {
        View window = at.getRootView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] in = new int[2];
        at.getLocationInWindow(in);
        return drawn.getPixel(in[0] + x, in[1] + y);
    }

    /** The titles of the menu dialog shown last (its list of DialogItems). */
    private static List<String> menuItems(Activity shown) throws InterruptedException {
        waitUntil(shown, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list) != null);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((DialogItem) menu.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    /** Taps the item of that title in the menu dialog shown last. */
    private static void tapMenuItem(Activity shown, String title) throws InterruptedException {
        int i = menuItems(shown).indexOf(title);
        if (i < 0) {
            throw new AssertionError("no menu item " + title);
        }
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, i, i);
    }

    /**
     * Mira's name in the host's chat opens her card; once it shows what it loads (her profile's signature), its
     * Manage button opens the card's menu. Gives the card.
     */
    private static Dialog openMirasMenu(Activity room) throws InterruptedException {
        LiveScreens.chatLine(room, "Mira").performClick();
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_sign) != null
                && "Ballads at night".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_sign)).getText()));
        Dialog card = ShadowDialog.getLatestDialog();
        AppDriver.touch(card.findViewById(R.id.txt_manage));
        return card;
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a 480x800 phone
    public void hostAddsAnAdminFromHerCardAndRemovesHerInTheAdminList() throws Exception {
        AppDriver driver = new AppDriver();
        List<UserInfo> membersBefore = LiveSession.getInstance().getUserInfoList();
        room = LiveHostTest.goLive(driver, "Tomas admins");
        long roomId = room.getLiveModel().room_id;

        // Mira's phone in the room, once the host's room has joined it and has its member list, and has
        // taken the join's reply, which starts its chat queue afresh (a line that comes before is not
        // this room's yet): her line shows in the host's chat, his reaches her
        waitUntil(room, () -> LiveSession.getInstance().getUserInfoList() != membersBefore);
        shadowOf(Looper.getMainLooper()).idle();
        Store store = TestServer.get().store();
        // Mira's own picture, one colour, uploaded to the server
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(MIRAS_PICTURE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Store.Upload upload = store.newUpload(store.user(1001), ".png");
        upload.data = png.toByteArray();
        upload.contentType = "image/png";
        store.user(1001).avatar = TestServer.get().baseUrl() + "/media/" + upload.key;
        try (GatewayMember mira = new GatewayMember(TestServer.get().gatewayPort(), 1001,
                store.openSession(store.user(1001)).token, "Mira")) {
            mira.joinLiveRoom(roomId);
            // the host's viewer count takes her in (and lets her go when she leaves, below)
            android.widget.TextView viewers = room.findViewById(R.id.tv_online_users);
            waitUntil(room, () -> "1".contentEquals(viewers.getText()));
            mira.sendChat("Hi Tomas");
            waitUntil(room, () -> LiveScreens.chatLine(room, "Hi Tomas") != null);
            room.findViewById(R.id.img_msg).performClick();
            ((EditText) room.findViewById(R.id.edittext_chat)).setText("Welcome Mira");
            room.findViewById(R.id.btn_send).performClick();
            waitUntil(room, () -> LiveScreens.chatLine(room, "Welcome Mira") != null);
            assertEquals("Welcome Mira", mira.nextChat());

            // her name there opens her card, whose menu makes her an admin
            openMirasMenu(room);
            tapMenuItem(room, room.getString(R.string.party_set_as_admin));
            waitUntil(room, () -> {
                try {
                    return admins(roomId) == 1;
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            ShadowDialog.getLatestDialog().dismiss();
            // the room's member list gives her the admin role: her card offers to remove her, not to promote her again
            waitUntil(room, () -> LiveSession.getInstance().getUserInfoList() != null && LiveSession.getInstance().getUserInfoList().stream()
                    .anyMatch(u -> u.uid == 1001 && u.roles.contains(UserRole.Admin.getId())));
            Dialog card = openMirasMenu(room);
            List<String> offered = menuItems(room);
            assertTrue(offered.toString(), offered.contains(room.getString(R.string.party_remove_admin)));
            assertFalse(offered.toString(), offered.contains(room.getString(R.string.party_set_as_admin)));
            ShadowDialog.getLatestDialog().dismiss();
            // over the room her card is read on its panel (a pixel behind her signature is the panel's white),
            // and shows her own picture though the room's member list was synced again
            View sign = card.findViewById(R.id.tv_user_sign);
            View avatar = card.findViewById(R.id.iv_user_avatar);
            assertEquals("behind her signature", Color.WHITE, pixel(sign, 1, 1));
            waitUntil(room, () -> pixel(avatar, avatar.getWidth() / 2, avatar.getHeight() / 2) == MIRAS_PICTURE);
            // the card's back says so, and closes it
            TextView back = AppDriver.findText(card.getWindow().getDecorView(), room.getString(R.string.back));
            assertNotNull("the card's back has no word", back);
            AppDriver.touch(back);
            assertFalse(card.isShowing());
            // the viewer list is read on its panel too, and her row shows her own picture
            AppDriver.touch(viewers);
            waitUntil(room, () -> ShadowDialog.getLatestDialog() != card && ShadowDialog.getLatestDialog().isShowing()
                    && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Mira") != null);
            Dialog list = ShadowDialog.getLatestDialog();
            View name = AppDriver.findText(list.getWindow().getDecorView(), "Mira");
            View row = name;
            while (row.getId() != R.id.live_room_online_user_item_root) {
                row = (View) row.getParent();
            }
            View rowPicture = row.findViewById(R.id.iv_user_avatar);
            assertEquals("behind her name in the viewer list", Color.WHITE, pixel(name, 1, 1));
            waitUntil(room, () -> pixel(rowPicture, rowPicture.getWidth() / 2, rowPicture.getHeight() / 2) == MIRAS_PICTURE);
            list.dismiss();
            // and a second promotion is refused with the code the card's answer names
            int[] code = new int[1];
            LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.addAdmin(roomId, 1001, o), code);
            assertEquals(10710, code[0]);
        }
        waitUntil(room, () -> "0".contentEquals(((android.widget.TextView) room.findViewById(R.id.tv_online_users)).getText()));
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }

        room.findViewById(R.id.img_more).performClick();
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_admin_list) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_admin_list).performClick();
        Intent next = driver.waitForNextActivity(room, Duration.ofSeconds(5));
        assertEquals(LiveAdminListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = driver.launch(next);
        waitUntil(list, () -> driver.shownTexts(list).contains("Mira") && driver.shownTexts(list).contains("1/5"));

        // long press on her row, then the menu's remove item
        View name = AppDriver.findText(list.findViewById(R.id.recycler_view), "Mira");
        View row = name;
        while (row.getId() != R.id.live_room_online_user_item_root) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        tapMenuItem(list, list.getString(R.string.live_cancel));
        waitUntil(list, () -> {
            try {
                return admins(roomId) == 0 && !driver.shownTexts(list).contains("Mira");
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }
}
