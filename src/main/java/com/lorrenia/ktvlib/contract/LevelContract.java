/*
 * Pairs a level view with a listener for the loaded RoomLevelBean, errors and completion. The
 * view's reload default does nothing but call showLoading.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.ktvlib.bean.RoomLevelBean;

public interface LevelContract {

    interface LevelView extends BasePresenter {

        void showLoading();

        /** Loads the level again: showLoading. */
        default void reload() {
            showLoading();
        }
    }

    interface LevelListener {

        void onLevelLoaded(RoomLevelBean roomLevelBean);

        void onError();

        void onLoadComplete();
    }
}
