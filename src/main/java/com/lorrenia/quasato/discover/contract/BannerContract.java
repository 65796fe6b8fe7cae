/*
 * Pairs a banner presenter, which loads banners and can cancel its requests, with the view that
 * shows them, a loading state or an empty state.
 */
package com.lorrenia.quasato.discover.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.general.bean.BannerBean;

import java.util.List;

/**
 * Banner接口
 */
public interface BannerContract {

    interface BannerPresenter extends BasePresenter {
        void cancelRequests();

        void loadBanners();
    }

    interface BannerView2 {
        void showBanners(List<BannerBean> bannerBeen);

        void setLoading(boolean loading);

        void showEmpty();

        String getTitle();

        void hideLoading();
    }
}
