package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.contract.RoomEventContract;

/**
 * Action that calls onLoadFailed on the wrapped listener each time it runs.
 */
final class PresenterCompleteAction implements io.reactivex.c.a_2 {
    private final RoomEventContract.RoomEventListener presenter;

    private PresenterCompleteAction(RoomEventContract.RoomEventListener presenter) {
        this.presenter = presenter;
    }

    static io.reactivex.c.a_2 create(RoomEventContract.RoomEventListener presenter) {
        return new PresenterCompleteAction(presenter);
    }

    @Override
    public void a() {
        this.presenter.onLoadFailed();
    }
}
