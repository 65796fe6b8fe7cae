package com.lorrenia.quasato.general.utils;

import android.os.Looper;

/**
 * A {@link com.lorrenia.quasato.general.handler.WeakFragmentHandler} under this package's name.
 */
public class WeakFragmentHandler<T> extends com.lorrenia.quasato.general.handler.WeakFragmentHandler<T> {

    public WeakFragmentHandler(T referent) {
        super(referent);
    }

    public WeakFragmentHandler(Looper looper, T referent) {
        super(looper, referent);
    }
}
