package com.lorrenia.ktvlib.contract;

/**
 * The page of a lobby tab of users.
 */
public interface LobbyListViewContract {

    interface Listener extends IContract2.IListener {
    }
}
