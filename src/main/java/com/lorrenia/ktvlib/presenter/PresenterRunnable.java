package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.contract.RoomEventContract;

/**
 * Runnable that calls updateInformation on the wrapped listener. create() is the only way to build one.
 */
final class PresenterRunnable implements Runnable {
    private final RoomEventContract.RoomEventListener presenter;

    private PresenterRunnable(RoomEventContract.RoomEventListener presenter) {
        this.presenter = presenter;
    }

    static Runnable create(RoomEventContract.RoomEventListener presenter) {
        return new PresenterRunnable(presenter);
    }

    @Override
    public void run() {
        this.presenter.updateInformation();
    }
}
