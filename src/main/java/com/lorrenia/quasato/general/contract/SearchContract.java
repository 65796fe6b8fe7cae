package com.lorrenia.quasato.general.contract;

import com.lorrenia.framework.base.BasePresenter;

/**
 * 搜索的 MVP 接口
 */
public interface SearchContract {

    /**
     * 具有用户搜索 UI 的行为
     */
    interface SearchView<SearchResult> {

        /**
         * SearchResult is a type parameter, not a class. showResults, appendResult and
         * showSuggestion all take that same type.
         */
        void showLoading();

        void showResults(SearchResult e);

        void showError(String errorMessage);

        void appendResult(SearchResult result);

        void setHasMore(boolean hasMore);

        void hideLoading();

        void showSuggestion(SearchResult e);

        void showEmpty();

        void onRefreshComplete();
    }

    /**
     * 具有用户搜索 Presenter 的行为
     */
    interface SearchPresenter extends BasePresenter {

        void search(String keyword);

        void loadMore();

    }

}
