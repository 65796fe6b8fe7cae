/*
 * Pairs a blocker view with a listener for loaded blocker lists, the loading-more flag, empty and
 * error results, and removal at a position. The view's loadData default only calls showLoading, so
 * an implementer needs to supply just the loading and add methods.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.ktvlib.bean.KTVBlockerBean;

import java.util.List;

public interface BlockerContract {

    interface BlockerView extends BasePresenter {

        void showLoading();

        void hideLoading();

        void addBlocker(KTVBlockerBean blocker);

        /** Loads the list again from its first page: showLoading. */
        default void loadData() {
            showLoading();
        }
    }


    interface BlockerListener {

        void onBlockersLoaded(List<KTVBlockerBean> blockers);

        void setLoadingMore(boolean loadingMore);

        void onEmpty();

        void onError();

        void onBlockerRemoved(int position);
    }
}
