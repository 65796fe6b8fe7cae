package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.ktvlib.KtvTests;
import com.lorrenia.ktvlib.bean.LobbyTabBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.TabLobbyContract;
import com.lorrenia.ktvlib.entity.LobbyTabEntity;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The party lobby's home: its first page names the tab of rooms, whose type then lists the
 * backend's rooms; a home page with nothing on it is shown as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class TabLobbyPresenterTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** The app's start initialises the response cache that the lobby goes through. */
    @Before
    public void initCache() {
        DataCache.getInstance().init(RuntimeEnvironment.getApplication());
        UserAccount.helper.clearUserData();
    }

    static class View implements TabLobbyContract.View {
        final List<String> calls = new ArrayList<>();
        List<Object> items;

        @Override
        public void onRefreshStart() {
            calls.add("failed");
        }

        @Override
        public void onItemsLoaded(List<Object> items) {
            this.items = new ArrayList<>(items);
            calls.add("items");
        }

        @Override
        public void setRefreshing(boolean hasMore) {
            calls.add("more " + hasMore);
        }

        @Override
        public void onError() {
            calls.add("error");
        }

        @Override
        public void onLoadComplete() {
            calls.add("offline");
        }
    }

    @Test
    public void theHomeNamesTheRoomTabWhoseTypeListsTheRooms() throws Exception {
        View home = new View();
        new TabLobbyPresenter(home).start();
        KtvTests.await(() -> home.calls.contains("items"));
        LobbyTabBean tab = null;
        for (Object item : home.items) {
            if (item instanceof LobbyTabEntity) {
                tab = ((LobbyTabEntity) item).list.get(0);
            }
        }
        assertNotNull(tab);
        // LobbyFragment makes a page of the tabs of style 1 (a room list) and 2
        assertEquals(1, tab.getStyle());

        TypedRoomPresenterTest.View rooms = new TypedRoomPresenterTest.View();
        new TypedRoomPresenter(rooms, tab.getType()).start();
        KtvTests.await(() -> rooms.rooms != null);
        List<Long> ids = new ArrayList<>();
        for (RoomBean room : rooms.rooms) {
            ids.add(room.id);
        }
        assertTrue(ids.contains(5001L));
    }

    @Test
    public void aHomePageWithNothingOnItIsAnError() throws Exception {
        View home = new View();
        TabLobbyPresenter presenter = new TabLobbyPresenter(home);
        presenter.start();
        KtvTests.await(() -> home.calls.contains("items"));

        presenter.hideLoading();

        KtvTests.await(() -> home.calls.contains("error"));
        assertEquals("more false", home.calls.get(home.calls.size() - 2));
    }
}
