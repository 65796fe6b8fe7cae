package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.ktvlib.KtvTests;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomHolderBean;
import com.lorrenia.ktvlib.contract.SContract;
import com.lorrenia.quasato.user.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The party ranking of rooms: the busiest room heads the list and the others follow,
 * busiest first; starting again does not load again.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRankingRoomPresenterTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** The app's start initialises the response cache that the ranking and lobby go through. */
    @Before
    public void initCache() {
        DataCache.getInstance().init(RuntimeEnvironment.getApplication());
    }

    static class View implements SContract.SListener {
        final List<String> calls = new ArrayList<>();
        List<Object> items;

        @Override
        public void onRefreshStart() {
            calls.add("start");
        }

        @Override
        public void setRefreshing(boolean refreshing) {
            calls.add("refreshing " + refreshing);
        }

        @Override
        public void onItemsLoaded(List<Object> items) {
            this.items = items;
            calls.add("items");
        }

        @Override
        public void onLoadComplete() {
            calls.add("failed");
        }

        @Override
        public void onEmpty() {
            calls.add("offline");
        }

        @Override
        public void onError() {
            calls.add("error");
        }
    }

    @Test
    public void theBusiestRoomHeadsTheRanking() throws Exception {
        KtvTests.pagingRooms();
        View view = new View();
        PartyRankingRoomPresenter presenter = new PartyRankingRoomPresenter(view);

        presenter.start();
        KtvTests.await(() -> view.calls.contains("refreshing false"));
        assertEquals(20, view.items.size());
        RoomBean top = ((RoomHolderBean) view.items.get(0)).room;
        int previous = top.onlineCount;
        for (Object item : view.items.subList(1, view.items.size())) {
            assertTrue(((RoomBean) item).onlineCount <= previous);
            previous = ((RoomBean) item).onlineCount;
        }

        presenter.start();
        assertEquals(1, view.calls.stream().filter("start"::equals).count());
    }
}
