package com.lorrenia.quasato.search.presenter;

import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.general.contract.SearchContract;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * One search page's requests: the first page for a keyword, then the next pages. While a page loads the
 * view shows its progress (showEmpty) and hides it when the answer comes (onRefreshComplete); when the
 * request fails the view shows that the network is down (hideLoading).
 *
 * @param <R> the answer of the server for one page
 */
public abstract class BaseSearchPresenter<R> implements SearchContract.SearchPresenter {
    protected final SearchContract.SearchView view;
    protected final int searchType;
    protected String keyword;
    private int page;
    private Disposable request;

    protected BaseSearchPresenter(SearchContract.SearchView view, int searchType) {
        this.view = view;
        this.searchType = searchType;
    }

    protected abstract Observable<R> request(String keyword, int page);

    protected QuasaToApiClient api() {
        return QuasaToApplication.getComponent().getApiClient();
    }

    /**
     * Hands a page to the view; first is true for the first page of the keyword.
     */
    protected abstract void deliver(R result, boolean first);

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        cancel();
        page = 1;
        view.showEmpty();
        load(true);
    }

    @Override
    public void loadMore() {
        if (keyword == null) {
            return;
        }
        cancel();
        page++;
        load(false);
    }

    private void load(final boolean first) {
        cancel();
        request = request(keyword, page)
                .compose(CacheTransformers.<R>getIoToMainTransformer())
                .doOnDispose(() -> {
                    if (!first) {
                        page--;
                        view.onRefreshComplete();
                        view.setHasMore(true);
                    }
                })
                .subscribe(result -> {
                    view.onRefreshComplete();
                    deliver(result, first);
                }, error -> {
                    view.onRefreshComplete();
                    if (first) {
                        view.hideLoading();
                    } else {
                        page--;
                        view.setHasMore(true);
                    }
                });
    }

    private void cancel() {
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        request = null;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        cancel();
    }
}
