package com.lorrenia.framework.base.mvp;

/**
 * A fragment with a presenter: the one {@link #createPresenter()} gives is bound to the fragment
 * as its view when the fragment is created, and let go when it is destroyed. It names its page for
 * the event log (by default its class name, and its activity's source).
 */
public class BaseMvpFragment extends MvpFragment<Object, Object> {

    /** The log tag of this page: its class name. */
    protected final String TAG = getClass().getSimpleName();

    public Object currentPresenter() {
        return getPresenter();
    }
}
