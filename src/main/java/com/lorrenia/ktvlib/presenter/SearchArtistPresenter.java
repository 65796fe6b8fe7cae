/*
 * Runs a paged artist search for a search view. search stores the keyword, resets page to 1 and
 * replaces the artists list with the first response. loadMore increments page, requests the next
 * page for the stored keyword and appends the results. Each response is either a recommended
 * result, shown with showResults, or a plain result, shown with showSuggestion. Before delivery, a
 * map step uses setPageInfo to stamp every artist with its page number and position. All observers
 * go into one CompositeDisposable that stop clears.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.bean.SearchArtistResult;
import com.lorrenia.quasato.general.contract.SearchContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchArtistPresenter implements SearchContract.SearchPresenter {

    private SearchContract.SearchView<List<SearchArtist>> view;
    private CompositeDisposable disposables;
    private List<SearchArtist> artists;
    /**
     * Kept from the last search call, so loadMore queries the same text.
     */
    private String keyword;
    /**
     * The page last requested. loadMore advances it before sending and steps it back on failure.
     */
    private int page = 1;

    public SearchArtistPresenter(SearchContract.SearchView<List<SearchArtist>> view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        artists = new ArrayList<>();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void search(String text) {
        keyword = text;
        view.showEmpty();
        ApiObserver<SearchArtistResult> subscriber = new ApiObserver<SearchArtistResult>() {
            @Override
            public void onSuccess(SearchArtistResult data) {
                // When the response carries suggestions, only the first one is passed to the view,
                // through showError.
                if (data.hasSuggest()) {
                    view.showError(data.suggest.get(0));
                }
                if (data.isRecResult()) {
                    // A new search replaces the list reference with the response's own list
                    // instead of copying it, so later loadMore calls append into that list.
                    artists = data.recArtists;
                    view.showResults(artists);
                } else {
                    artists = data.artists;
                    view.showSuggestion(artists);
                    // The click event is logged only for plain results, with the keyword stored by
                    // this search.
                    Map<String, Object> param = new HashMap<>();
                    param.put("keyword", keyword);
                    EventLogger.getInstance()
                            .logClick("search_result",
                                    "show_search_result_singer_success", null, param);
                }
            }

            @Override
            public void onFinish() {
                view.onRefreshComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                view.showLoading();
            }

            @Override
            public void onNetworkError() {
                view.hideLoading();
            }
        };
        // The mapping step uses the page captured when the request is made.
        page = 1;
        final int requestPage = page;
        HttpClient.Companion.getInstance().searchKtvArtists(text, requestPage, 0).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return applyPageInfo(((SearchArtistResult) o));
            }

            public SearchArtistResult applyPageInfo(SearchArtistResult searchArtistsBean) {
                setPageInfo(searchArtistsBean, requestPage);
                return searchArtistsBean;
            }
        }).compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }

    @Override
    public void loadMore() {
        ApiObserver<SearchArtistResult> subscriber = new ApiObserver<SearchArtistResult>() {
            // Starts true, so the view keeps paging unless a successful page comes back empty.
            private boolean hasMore = true;

            @Override
            public void onSuccess(SearchArtistResult data) {
                if (data.isRecResult()) {
                    artists.addAll(data.recArtists);
                    hasMore = !data.recArtists.isEmpty();
                    view.showResults(artists);
                } else {
                    artists.addAll(data.artists);
                    hasMore = !data.artists.isEmpty();
                    view.showSuggestion(artists);
                }
            }

            @Override
            public void onFinish() {
                view.setHasMore(hasMore);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // For example, after search the page is 1. loadMore raises it to 2 and sends page
                // 2. On failure it drops back to 1, so the next loadMore asks for page 2 again.
                page--;
            }

            @Override
            public void onNetworkError() {
                page--;
            }
        };
        page += 1;
        // If loadMore runs twice before the first reply, page is already 3, yet the first response
        // is still stamped with 2.
        final int requestPage = page;
        HttpClient.Companion.getInstance().searchKtvArtists(keyword, requestPage, 0).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return applyPageInfo(((SearchArtistResult) o));
            }

            public SearchArtistResult applyPageInfo(SearchArtistResult searchArtistsBean) {
                setPageInfo(searchArtistsBean, requestPage);
                return searchArtistsBean;
            }
        }).compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }

    /**
     * Positions restart at 0 on every page, so an artist is identified by page and pos together.
     * For example, the third artist of page 2 gets page 2, pos 2.
     */
    private void setPageInfo(SearchArtistResult data, int page) {
        if (data.isRecResult()) {
            List<SearchArtist> artists = data.recArtists;
            int size = artists.size();
            for (int i = 0; i < size; i++) {
                SearchArtist artist = artists.get(i);
                artist.setPage(page);
                artist.setPos(i);
                // Only in the recommended branch are entries flagged isArtist also marked as
                // recommended.
                if (artist.isArtist) {
                    artist.setRecommend(true);
                }
            }
        } else {
            List<SearchArtist> artists = data.artists;
            int size = artists.size();
            for (int i = 0; i < size; i++) {
                SearchArtist artist = artists.get(i);
                artist.setPage(page);
                artist.setPos(i);
            }
        }
    }
}
