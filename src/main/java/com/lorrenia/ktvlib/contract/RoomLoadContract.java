/*
 * Pairs an empty view with a generic listener shaped like LoadContract's, except that it also
 * supplies the RoomBean the load concerns.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.ktvlib.bean.RoomBean;

public interface RoomLoadContract {

    interface RoomLoadView extends BasePresenter {

    }

    interface RoomLoadListener<T> {

        RoomBean getRoom();

        void onLoadStart();

        void onLoadComplete();

        void onLoadSuccess(T data);

        void onLoadError(int code, String message);

        void onEmpty();
    }
}
