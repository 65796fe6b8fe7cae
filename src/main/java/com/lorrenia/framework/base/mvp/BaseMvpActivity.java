package com.lorrenia.framework.base.mvp;

import android.os.Bundle;

import com.lorrenia.framework.base.BaseActivity2;

/**
 * An activity with a presenter: the one {@link #createPresenter()} (or {@link #providePresenter()})
 * gives is bound to the activity as its view when the activity is created, and let go when it is
 * destroyed.
 */
public class BaseMvpActivity<P, V> extends BaseActivity2 {

    private P presenter;

    public P createPresenter() {
        return null;
    }

    public Object providePresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return presenter;
    }

    public P presenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter == null) {
            presenter = (P) providePresenter();
        }
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<Object>) presenter).attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onDestroy();
        }
        super.onDestroy();
    }
}
