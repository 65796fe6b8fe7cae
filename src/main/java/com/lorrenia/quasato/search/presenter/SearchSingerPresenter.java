package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchArtistResult;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.contract.SearchContract;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Singers of a keyword; when none is found, the singers the server recommends instead.
 */
public class SearchSingerPresenter extends BaseSearchPresenter<SearchArtistResult> {

    public SearchSingerPresenter(SearchContract.SearchView view, int searchType) {
        super(view, searchType);
    }

    @Override
    protected Observable<SearchArtistResult> request(String keyword, int page) {
        return api().searchArtists(keyword, page);
    }

    @Override
    protected void deliver(SearchArtistResult result, boolean first) {
        List<SearchArtist> artists = result.artists == null ? new ArrayList<>() : result.artists;
        if (!first) {
            view.showMore(artists);
            view.setHasMore(!artists.isEmpty());
            return;
        }
        if (result.hasSuggest()) {
            view.showError(result.suggest.get(0));
        }
        if (artists.isEmpty() && result.recArtists != null && !result.recArtists.isEmpty()) {
            view.showRecommend(result.recArtists);
        } else {
            view.showResult(artists);
        }
        view.setHasMore(!artists.isEmpty());
    }
}
