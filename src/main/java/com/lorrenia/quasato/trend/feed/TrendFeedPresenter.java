package com.lorrenia.quasato.trend.feed;

import android.text.TextUtils;

import com.lorrenia.framework.network.model.ValueBean;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.data.api.TweetApi;
import com.lorrenia.quasato.message.view.NoMoreDataBinder;
import com.lorrenia.quasato.trend.bean.TrendFooterModel;
import com.lorrenia.quasato.trend.bean.TrendFeedResponse;
import com.lorrenia.quasato.trend.viewmodel.TrendResponseMapper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

/**
 * A trend feed: loads its first page from loadFeed(), then the next pages from the URL each page
 * names, maps them to feed cards and hands the cards to the view, with a loading or "no more" row
 * at the end.
 */
public abstract class TrendFeedPresenter extends TrendContract.Presenter {
    private final List<Object> items = new ArrayList<>();
    private final TrendFooterModel loadingMoreItem = new TrendFooterModel();
    private final NoMoreDataBinder.NoMoreDataItem noMoreItem =
            new NoMoreDataBinder.NoMoreDataItem(ResourceUtils.getString(R.string.trend_no_more_data));
    private TrendContract.View viewer;
    private TrendResponseMapper mapper;
    private String nextUrl;
    private boolean loaded;
    private boolean loading;
    private boolean firstPageCutOff;
    private Disposable request;

    /**
     * The first page of this feed.
     */
    protected abstract Observable<TrendFeedResponse> loadFeed();

    /**
     * The key this feed's first page is cached under.
     */
    protected abstract String getCacheKey();

    protected abstract int getTabIndex();

    public abstract String getPageId();

    /**
     * Every feed is reached from the trend page.
     */
    @Override
    public String getSourceName() {
        return "trend";
    }

    /**
     * How this feed shows its posts; each feed makes its own.
     */
    public abstract TrendResponseMapper createResponseMapper();

    // ---- the view

    /**
     * The view is attached: it shows the pages loaded before, or the first page loads again when
     * the view went away while it loaded (the pager rebuilds its pages when the tab list changes).
     */
    public void onViewerAttached(TrendContract.View viewer) {
        this.viewer = viewer;
        if (loaded) {
            setRefreshing(true);
        } else if (firstPageCutOff) {
            setLoadingMore(true);
        }
    }

    /**
     * The view goes away (retain false): requests stop and the view is forgotten.
     */
    public void setRetainInstance(boolean retainInstance) {
        if (!retainInstance) {
            if (request != null) {
                request.dispose();
            }
            firstPageCutOff = loading && !loaded;
            loading = false;
            viewer = null;
        }
    }

    public TrendContract.View getViewer() {
        return viewer;
    }

    // ---- loading

    /**
     * Loads the first page again; the items shown are replaced when it arrives.
     */
    @Override
    public void setLoadingMore(boolean isNeedCache) {
        if (request != null) {
            request.dispose();
        }
        loading = true;
        if (viewer != null && items.isEmpty()) {
            viewer.showLoading();
        }
        request = loadFeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPage(response, true), this::onPageError);
        addDisposable(request);
    }

    public final void refreshFeed() {
        setLoadingMore(false);
    }

    /**
     * Loads the next page, when there is one and nothing loads now.
     */
    @Override
    public void loadData() {
        if (loading) {
            return;
        }
        if (!loaded) {
            setLoadingMore(true);
            return;
        }
        if (!hasMoreData()) {
            return;
        }
        loading = true;
        request = TweetApi.getHttpClient().getTrendFeed(nextUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPage(response, false), this::onPageError);
        addDisposable(request);
    }

    @SuppressWarnings("unchecked")
    private void onPage(TrendFeedResponse response, boolean first) {
        loading = false;
        loaded = true;
        if (mapper == null) {
            mapper = createResponseMapper();
        }
        Pair<List<Object>, ValueBean> page = mapper.mapResponse(response);
        if (first) {
            items.clear();
        }
        items.addAll(page.getFirst());
        String callback = page.getSecond() == null ? null : page.getSecond().getText();
        nextUrl = TextUtils.isEmpty(callback) ? null : callback;
        if (viewer != null) {
            viewer.hideLoading();
            viewer.finishRefresh();
            if (items.isEmpty()) {
                viewer.showEmpty();
            } else {
                viewer.showContent();
            }
        }
        setRefreshing(first);
        onLoadFinished(true, null);
    }

    private void onPageError(Throwable error) {
        loading = false;
        LogUtils2.e("trend feed: " + error);
        if (viewer != null) {
            viewer.hideLoading();
            viewer.finishRefresh();
            if (items.isEmpty()) {
                viewer.showRetry();
            } else {
                viewer.showMessage(ResourceUtils.getString(R.string.trend_load_failed));
            }
        }
        onLoadFinished(false, error.getMessage());
    }

    /**
     * Told when a page arrived or failed.
     */
    public void onLoadFinished(boolean success, String msg) {
    }

    // ---- the items

    public boolean hasMoreData() {
        return nextUrl != null;
    }

    public boolean hasLoadedData() {
        return loaded;
    }

    public Object getLoadingMoreItem() {
        return loadingMoreItem;
    }

    public Object getNoMoreItem() {
        return noMoreItem;
    }

    @Override
    public List<Object> getItems() {
        return items;
    }

    /**
     * Hands the items to the view, with a loading row when more may come and a "no more" row at
     * the end. anim says whether the list starts anew (a first page).
     */
    public void setRefreshing(boolean anim) {
        List<Object> shown = new ArrayList<>(items);
        if (hasMoreData()) {
            shown.add(getLoadingMoreItem());
        } else if (hasLoadedData() && !items.isEmpty()) {
            shown.add(getNoMoreItem());
        }
        if (viewer != null) {
            viewer.showItems(shown, anim);
        }
    }

    @Override
    public void notifyModelChanged(boolean refresh) {
        setRefreshing(refresh);
    }
}
