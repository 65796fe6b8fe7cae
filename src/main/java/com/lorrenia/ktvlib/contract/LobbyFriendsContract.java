package com.lorrenia.ktvlib.contract;

/**
 * The lobby tab of rooms that friends are in.
 */
public interface LobbyFriendsContract {

    interface Presenter extends HContract.HView {
    }

    interface LobbyView extends LobbyContract.LobbyListener {
    }
}
