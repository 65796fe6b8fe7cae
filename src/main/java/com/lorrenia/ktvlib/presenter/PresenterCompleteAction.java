/*
 * Wraps a RoomEventListener as an RxJava Action so it can be passed wherever RxJava expects one.
 * create() is the only way to obtain an instance, since the constructor is private.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.contract.RoomEventContract;

/**
 * Action that calls dismissLoadingDialog on the wrapped listener each time it runs.
 */
final class PresenterCompleteAction implements io.reactivex.functions.Action {
    private final RoomEventContract.RoomEventListener presenter;

    private PresenterCompleteAction(RoomEventContract.RoomEventListener presenter) {
        this.presenter = presenter;
    }

    static io.reactivex.functions.Action create(RoomEventContract.RoomEventListener presenter) {
        return new PresenterCompleteAction(presenter);
    }

    @Override
    public void run() {
        this.presenter.dismissLoadingDialog();
    }
}
