package com.lorrenia.livelib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.live.network.model.response.LiveModelResponse;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.contract.LiveHallContract;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The live hall's hot tab: a live that a host prepared and started (through the app's own live
 * requests) is in the list a viewer sees, and leaves it once the host stops.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHallHotPresenterTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    static final class HallView implements LiveHallContract.LiveHallView {
        List<Object> lives;
        short error;

        @Override public void reload() { }
        @Override public void showLoading() { }
        @Override public void finishRefresh() { }
        @Override public void hideLoadMore() { }
        @Override public void finishLoadMore(boolean noMore) { }
        @Override public void showError(short errCode) { error = errCode; }
        @Override public void showLives(List<Object> lives) { this.lives = new ArrayList<>(lives); }
    }

    private static List<Long> hostsIn(List<Object> lives) {
        List<Long> hosts = new ArrayList<>();
        for (Object o : lives) {
            hosts.add(Long.parseLong(((LiveModel) o).creator.uid));
        }
        return hosts;
    }

    @Test
    public void startedLiveIsListedUntilItsHostStops() throws Exception {
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        LiveModelResponse prepared = LiveTests.<LiveModelResponse>call(o -> LiveRepository.INSTANCE.prepareLive("Evening songs", "test", "robolectric", o), null);
        long liveId = prepared.getData().live_id;
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.startLive(liveId, "Evening songs", "Manila", 14.6, 121.0, "", 1, o), null);

        TestAccounts.signIn("mira@example.com", "mira-sings");
        HallView view = new HallView();
        LiveHallHotPresenter presenter = new LiveHallHotPresenter("0", view, "test");
        presenter.refresh();
        LiveTests.await(() -> view.lives != null);
        assertTrue(hostsIn(view.lives).contains(1002L));

        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.stopLive(liveId, o), null);
        TestAccounts.signIn("mira@example.com", "mira-sings");
        HallView after = new HallView();
        new LiveHallHotPresenter("0", after, "test").refresh();
        LiveTests.await(() -> after.lives != null || after.error == 2);
        assertTrue(after.lives == null || !hostsIn(after.lives).contains(1002L));
    }
}
