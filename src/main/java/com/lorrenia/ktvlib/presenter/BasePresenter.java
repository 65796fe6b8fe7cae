/*
 * Base for list presenters: start tells the view onRefreshStart, then calls the subclass's
 * showLoading, and stop clears disposables, cancelling the requests that subclasses added there.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.contract.SContract;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter implements SContract.SView {
    protected final SContract.SListener view;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private boolean loaded;

    public BasePresenter(SContract.SListener view) {
        this.view = view;
    }

    // Loads only on the first start.
    @Override
    public void start() {
        if (!loaded) {
            // Never reset, so a start after stop does not reload.
            loaded = true;
            view.onRefreshStart();
            showLoading();
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }
}
