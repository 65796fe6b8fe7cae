package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.ktvlib.KtvTests;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.IContract2;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.quasato.user.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The party lobby: a tab lists the backend's rooms a page at a time, each next page added
 * to those shown, until a page past the end says there are no more.
 */
@RunWith(RobolectricTestRunner.class)
public class TypedRoomPresenterTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** The app's start initialises the response cache that the ranking and lobby go through. */
    @Before
    public void initCache() {
        DataCache.getInstance().init(RuntimeEnvironment.getApplication());
    }

    static class View implements IContract2.IListener {
        final List<String> calls = new ArrayList<>();
        List<RoomBean> rooms;

        @Override
        public void onRefreshStart() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onItemsLoaded(List<Object> items) {
            rooms = new ArrayList<>(((LobbyHotEntity) items.get(0)).list);
            calls.add("rooms " + rooms.size());
        }

        @Override
        public void setRefreshing(boolean hasMore) {
            calls.add("more " + hasMore);
        }

        @Override
        public void onRetry() {
            calls.add("retry");
        }

        @Override
        public void onLoadFailed() {
            calls.add("failed");
        }

        @Override
        public void onLoadComplete() {
        }

        @Override
        public void onEmpty() {
        }
    }

    @Test
    public void aTabListsItsRoomsPageByPageUntilTheEnd() throws Exception {
        List<Long> made = KtvTests.pagingRooms();
        View view = new View();
        TypedRoomPresenter presenter = new TypedRoomPresenter(view, 1);

        presenter.start();
        KtvTests.await(() -> view.calls.size() == 2);
        assertEquals("more true", view.calls.get(0));
        assertEquals("rooms 20", view.calls.get(1));

        while (!view.calls.get(view.calls.size() - 2).equals("more false")) {
            int before = view.calls.size();
            presenter.hideLoading();
            KtvTests.await(() -> view.calls.size() == before + 2);
        }
        Set<Long> ids = new HashSet<>();
        for (RoomBean room : view.rooms) {
            ids.add(room.id);
        }
        assertEquals(view.rooms.size(), ids.size());
        assertTrue(ids.containsAll(made));
        assertTrue(ids.contains(5001L));
        RoomBean seeded = null;
        for (RoomBean room : view.rooms) {
            seeded = room.id == 5001L ? room : seeded;
        }
        assertEquals("Friday Karaoke", seeded.name);
    }
}
