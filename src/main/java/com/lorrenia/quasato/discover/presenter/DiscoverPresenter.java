/*
 * Fetches the discover sub-list for the user's selected country, or a fallback code, plus a
 * province string, and feeds it to a SubListView. The request passes through a cache transformer
 * keyed "DiscoverPresenter", then DiscoverBeanFilter and DiscoverListMapper, then io-to-main
 * scheduling. On success the result is stored in subListEntities, which the failure callbacks and
 * cancelRequests reuse through showCachedOrEmpty. Five seconds after the latest success, a handler
 * message logs an invite show event if the first friend chart has fewer than ten entries. Request
 * disposables live in compositeDisposable, which onStop clears.
 */
package com.lorrenia.quasato.discover.presenter;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.discover.mapper.DiscoverBeanFilter;
import com.lorrenia.quasato.discover.mapper.DiscoverListMapper;
import com.lorrenia.quasato.discover.contract.SubListContract;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.general.utils.WeakFragmentHandler;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverPresenter implements SubListContract.SubListPresenter {
    protected QuasaToApiClient apiService;
    protected AppDataUtils userSettings;

    private final String logTag = getClass().getSimpleName();

    /**
     * handleMessage receives the presenter as reference and null-checks it before use.
     */
    protected Handler handler = new InviteHandler(this);

    private static class InviteHandler extends WeakFragmentHandler<DiscoverPresenter> {

        InviteHandler(DiscoverPresenter referencedObject) {
            super(referencedObject);
        }

        @Override
        protected void handleMessage(Message message, DiscoverPresenter reference) {
            // Message 1 is the one sent by onSuccess after its delay.
            switch (message.what) {
                case 1:
                    //邀请好友展示
                    if (reference != null && reference.subListEntities != null && reference.subListEntities.size() > 0) {
                        // Only the first FriendChartEntity counts, because the break below leaves
                        // the loop whether or not anything was logged.
                        for (SubListEntity entity : reference.subListEntities) {
                            if (entity instanceof FriendChartEntity) {
                                // Logs only for a non-null list of 0 to 9 entries; e.g. 3 friends
                                // logs number=3, while 10 or more logs nothing.
                                if (entity.list != null && entity.list.size() < 10) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("number", entity.list.size());
                                    EventLogger.getInstance().logShow("discover", "invite", "discover", map);
                                }
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    protected SubListContract.SubListView view;
    /**
     * Null until the first success and after refreshSubList; otherwise the last mapped result.
     */
    protected List<SubListEntity> subListEntities;
    protected io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public DiscoverPresenter(SubListContract.SubListView subListView) {
        view = subListView;
        userSettings = QuasaToApplication.getComponent().getCommonConfig();
        apiService = QuasaToApplication.getComponent().getApiClient();
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        compositeDisposable.clear();
    }

    @Override
    public void refreshSubList() {
        // Makes no request; it drops the stored result, so showCachedOrEmpty shows the error until
        // the next success.
        subListEntities = null;
    }

    @Override
    public void requestSubList(String region) {
        view.showLoading();
        // Shares fetchDiscover with requestSubListPage, differing only in the loading indicator;
        // the region argument is passed on as the province.
        fetchDiscover(region);
    }

    @Override
    public void cancelRequests() {
        // Disposes nothing; it only shows the stored list or the error.
        showCachedOrEmpty();
    }

    @Override
    public void requestSubListPage(String region) {
        view.showPageLoading();
        fetchDiscover(region);
    }

    private void fetchDiscover(String currentProvince){
        String regionCode;
        // The selected country's code wins; ToastHelper.getCountryCode is the fallback when none
        // is selected.
        CountryBean countryBean = userSettings.getSelectedCountry();
        if (countryBean != null) {
            regionCode = countryBean.code;
        } else {
            regionCode = ToastHelper.getCountryCode();
        }
        // The anonymous TypeToken subclass keeps the generic element type DiscoverBean, which a
        // plain List class would lose, so the cache can rebuild the list.
        Type type = new TypeToken<List<DiscoverBean>>() {
        }.getType();
        requestDiscover(regionCode, type, currentProvince);
    }

    /**
     * region is the resolved country code; currentProvince is the caller's region string, passed
     * unchanged.
     */
    private void requestDiscover(String region, Type type, String currentProvince) {
        // The cache transformer sits before the filter and the mapper, so it handles the
        // List<DiscoverBean> described by the type above. The callbacks receive the mapped
        // List<SubListEntity>.
        // The mappers are raw Functions, so the chain's type is restored here.
        ApiObserver<List<SubListEntity>> observer = (ApiObserver<List<SubListEntity>>) apiService
                .getDiscover(region, currentProvince)
                .compose(CacheTransformers.cacheTransformer("DiscoverPresenter", type))
                .map(new DiscoverBeanFilter())
                .map(new DiscoverListMapper())
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribeWith(new ApiObserver<List<SubListEntity>>() {
                    @Override
                    public void onSuccess(List<SubListEntity> model) {
                        // Stored before showing, so later failures can fall back to it.
                        subListEntities = model;
                        view.showSubList(subListEntities);

                        // Removing first means several successes within five seconds produce one
                        // log, 5000 ms after the latest.
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 5 * 1000);
                    }

                    @Override
                    public void onFinish() {
                        view.onLoadComplete(false);
                        LogUtils2.d(logTag, "onFinish");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed request shows the last stored list if it is non-empty,
                        // otherwise the error.
                        showCachedOrEmpty();
                        LogUtils2.d(logTag, code + ", " + msg);
                    }

                    @Override
                    public void onNetworkError() {
                        showCachedOrEmpty();
                        LogUtils2.d(logTag, "onNetError");
                    }
                });

        // Added so onStop can cancel the request while it is still running.
        compositeDisposable.add(observer.getDisposable());
    }

    private void showCachedOrEmpty() {
        // An empty stored list counts the same as no data.
        if (subListEntities == null || subListEntities.isEmpty()) {
            view.showError();
        } else {
            view.showSubList(subListEntities);
        }
    }
}
