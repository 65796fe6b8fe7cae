package com.lorrenia.quasato.discover.contract;

import com.lorrenia.quasato.general.contract.ItemListContract;

/**
 * The country picker's presenter as a list presenter: the page starts and stops it by onStart and
 * onStop.
 */
public interface RegionsPresenterBinding extends ItemListContract.ItemListPresenter {

    void onStart();

    void onStop();

    @Override
    default void start() {
        onStart();
    }

    @Override
    default void stop() {
        onStop();
    }
}
