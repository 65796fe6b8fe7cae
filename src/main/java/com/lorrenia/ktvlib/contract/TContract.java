package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

/**
 * A one-shot load shown in a dialog (the room task's reward box): the presenter loads when
 * started, the dialog shows the result.
 */
public interface TContract {

    interface TView extends BasePresenter {
    }

    interface TListener<T> {

        void onLoadStart();

        void onLoadSuccess(T data);

        void onLoadError(int code, String message);

        void onEmpty();

        void onLoadComplete();
    }
}
