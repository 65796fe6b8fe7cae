package com.lorrenia.framework.base.mvp;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A dialog driven by the presenter {@link #newPresenter()} gives, bound to the dialog as its view
 * while it lives.
 */
public class BaseDialogFragment<P> extends DialogFragment {

    private P presenter;

    public P newPresenter() {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = newPresenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<Object>) presenter).attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onDestroy();
        }
        super.onDestroy();
    }
}
