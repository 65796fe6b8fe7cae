/*
 * Shows one chart's paged list in a view, starting from either an already loaded chart entity or
 * from query parameters. start loads once: with parameters it queries the chart from page 1.
 * Without them it shows the entity's items and fetches the rest from its callback URL. nextCursor,
 * taken from each response's callback, drives refreshRegions, which appends further pages.
 * requestRegions and loadChartByProvince reload the chart for a new location. Every request shares
 * one CompositeDisposable that stop clears, and items is the one buffer every path writes to and
 * shows.
 */
package com.lorrenia.quasato.discover.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.discover.contract.RegionsContract;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.mapper.DiscoverEntityMapper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ChartPresenter<E> implements RegionsContract.RegionsPresenter {

    private QuasaToApiClient api;
    private RegionsContract.RegionsView<E> view;
    private List<E> items;
    /**
     * Makes start load only on its first call.
     */
    private boolean loaded = false;
    private ChartParamsEntity params;
    private ChartEntity<E> chart;
    private CompositeDisposable disposables;
    private final String tag = getClass().getSimpleName();

    /**
     * chart.list must be non-null, as it is copied into items at once, so the items are ready to
     * show before any request.
     */
    public ChartPresenter(RegionsContract.RegionsView<E> view, ChartEntity<E> chart) {
        api = QuasaToApplication.getInstance().getApiClient();
        disposables = new CompositeDisposable();
        items = new ArrayList<>();
        items.addAll(chart.list);

        this.view = view;
        this.chart = chart;
    }

    /**
     * chart stays null until a params or province load succeeds.
     */
    public ChartPresenter(RegionsContract.RegionsView<E> view, ChartParamsEntity params) {
        items = new ArrayList<>();
        api = QuasaToApplication.getInstance().getApiClient();
        disposables = new CompositeDisposable();

        this.view = view;
        this.params = params;
    }

    @Override
    public void start() {
        if (!loaded) {
            loadContent();
            loaded = true;
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    /**
     * Only shows the held chart's rule title and content; it sends and cancels nothing, and does
     * nothing while no chart is held.
     */
    @Override
    public void cancelRequests() {
        if (chart != null) {
            view.showRegionPair(chart.ruleTitle, chart.ruleContent);
        }
    }

    public void loadContent() {
        // Params win when both are set; with neither, nothing loads.
        if (params != null) {
            loadChartByParams();
        } else if (chart != null) {
            loadChartByUrl();
        }
    }

    /**
     * Next-page URL from the last response's callback; empty means no more pages.
     */
    private String nextCursor;

    private void loadChartByUrl() {
        ApiObserver<ChartEntity<E>> subscriber = new ApiObserver<ChartEntity<E>>() {
            @Override
            public void onSuccess(ChartEntity<E> model) {
                nextCursor = model.callback; //拿到nextCursor
                // 先放入所属Chart的数据
                items.clear();
                // Items are rebuilt as the chart's own entries followed by the fetched ones, so 3
                // entries in chart.list plus 10 fetched give 13, with no duplicates on a repeat.
                items.addAll(chart.list);
                if (model.list != null) {
                    items.addAll(model.list);
                }
            }

            @Override
            public void onFinish() {
                view.showRegions(items);
                view.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onNetworkError() {
            }
        };
        // The held items are shown before the request, so the view is not blank while it waits.
        view.showRegions(items);
        if (!TextUtils.isEmpty(chart.callback)) {
            api.getChartByUrl(chart.callback, subscriber, new DiscoverEntityMapper());
            disposables.add(subscriber.getDisposable());
        } else {
            view.hideLoading();
        }
    }

    private void loadChartByParams() {
        ApiObserver<ChartEntity<E>> subscriber = new ApiObserver<ChartEntity<E>>() {
            @Override
            public void onSuccess(ChartEntity<E> model) {
                nextCursor = model.callback;
                // The response replaces chart, so later rule display and requestRegions use its
                // values.
                chart = model;
                if (model.list != null) {
                    items.addAll(model.list);
                    view.showRegions(items);
                } else {
                    view.showRetry();
                }
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onNetworkError() {
                view.showRetry();
            }
        };
        view.showContent();
        // Clearing drops the previous location's entries before asking for page 1 with the params'
        // rank id, location and period.
        items.clear();
        view.showRegions(items);
        api.getChart(params.getRankId(), params.getLocation(), params.getPeriod(), 1, subscriber, new DiscoverEntityMapper());
        disposables.add(subscriber.getDisposable());
    }

    @Override
    public void requestRegions(String location) {
        // Reloads only for a location that differs from the current params. With no params, chart
        // must be non-null, and params are built from its rank id and title with a null period.
        if (params == null || !TextUtils.equals(location, params.getLocation())) {
            if (params == null) {
                params = new ChartParamsEntity(chart.rankId, chart.title, location, null);
            } else {
                params.setLocation(location);
            }
            loadChartByParams();
        }
    }


    /**
     * 加载更多
     */
    @Override
    public void refreshRegions() {
        // With no cursor there are no more pages, so load-more is turned off without a request.
        if (TextUtils.isEmpty(nextCursor)) {
          /*
            如果nextCursor为空,直接返回
             */
            view.setLoading(false);
            return;
        }
        ApiObserver<ChartEntity<E>> subscriber = new ApiObserver<ChartEntity<E>>() {
            @Override
            public void onSuccess(ChartEntity<E> model) {
                nextCursor = model.callback; //拿到nextCursor
                if (model.list != null) {
                    items.addAll(model.list);
                    view.showRegions(items);
                }
                if (!TextUtils.isEmpty(nextCursor)) {
                    //重置可以加载更多的状态
                    view.setLoading(true);
                } else {
                    //设置取消加载更多的状态
                    view.setLoading(false);
                }
            }

            @Override
            public void onFinish() {
                view.setLoading(!TextUtils.isEmpty(nextCursor));
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures leave load-more on and nextCursor unchanged, so the same page can be
                // asked for again.
                view.setLoading(true);
            }

            @Override
            public void onNetworkError() {
                view.setLoading(true);
            }
        };
        api.getChartByUrl(nextCursor, subscriber, new DiscoverEntityMapper());
        disposables.add(subscriber.getDisposable());
    }

    public void loadRegions(final String location) {
        ApiObserver<RegionsBean> subscriberCallback = new ApiObserver<RegionsBean>() {

            @Override
            public void onSuccess(RegionsBean model) {
                view.showRegion(model);
            }

            @Override
            public void onFinish() {
                view.onRegionsLoaded();
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onNetworkError() {
            }
        };
        // The region list goes to showRegion, onRegionsLoaded runs at finish, and failures do
        // nothing.
        api.getRegions()
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriberCallback);
        disposables.add(subscriberCallback.getDisposable());
    }

    public void loadChartByProvince(final String location) {
        // Like loadChartByParams, but keyed only by location and also showing the response's
        // title; params are not updated, so requestRegions still compares against the earlier
        // location.
        ApiObserver<ChartEntity<E>> subscriberCallback = new ApiObserver<ChartEntity<E>>() {
            @Override
            public void onSuccess(ChartEntity<E> model) {
                view.showTitle(model.title);
                nextCursor = model.callback;
                chart = model;
                if (model.list != null) {
                    items.addAll(model.list);
                    view.showRegions(items);
                } else {
                    view.showRetry();
                }
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onNetworkError() {
                view.showRetry();
            }
        };
        view.showContent();
        items.clear();
        view.showRegions(items);
        api.getRegionsChart(location, subscriberCallback, new DiscoverEntityMapper());
        disposables.add(subscriberCallback.getDisposable());
    }
}
