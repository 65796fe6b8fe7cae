/*
 * Category page for the hot tab. It builds a LiveHallHotPresenter for a category id, passing
 * itself and the source held by the base fragment. Companion.newInstance creates instances and
 * stores SOURCE and CATEGORY_ID in their arguments. cachedViews is emptied after every view
 * teardown.
 */
package com.lorrenia.livelib.fragment;

import android.os.Bundle;

import com.lorrenia.livelib.contract.LiveHallContract;
import com.lorrenia.livelib.presenter.LiveHallHotPresenter;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LiveHallHotFragment extends LiveHallBaseFragment {
    private HashMap cachedViews;
    public static final LiveHallHotFragment.Companion Companion = new LiveHallHotFragment.Companion(null);

    @Override
    public LiveHallContract.Presenter createPresenter(String categoryID) {
        String source = this.source;
        return new LiveHallHotPresenter(categoryID, this, source);
    }

    public void onReady() {
        if(this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so the base finishes its own teardown first.
        this.onReady();
    }

    public static final class Companion {
        public final LiveHallBaseFragment newInstance(String source, int categoryID) {
            LiveHallHotFragment hallHotFragment = new LiveHallHotFragment();
            Bundle data = new Bundle();
            // Uses the same SOURCE key that the hall home fragment reads from its arguments.
            data.putString("SOURCE", source);
            data.putInt("CATEGORY_ID", categoryID);
            hallHotFragment.setArguments(data);
            return hallHotFragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
