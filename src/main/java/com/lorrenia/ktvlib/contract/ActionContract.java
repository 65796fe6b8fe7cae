/*
 * Pairs an empty view interface extending BasePresenter with a listener told when an action starts
 * or fails.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

public interface ActionContract {

    interface ActionView extends BasePresenter {

    }

    interface ActionListener {

        void onStart();

        void onError(String message);
    }
}
