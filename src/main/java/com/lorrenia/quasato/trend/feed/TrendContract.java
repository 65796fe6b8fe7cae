/*
 * Defines the two roles of the trend feed's MVP pair. The Presenter is a BasePresenter over View
 * that also provides log page data; it loads the list items and exposes them. The View shows
 * loading, refreshing, content, empty, error and retry states, item lists and follow state. Four
 * draft and recording methods on Presenter throw by default.
 */
package com.lorrenia.quasato.trend.feed;

import android.support.v4.app.Fragment;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.quasato.trend.follow.TrendFollowPresenter;

import java.util.List;

public interface TrendContract {

    abstract class Presenter extends BasePresenter<View> implements LogPageProvider {

        public abstract void loadData();

        public abstract void notifyModelChanged(boolean refresh);

        public abstract void setLoadingMore(boolean result);

        public abstract String getTitle();

        /**
         * 获取列表数据
         */
        public abstract List<Object> getItems();

        /**
         * Throws UnsupportedOperationException with a message naming TrendFollowPresenter. A
         * presenter that does not override this method, or the three below it, fails on the first
         * call, so callers must invoke them only on a presenter that overrides them.
         */
        public void updateDraftJob(long draftId, int oldJobId) {
            throw new UnsupportedOperationException("only " + TrendFollowPresenter.class.getSimpleName() + " can call this method");
        }

        public void removeDraftJob(long draftId, int oldJobId) {
            throw new UnsupportedOperationException("only " + TrendFollowPresenter.class.getSimpleName() + " can call this method");
        }

        public void deleteRecording(long recordingDbId) {
            throw new UnsupportedOperationException("only " + TrendFollowPresenter.class.getSimpleName() + " can call this method");
        }

        public void loadRecording(long recordingDbId) {
            throw new UnsupportedOperationException("only " + TrendFollowPresenter.class.getSimpleName() + " can call this method");
        }
    }

    interface View extends BaseView {

        void showLoading();

        /**
         * A feed that has items loads again: the pull-to-refresh indicator shows.
         */
        void showRefreshing();

        void hideLoading();

        void showItems(List<?> items, boolean isInit);

        void showError(String message, String command, Boolean isRetry);

        void showNoNetwork();

        void showContent();

        void showRetry();

        void hideRetry();

        void showEmpty();

        void showMessage(String message);

        void setFollowState(boolean isFollowed, int groupPosition);

        void finishRefresh();

        Fragment getFragment();

        void showData(Object object);

    }
}
