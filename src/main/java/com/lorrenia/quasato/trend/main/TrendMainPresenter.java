package com.lorrenia.quasato.trend.main;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;
import com.lorrenia.quasato.trend.tabchannel.TrendTabsBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the trend tabs (kept in the "trend_tabs" cache) and the hottest topic for the search box.
 */
public class TrendMainPresenter extends TrendMainContract.Presenter {
    private final List<TrendTabCategory> tabs = new ArrayList<>();

    /**
     * Loads the tabs; when they cannot be had the page falls back to its default tabs.
     */
    @Override
    public void start() {
        addDisposable(QuasaToApplication.getComponent().getApiClient().getTrendTabs()
                .subscribeOn(Schedulers.io())
                .compose(CacheTransformers.cacheTransformer("trend_tabs", TrendTabsBean.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    List<TrendTabCategory> loaded = bean == null || bean.tabs == null ? null : new ArrayList<TrendTabCategory>(bean.tabs);
                    updateTabs(loaded);
                    if (getView() != null) {
                        getView().onTabCategoriesLoaded(loaded);
                    }
                }, error -> {
                    LogUtils2.e("trend tabs: " + error);
                    if (getView() != null) {
                        getView().onTabCategoriesLoaded(null);
                    }
                }));
    }

    /**
     * In product mode the page starts on its default tabs at once, before any are loaded.
     */
    @Override
    public void initProductMode() {
        if (getView() != null) {
            getView().onTabCategoriesLoaded(null);
        }
    }

    /**
     * Puts the hottest topic in the search box.
     */
    @Override
    public void onViewReady() {
        addDisposable(QuasaToApplication.getComponent().getApiClient().getApiService().getHottestTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topics -> {
                    TopicModel first = topics == null || topics.isEmpty() ? null : topics.get(0);
                    if (first != null && getView() != null) {
                        getView().showTopic(first);
                    }
                }, error -> LogUtils2.e("hottest topic: " + error)));
    }

    @Override
    public void updateTabs(List<? extends TrendTabCategory> newTabs) {
        tabs.clear();
        if (newTabs != null) {
            tabs.addAll(newTabs);
        }
    }
}
