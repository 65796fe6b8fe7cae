package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.ktvlib.KtvTests;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.SearchRoomContract;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Job 1, room search: the rooms whose name holds the keyword (any case), or whose id it is, are
 * shown; a page past the last keeps them and says there is no more; a keyword without rooms says
 * that nothing was found.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRoomPresenterTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void signOut() {
        UserAccount.helper.clearUserData();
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
    public void searchFindsRoomsByNameOrIdAndEndsAfterTheLastPage() throws Exception {
        View view = new View();
        SearchRoomPresenter presenter = new SearchRoomPresenter(view);

        presenter.setTitle("FRIDAY");
        KtvTests.await(() -> view.calls.size() == 2);
        assertEquals("more true", view.calls.get(0));
        List<Long> ids = new ArrayList<>();
        for (Object room : view.shown) {
            ids.add(((RoomBean) room).id);
            assertTrue(((RoomBean) room).name.toLowerCase(Locale.ROOT).contains("friday"));
        }
        assertTrue(ids.contains(5001L));

        presenter.hideLoading();
        KtvTests.await(() -> view.calls.size() == 4);
        assertEquals("more false", view.calls.get(2));
        assertEquals(ids.size(), view.shown.size());

        presenter.setTitle("5001");
        KtvTests.await(() -> view.calls.size() == 6);
        assertEquals(5001L, ((RoomBean) view.shown.get(0)).id);
    }

    @Test
    public void aKeywordWithoutRoomsSaysNothingWasFound() throws Exception {
        View view = new View();

        new SearchRoomPresenter(view).setTitle("no such room");

        KtvTests.await(() -> view.calls.contains("nothing found"));
        assertEquals("more false", view.calls.get(0));
    }
}
