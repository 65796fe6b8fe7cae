package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.JoinRule;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.contract.RoomSettingsContract;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A party room's owner edits the room (its settings page's presenter): the new name and join rule
 * are saved on the server and shown; someone else's edit is refused and the page says so.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsPresenterTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    static class Page implements RoomSettingsContract.RoomSettingsListener {
        final List<String> calls = new CopyOnWriteArrayList<>();
        volatile RoomBean room;

        @Override
        public void onExtraLoaded(RoomExtraBean extra) {
            room = extra.room;
            calls.add("loaded " + extra.room.name);
        }

        @Override
        public void onPhotosLoaded(List<UserAlbum.UserAlbumPhoto> photos) {
        }

        @Override
        public void onSettingChanged(int message) {
            calls.add("not saved " + message);
        }

        @Override
        public void onError() {
            calls.add("saved");
        }
    }

    @Test
    public void theOwnerRenamesTheRoomAndSetsWhoCanJoinButOthersCannot() throws Exception {
        TestAccounts.registerAndSignIn("ktv-owner");
        BaseRoomBean form = new BaseRoomBean("Late songs", "Welcome", null, null, null, null, null);
        long roomId = HttpClient.INSTANCE.getApi().postKtvRoom(form).blockingFirst().room.id;

        Page page = new Page();
        RoomSettingsPresenter presenter = new RoomSettingsPresenter(page, roomId);
        presenter.start();
        await(() -> page.calls.contains("loaded Late songs"));

        presenter.setName("Early songs");
        await(() -> page.calls.contains("saved"));
        assertEquals("Early songs", page.room.name);
        presenter.setJoinRule(JoinRule.FOLLOW);
        await(() -> page.calls.lastIndexOf("saved") > page.calls.indexOf("saved"));
        assertEquals(JoinRule.FOLLOW, page.room.joinRule);
        assertEquals("Early songs", page.room.name);

        RoomBean saved = HttpClient.INSTANCE.getApi().getKtvRoom(roomId).blockingFirst().room;
        assertEquals("Early songs", saved.name);
        assertEquals(JoinRule.FOLLOW, saved.joinRule);
        presenter.stop();

        TestAccounts.registerAndSignIn("ktv-guest");
        Page other = new Page();
        new RoomSettingsPresenter(other, roomId).setAnnouncement("Mine now");
        await(() -> other.calls.contains("not saved " + R.string.party_myroom_modify_announce_failed));
        assertTrue(!other.calls.contains("saved"));
        assertEquals("Welcome", HttpClient.INSTANCE.getApi().getKtvRoom(roomId).blockingFirst().room.getAnnouncement());
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
