package com.lorrenia.framework.base.mvp;

/**
 * A dialog driven by the presenter {@link #newPresenter()} gives, bound to the dialog as its view
 * while it lives.
 */
public class BaseDialogFragment<P> extends MvpDialogFragment<Object, P> {

    public P newPresenter() {
        return null;
    }

    @Override
    public P createPresenter() {
        return newPresenter();
    }

    /** Closes the dialog if it is showing. */
    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
