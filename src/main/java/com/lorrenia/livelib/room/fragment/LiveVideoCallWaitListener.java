/*
 * Callbacks from LiveVideoCallWaitFragment to its host: a tapped user with the adapter's status,
 * the new waiting count, and whether the current user is waiting.
 */
package com.lorrenia.livelib.room.fragment;

import com.lorrenia.quasato.user.model.LiveConnectUserModel;

public interface LiveVideoCallWaitListener {
    /**
     * 等待列表中的点击回调
     */
    void onUserClick(LiveConnectUserModel user, int status);

    /**
     * 当等待人数有变化通回调该方法以更新主界面的等待人数
     * @param waitCount 最新的人数
     */
    void onWaitCountChanged(int waitCount);

    /**
     * 等待列表更新后回调当前用户是否在等待列表中
     * @param isWaiting 当前用户是否在等待列表中
     */
    void onCurrentUserWaitingChanged(boolean isWaiting);
}
