package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lorrenia.ktvlib.KtvTests;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.RoomContract;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2, creating a room: a refusal of the new room (no one signed in) reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCoverPresenterTest {

    static class View implements RoomContract.RoomListener {
        RoomBean room;
        String error;

        @Override
        public void onRoomLoaded(RoomBean room) {
            this.room = room;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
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
