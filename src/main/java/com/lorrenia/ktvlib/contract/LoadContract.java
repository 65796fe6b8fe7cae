/*
 * Pairs an empty view with a generic listener shaped like DataLoadContract's: start, completion,
 * typed success, coded error and empty.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

public interface LoadContract {

    interface LoadView extends BasePresenter{

    }

    interface LoadListener<T> {

        void onLoadStart();

        void onLoadComplete();

        void onLoadSuccess(T data);

        void onLoadError(int code, String message);

        void onEmpty();
    }
}
