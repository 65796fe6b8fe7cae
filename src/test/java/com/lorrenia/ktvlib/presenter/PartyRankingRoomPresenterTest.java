package com.lorrenia.ktvlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.ktvlib.KtvTestServer;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomHolderBean;
import com.lorrenia.ktvlib.contract.SContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 5, the party ranking of rooms: the top room heads the list and the others follow in order;
 * starting again does not load again, and an empty ranking is an error.
 */
@Config(application = App.class)
@RunWith(RobolectricTestRunner.class)
public class PartyRankingRoomPresenterTest {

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
    public void theTopRoomHeadsTheRanking() throws Exception {
        KtvTestServer server = KtvTestServer.get().answer("ktv/ranking/top?type=room",
                "[{\"room_id\": 1}, {\"room_id\": 2}, {\"room_id\": 3}]");
        View view = new View();
        PartyRankingRoomPresenter presenter = new PartyRankingRoomPresenter(view);

        presenter.start();
        KtvTestServer.await(() -> view.calls.contains("refreshing false"));
        assertEquals(3, view.items.size());
        assertEquals(1L, ((RoomHolderBean) view.items.get(0)).room.id);
        assertEquals(3L, ((RoomBean) view.items.get(2)).id);

        presenter.start();
        assertEquals(1, server.requests.size());
    }

    @Test
    public void anEmptyRankingIsAnError() throws Exception {
        KtvTestServer.get().answer("ktv/ranking/top?type=room", "[]");
        View view = new View();

        new PartyRankingRoomPresenter(view).showLoading();

        KtvTestServer.await(() -> view.calls.contains("refreshing false"));
        assertTrue(view.calls.contains("error"));
    }
}
