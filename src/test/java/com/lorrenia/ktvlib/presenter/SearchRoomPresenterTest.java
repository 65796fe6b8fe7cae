package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.ktvlib.KtvTests;
import com.lorrenia.live.network.model.response.LiveModelResponse;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.SearchRoomContract;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Room search: the rooms whose name holds the keyword (any case) are shown and the next
 * page is appended, a room's id finds that room; a keyword without rooms says that nothing was found.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRoomPresenterTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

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
        List<Long> made = KtvTests.pagingRooms();
        View view = new View();
        SearchRoomPresenter presenter = new SearchRoomPresenter(view);

        presenter.setTitle("PAGING room");
        KtvTests.await(() -> view.calls.contains("rooms 20"));

        presenter.hideLoading();
        KtvTests.await(() -> view.calls.contains("rooms 21"));
        List<Long> ids = new ArrayList<>();
        for (Object room : view.shown) {
            ids.add(((RoomBean) room).id);
            assertTrue(((RoomBean) room).name.toLowerCase(Locale.ROOT).contains("paging room"));
        }
        assertTrue(ids.containsAll(made));

        presenter.setTitle(String.valueOf(made.get(0)));
        KtvTests.await(() -> view.calls.contains("rooms 1"));
        assertEquals(made.get(0).longValue(), ((RoomBean) view.shown.get(0)).id);
    }

    @Test
    public void aKeywordWithoutRoomsSaysNothingWasFound() throws Exception {
        View view = new View();

        new SearchRoomPresenter(view).setTitle("no such room");

        KtvTests.await(() -> view.calls.contains("nothing found"));
        assertEquals("more false", view.calls.get(0));
    }

    /** A live's room (its gateway room on the backend) is no party room: the room search does not find it. */
    @Test
    public void aLiveIsNoPartyRoom() throws Exception {
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        LiveTests.<LiveModelResponse>call(o -> LiveRepository.INSTANCE.prepareLive("Sunset live set", "test", "robolectric", o), null);
        View view = new View();

        new SearchRoomPresenter(view).setTitle("sunset live");

        KtvTests.await(() -> view.calls.contains("nothing found"));
    }
}
