package com.lorrenia.quasato.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.contract.TopicContract;
import com.lorrenia.quasato.general.bean.SearchHistory;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The search page before anything is typed: the server's hot words, and the words searched
 * before, newest first, each once.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHotPresenterTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    @Test
    public void hotWordsComeFromTheServerAndRecentSearchesAreKeptNewestFirst() throws Exception {
        TestServer.get();
        SearchHotPresenter.addHistory(QuasaToApplication.getAppContext(), "ballad");
        Thread.sleep(2);
        SearchHotPresenter.addHistory(QuasaToApplication.getAppContext(), "pop");
        Thread.sleep(2);
        SearchHotPresenter.addHistory(QuasaToApplication.getAppContext(), " Ballad");
        View view = new View();
        SearchHotPresenter presenter = new SearchHotPresenter(view);
        presenter.start();
        for (int i = 0; i < 300 && view.words == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(view.words);
        assertTrue(!view.words.isEmpty());
        assertEquals(2, view.history.size());
        assertEquals("Ballad", view.history.get(0).name);
        assertEquals("pop", view.history.get(1).name);
        presenter.stop();
    }

    private static final class View implements TopicContract.View2 {
        List<String> words;
        List<SearchHistory> history;

        @Override public void showEmpty() { }
        @Override public void hideEmpty() { }
        @Override public void showTags(List<String> words) { this.words = words; }
        @Override public void showUsers(List<FollowUserModel> users) { }
        @Override public void showTopics(List<TopicModel> topics) { }
        @Override public void showTopicItems(List<SearchHistory> history) { this.history = history; }
        @Override public void showUserTopic(FollowResponse response, String action) { }
    }
}
