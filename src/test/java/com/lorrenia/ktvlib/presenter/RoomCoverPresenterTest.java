package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lorrenia.ktvlib.KtvTests;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.JoinRule;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.SingCutLimit;
import com.lorrenia.ktvlib.bean.SingCutTime;
import com.lorrenia.ktvlib.bean.SingRule;
import com.lorrenia.ktvlib.contract.RoomContract;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Creating a room: the form's room is made and shown, and its cover is uploaded and
 * confirmed as the room's cover; a refusal (no one signed in) reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCoverPresenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static class View implements RoomContract.RoomListener {
        RoomBean room;
        String error;
        RoomCoverPresenter presenter;

        @Override
        public void onRoomLoaded(RoomBean room) {
            this.room = room;
            // the create page opens the room and closes: its stop stops the presenter
            if (presenter != null) {
                presenter.stop();
            }
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    }

    @Test
    public void aNewRoomIsMadeShownAndGetsItsCover() throws Exception {
        TestAccounts.registerAndSignIn("ktv-cover");
        File cover = folder.newFile("cover.png");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        View view = new View();
        BaseRoomBean form = new BaseRoomBean("Friday songs", "Welcome", JoinRule.ANYONE, SingRule.FOLLOW,
                SingCutLimit.ALL, SingCutTime.MINS3, "en");

        view.presenter = new RoomCoverPresenter(view);
        view.presenter.onRoomEntered(form, cover.getPath());

        KtvTests.await(() -> view.room != null);
        assertEquals("Friday songs", view.room.name);
        KtvTests.await(() -> view.room.coverImage != null);
        RoomBean stored = HttpClient.INSTANCE.getService().getKtvRoom(view.room.id).blockingFirst().room;
        assertEquals(view.room.coverImage, stored.coverImage);
    }

    @Test
    public void aRefusedRoomReachesThePage() throws Exception {
        TestServer.get();
        UserAccount.helper.clearUserData();
        View view = new View();

        new RoomCoverPresenter(view).onRoomEntered(new BaseRoomBean(), "/nowhere.png");

        KtvTests.await(() -> view.error != null);
        assertNull(view.room);
        assertNotNull(view.error);
    }
}
