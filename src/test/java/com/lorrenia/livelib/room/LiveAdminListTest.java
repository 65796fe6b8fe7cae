package com.lorrenia.livelib.room;

import static com.lorrenia.livelib.LiveScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.live.network.model.response.LiveAdminListResponse;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


/**
 * The host's room admins: Mira's card in the host's room makes her an admin, the More menu's
 * admin list shows her, and its long-press menu removes her.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAdminListTest {

    private LiveRoomActivity room;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @After
    public void hostStops() throws Exception {
        if (room != null) {
            LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.stopLive2(room.getLiveId(), o), new int[1]);
        }
        UserAccount.helper.clearUserData();
    }

    private static int admins(long roomId) throws InterruptedException {
        LiveAdminListResponse list = LiveTests.call(o -> LiveRepository.INSTANCE.loadAdminList(roomId, o), null);
        return list.data.admin == null ? 0 : list.data.admin.size();
    }

    /** Taps the item of that title in the menu dialog shown last (its list of DialogItems). */
    private static void tapMenuItem(Activity shown, String title) throws InterruptedException {
        waitUntil(shown, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list) != null);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((DialogItem) menu.getAdapter().getItem(i)).title)) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void hostAddsAnAdminFromHerCardAndRemovesHerInTheAdminList() throws Exception {
        AppDriver driver = new AppDriver();
        room = LiveHostTest.goLive(driver, "Tomas admins");
        long roomId = room.getLiveModel().room_id;

        // a tap on Mira's name in the room's chat opens her card (message 4)
        UserInfo mira = new UserInfo();
        mira.uid = 1001;
        mira.nickName = "Mira";
        room.showUserActions(mira, 0);
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_manage).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_manage).performClick();
        tapMenuItem(room, room.getString(R.string.party_set_as_admin));
        waitUntil(room, () -> {
            try {
                return admins(roomId) == 1;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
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
