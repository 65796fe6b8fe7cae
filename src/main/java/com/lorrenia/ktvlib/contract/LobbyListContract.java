package com.lorrenia.ktvlib.contract;

/**
 * The presenter of a lobby tab of users.
 */
public interface LobbyListContract {

    interface Presenter extends HContract.HView {
    }
}
