/*
 * Loads pages of banners for a banner view and keeps them in memory. loadBanners fetches the first
 * page and replaces both the stored list and the next-page link. cancelRequests fetches the page
 * at that link and appends it, so each page grows the list that is shown. start loads only when
 * nothing is stored yet, and stop clears every pending request through the shared
 * CompositeDisposable.
 */
package com.lorrenia.quasato.discover.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.discover.bean.BannerPageBean;
import com.lorrenia.quasato.discover.contract.BannerContract;
import com.lorrenia.quasato.general.bean.BannerBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of Banner
 */
public class BannerPresenter implements BannerContract.BannerPresenter {

    private QuasaToApiClient api;
    private BannerContract.BannerView2 view;
    private CompositeDisposable disposables;
    /**
     * Every banner loaded so far; null until the first page arrives.
     */
    private List<BannerBean> banners;
    /**
     * Link to the next page from the last response; empty or null means there are no more pages.
     */
    private String nextPage;
    private final String tag = getClass().getSimpleName();

    public BannerPresenter(BannerContract.BannerView2 view) {
        this.view = view;
        api = QuasaToApplication.getInstance().getApiClient();
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Skips loading when banners are already held, so restarting the view does not fetch them
        // again.
        if (banners == null || banners.isEmpty()) {
            loadBanners();
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void loadBanners() {
        // The view goes to its empty state before the request is sent.
        view.showEmpty();
        ApiObserver<BannerPageBean> subscriber = new ApiObserver<BannerPageBean>() {
            @Override
            public void onSuccess(BannerPageBean model) {
                nextPage = model.next;
                banners = model.items;
                view.showBanners(banners);
            }

            @Override
            public void onFinish() {
                view.setLoading(!TextUtils.isEmpty(nextPage));
                LogUtils2.debug(tag, "onReloadData onFinish");
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingIfEmpty();
                LogUtils2.error(tag, "onReloadData onApiError code:" + code + " message:" + msg);
            }

            @Override
            public void onNetworkError() {
                hideLoadingIfEmpty();
                LogUtils2.error(tag, "onReloadData onNetError");
            }
        };
        // Only a view titled "discover" uses getContest; any other title fetches by channel with a
        // fixed argument. getTitle must not return null.
        if(!view.getTitle().equals("discover")) {
            api.getContestByChannel(8, subscriber);
        } else {
            api.getContest(subscriber);
        }
        disposables.add(subscriber.getDisposable());
    }

    /**
     * Despite its name, this loads the next page; with no next link it only turns off loading and
     * returns.
     */
    @Override
    public void cancelRequests() {
        if (TextUtils.isEmpty(nextPage)) {
          /*
            如果nextCursor为空,直接取消加载更多,并且返回
             */
            view.setLoading(false);
            return;
        }
        ApiObserver<BannerPageBean> subscriber = new ApiObserver<BannerPageBean>() {
            @Override
            public void onSuccess(BannerPageBean model) {
                nextPage = model.next;
                // banners can still be null if the first load failed or never ran, so a list is
                // created before appending.
                if (banners == null) {
                    banners = new ArrayList<>();
                }
                banners.addAll(model.items);
                view.showBanners(banners);
            }

            @Override
            public void onFinish() {
                view.setLoading(!TextUtils.isEmpty(nextPage));
                LogUtils2.debug("loadMoreData onFinish");
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingIfEmpty();
                LogUtils2.debug("loadMoreData onApiError code:" + code + " message:" + msg);
            }

            @Override
            public void onNetworkError() {
                hideLoadingIfEmpty();
                LogUtils2.debug("loadMoreData onNetError");
            }
        };
        api.getContestByUrl(nextPage, subscriber);
        disposables.add(subscriber.getDisposable());
    }

    /**
     * Used by both failure paths: hides the loading indicator only when nothing is held, so
     * banners already shown stay as they are.
     */
    private void hideLoadingIfEmpty() {
        if (banners == null || banners.isEmpty()) {
            view.hideLoading();
        }
    }
}
