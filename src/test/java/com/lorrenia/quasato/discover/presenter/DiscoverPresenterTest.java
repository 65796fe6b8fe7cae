package com.lorrenia.quasato.discover.presenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrenia.quasato.discover.contract.SubListContract;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.model.UserModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The discover page: its charts come from the server, the singers' chart with the seed's singers.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPresenterTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    @Test
    public void theChartsOfTheServerAreShown() throws Exception {
        TestServer.get();
        final List<?>[] shown = new List<?>[1];
        DiscoverPresenter presenter = new DiscoverPresenter(new SubListContract.SubListView() {
            @Override public void showSubList(List<SubListEntity> list) { shown[0] = list; }
            @Override public void showLoading() { }
            @Override public void onLoadComplete(boolean hasMore) { }
            @Override public void showEmpty() { }
            @Override public void showError() { }
        });
        presenter.requestSubList(null);
        for (int i = 0; i < 300 && shown[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(shown[0]);
        boolean mira = false;
        for (Object entity : shown[0]) {
            if (entity instanceof UserChartEntity) {
                for (Object user : ((UserChartEntity) entity).list) {
                    mira |= "Mira".equals(((UserModel) user).stageName);
                }
            }
        }
        assertTrue(mira);
        presenter.onStop();
    }
}
