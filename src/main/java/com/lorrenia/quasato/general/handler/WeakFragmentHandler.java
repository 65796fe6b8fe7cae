package com.lorrenia.quasato.general.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner (a fragment, presenter or listener) only weakly, so that a
 * pending message keeps no owner alive. A message that arrives after the owner is gone is dropped;
 * otherwise it is handed on with the owner, to {@link #handleMessage(Message, Object)} or, under
 * its other name, {@link #handleFragmentMessage(Message, Object)}.
 */
public class WeakFragmentHandler<T> extends Handler {

    private final WeakReference<T> reference;

    public WeakFragmentHandler(T referent) {
        this(Looper.getMainLooper(), referent);
    }

    public WeakFragmentHandler(Looper looper, T referent) {
        super(looper);
        reference = new WeakReference<>(referent);
    }

    @Override
    public final void handleMessage(Message msg) {
        T referent = reference.get();
        if (referent != null) {
            handleMessage(msg, referent);
        }
    }

    protected void handleMessage(Message msg, T referent) {
        handleFragmentMessage(msg, referent);
    }

    protected void handleFragmentMessage(Message msg, T referent) {
    }
}
