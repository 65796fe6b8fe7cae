package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

import java.util.List;

/**
 * The lobby's first page: banners, the language label and the category tabs.
 */
public interface TabLobbyContract {

    interface Presenter extends BasePresenter {

        /** Reloads from the first page. */
        void showLoading();

        /** Fetches the next page. */
        void hideLoading();

        /** Lets the next start load again. */
        void showEmpty();
    }

    interface View {

        void onRefreshStart();

        void onItemsLoaded(List<Object> items);

        void setRefreshing(boolean hasMore);

        void onError();

        void onLoadComplete();
    }
}
