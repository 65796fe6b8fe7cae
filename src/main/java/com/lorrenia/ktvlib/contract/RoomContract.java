/*
 * Pairs a room view, told of an entered room and its id, with a listener for the loaded RoomBean
 * or an error message.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.RoomBean;

public interface RoomContract {

    interface RoomView extends BasePresenter {

        void onRoomEntered(BaseRoomBean room, String roomId);
    }

    interface RoomListener {

        void onRoomLoaded(RoomBean room);

        void onError(String message);
    }
}
