package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.framework.App;
import com.lorrenia.ktvlib.KtvTestServer;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.SearchRoomContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 1, room search: a keyword's rooms are shown and the next page is appended; a search that
 * finds nothing or fails says so.
 */
@Config(application = App.class)
@RunWith(RobolectricTestRunner.class)
public class SearchRoomPresenterTest {

    static class View implements SearchRoomContract.View {
        final List<String> calls = new ArrayList<>();
        List<Object> shown;

        @Override
        public void setRefreshing(boolean hasMore) {
            calls.add("more " + hasMore);
        }

        @Override
        public void onLoadComplete() {
            calls.add("nothing found");
        }

        @Override
        public void onEmpty() {
            calls.add("failed");
        }

        @Override
        public void onItemsLoaded(List<Object> items) {
            shown = new ArrayList<>(items);
            calls.add("rooms " + items.size());
        }
    }

    @Test
    public void searchShowsTheRoomsAndAppendsTheNextPage() throws Exception {
        KtvTestServer server = KtvTestServer.get()
                .answer("ktv/search/rooms?keyword=pop&page=1",
                        "[{\"room_id\": 5001, \"name\": \"Pop night\"}, {\"room_id\": 5002, \"name\": \"Pop hits\"}]")
                .answer("ktv/search/rooms?keyword=pop&page=2", "[{\"room_id\": 5003, \"name\": \"Popcorn\"}]");
        View view = new View();
        SearchRoomPresenter presenter = new SearchRoomPresenter(view);

        presenter.setTitle("pop");
        KtvTestServer.await(() -> view.calls.contains("rooms 2"));
        assertEquals(5001L, ((RoomBean) view.shown.get(0)).id);

        presenter.hideLoading();
        KtvTestServer.await(() -> view.calls.contains("rooms 3"));
        assertEquals(5003L, ((RoomBean) view.shown.get(2)).id);
        assertTrue(server.requests.get(1).contains("page=2"));
    }

    @Test
    public void aSearchWithoutRoomsOrWithAnErrorSaysSo() throws Exception {
        KtvTestServer.get().answer("ktv/search/rooms?keyword=zzz", "[]");
        View view = new View();
        SearchRoomPresenter presenter = new SearchRoomPresenter(view);

        presenter.setTitle("zzz");
        KtvTestServer.await(() -> view.calls.contains("nothing found"));
        assertEquals("more false", view.calls.get(0));

        presenter.setTitle("unknown");
        KtvTestServer.await(() -> view.calls.contains("failed"));
    }
}
