/*
 * Declares the interfaces of the KTV search screen: SearchView for showing messages, loading and
 * the result of adding a song, and SearchCallback for the stages of a search, paging and query
 * changes.
 */
package com.lorrenia.quasato.ktv.search;

import com.lorrenia.framework.base.BasePresenter;

public interface KtvSearchContract {

    interface SearchView extends BasePresenter {
        void showMessage(String message);

        void showLoading();

        void showAddResult(boolean success, long songId, String message);
    }

    /**
     * SearchResult here is a type parameter, not a class.
     */
    interface SearchCallback<SearchResult> {
        void onSearchStart();

        void onSearchSuccess(SearchResult result);

        void onSearchFailed(String msg);

        void onQueryChanged(String query, boolean emitEmpty);

        void onSearchFinish();

        void onLoadMore();

        void onMoreResults(SearchResult result);

        void setHasMore(boolean hasMore);

        void onSearchCancel();
    }
}
