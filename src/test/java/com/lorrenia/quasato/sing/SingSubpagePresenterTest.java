package com.lorrenia.quasato.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.sing.bean.TabBean;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A library tab lists the songs that the backend replacement serves for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuasaToApplication.class)
public class SingSubpagePresenterTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static final class ListView implements ItemListContract.ItemListView<Object> {
        final List<Object> shown = new ArrayList<>();
        boolean done;
        String error;

        @Override public void showError(String errorMessage) { error = errorMessage; done = true; }
        @Override public void showItems(List<Object> items) { shown.clear(); shown.addAll(items); }
        @Override public void appendItems(List<Object> items) { shown.addAll(items); }
        @Override public void setHasMore(boolean hasMore) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { done = true; }
        @Override public void showEmpty() { done = true; }
    }

    @Test
    public void theNewSongsTabListsTheServedSongsNewestFirst() throws Exception {
        String base = TestServer.get().baseUrl();
        ListView view = new ListView();
        SingSubpagePresenter presenter = new SingSubpagePresenter((ItemListContract.ItemListView) view);
        TabBean tab = new TabBean();
        tab.name = "New";
        tab.celltype = "song";
        tab.url = base + "/api/v17/android/stm/en/phone/xhdpi/library/tab/new";
        presenter.tabBean = tab;

        presenter.refresh();
        for (int i = 0; i < 200 && !view.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(null, view.error);
        List<String> ids = new ArrayList<>();
        for (Object item : view.shown) {
            if (item instanceof SongBean) {
                ids.add(((SongBean) item).id);
            }
        }
        assertFalse(ids.isEmpty());
        assertEquals("3", ids.get(0));
    }
}
