package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchSongResult;
import com.lorrenia.quasato.general.contract.SearchContract;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * Songs of a keyword. When none is found the server recommends songs instead, and may suggest another
 * word, which the page offers (showError).
 */
public class SearchSongPresenter extends BaseSearchPresenter<SearchSongResult> {

    public SearchSongPresenter(SearchContract.SearchView view, int searchType) {
        super(view, searchType);
    }

    @Override
    protected Observable<SearchSongResult> request(String keyword, int page) {
        return api().searchSong(keyword, page);
    }

    @Override
    protected void deliver(SearchSongResult result, boolean first) {
        if (!first) {
            view.showMore(result.songs == null ? new ArrayList<>() : result.songs);
            view.setHasMore(result.hasSongs());
            return;
        }
        if (result.hasSuggest()) {
            view.showError(result.suggest.get(0));
        }
        if (!result.hasSongs() && result.hasRecSongs()) {
            view.showRecommend(result.recSongs);
        } else {
            view.showResult(result.songs);
        }
        view.setHasMore(result.hasSongs());
    }
}
