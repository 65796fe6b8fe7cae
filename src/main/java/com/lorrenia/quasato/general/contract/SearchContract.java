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

        default void showResults(SearchResult e) {
        }

        void showError(String errorMessage);

        default void appendResult(SearchResult result) {
        }

        void setHasMore(boolean hasMore);

        void hideLoading();

        default void showSuggestion(SearchResult e) {
        }

        void showEmpty();

        void onRefreshComplete();

        /**
         * The forms the search pages implement: a result page shows the results (handleResults) and
         * the next page (appendResults); a list page shows results (showResult), the next page
         * (showMore) and, when nothing is found, what is recommended instead (showRecommend).
         */
        default void handleResults(SearchResult e) {
        }

        default void appendResults(SearchResult e) {
        }

        default void showResult(SearchResult e) {
        }

        default void showMore(SearchResult e) {
        }

        default void showRecommend(SearchResult e) {
        }
    }

    /**
     * 具有用户搜索 Presenter 的行为
     */
    interface SearchPresenter extends BasePresenter {

        void search(String keyword);

        void loadMore();

    }

}
