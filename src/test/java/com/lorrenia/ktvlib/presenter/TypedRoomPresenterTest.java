package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.ktvlib.KtvTestServer;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.IContract2;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 1, the party lobby: a tab lists its type's rooms and the next page adds to them; a tab
 * without rooms says it is empty of more.
 */
@Config(application = App.class)
@RunWith(RobolectricTestRunner.class)
public class TypedRoomPresenterTest {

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

    private static String rooms(long... ids) {
        StringBuilder b = new StringBuilder("[{\"container_type\": \"room_list\", \"room_list\": [");
        for (int i = 0; i < ids.length; i++) {
            b.append(i > 0 ? ", " : "").append("{\"room_id\": ").append(ids[i]).append("}");
        }
        return b.append("]}]").toString();
    }

    @Test
    public void aTabListsItsRoomsAndAddsTheNextPage() throws Exception {
        KtvTestServer server = KtvTestServer.get()
                .answer("ktv/lobby?page=1&type=1", rooms(11, 12))
                .answer("ktv/lobby?page=2&type=1", rooms(13))
                .answer("ktv/lobby?page=3&type=1", "[]");
        View view = new View();
        TypedRoomPresenter presenter = new TypedRoomPresenter(view, 1);

        presenter.start();
        KtvTestServer.await(() -> view.calls.contains("rooms 2"));
        assertEquals(11L, view.rooms.get(0).id);

        presenter.hideLoading();
        KtvTestServer.await(() -> view.calls.contains("rooms 3"));
        assertEquals(13L, view.rooms.get(2).id);

        presenter.hideLoading();
        KtvTestServer.await(() -> view.calls.size() == 6);
        assertEquals("more false", view.calls.get(4));
        assertTrue(server.requests.get(2).contains("page=3"));
    }

    @Test
    public void aServerErrorIsShownAsAFailure() throws Exception {
        KtvTestServer.get();
        View view = new View();

        new TypedRoomPresenter(view, 2).start();

        KtvTestServer.await(() -> view.calls.contains("failed"));
    }
}
