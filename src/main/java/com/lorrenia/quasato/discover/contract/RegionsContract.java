/*
 * Pairs a regions presenter with a generic view: the presenter requests regions by title,
 * refreshes or cancels, and the view shows the list, a single region or a province and city pair,
 * and loading, retry, error or content states.
 */
package com.lorrenia.quasato.discover.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.bean.RegionsBean;

import java.util.List;

public interface RegionsContract {

    interface RegionsPresenter extends BasePresenter {
        void refreshRegions();

        void requestRegions(String title);

        void cancelRequests();
    }

    /**
     * T is the element type of the list passed to showRegions; no other call uses it.
     */
    interface RegionsView<T> {

        void showRegions(List<T> regionBeen);

        void setLoading(boolean loading);

        void showEmpty();

        void hideLoading();

        void showRetry();

        void showTitle(String title);

        void showRegionPair(String provincePar, String cityPar);

        void showRegion(RegionsBean regionsBean);

        void showError(int code, String error);

        void showContent();

        /**
         * The region list has finished loading (whether or not it came).
         */
        default void onRegionsLoaded() {
        }
    }
}
