package com.lorrenia.framework.base.mvp;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A dialog driven by a presenter of type P, bound to the dialog as its view V while it lives.
 */
public class MvpDialogFragment<V, P> extends DialogFragment {

    private P presenter;

    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        // callers may set the presenter up before the dialog is shown (PlayDetailShareDialog)
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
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
