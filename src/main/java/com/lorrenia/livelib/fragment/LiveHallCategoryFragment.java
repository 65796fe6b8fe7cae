/*
 * Concrete live hall fragment that builds a LiveHallCategoryPresenter from the category string,
 * this view and the source. It is created through the static factory, which stores the source and
 * category id in the arguments that the base class reads in onCreate.
 */
package com.lorrenia.livelib.fragment;

import android.os.Bundle;

import com.lorrenia.livelib.contract.LiveHallContract;
import com.lorrenia.livelib.presenter.LiveHallCategoryPresenter;

import java.util.HashMap;

public final class LiveHallCategoryFragment extends LiveHallBaseFragment {

    private HashMap cachedViews;

    @Override
    public LiveHallContract.Presenter createPresenter(String s) {
        return new LiveHallCategoryPresenter(s, this, source);
    }

    public void clearFindViewByIdCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    public static final Factory factory = new Factory();


    public static final class Factory {

        /**
         * The keys SOURCE and CATEGORY_ID must match the ones LiveHallBaseFragment reads in
         * onReady.
         */
        public final LiveHallBaseFragment newInstance(String source, int categoryId) {
            LiveHallCategoryFragment fragment = new LiveHallCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("SOURCE", source);
            bundle.putInt("CATEGORY_ID", categoryId);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Factory() {
        }
    }
}
