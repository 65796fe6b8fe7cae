package com.lorrenia.framework.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter bound to its view while the page lives: {@link #getView()} is null before
 * {@link #attachView} and after {@link #detachView}, and the work added with
 * {@link #addDisposable} is cancelled when the view goes. A page (BaseFragment3) also starts it
 * when it is shown and stops it when it goes away; by default these do nothing.
 */
public abstract class BasePresenter<V> implements com.lorrenia.framework.base.BasePresenter {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /** The type of view this presenter drives; null when any view will do. */
    public Class<?> getViewClass() {
        return null;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    public void onDestroy() {
        detachView();
    }
}
