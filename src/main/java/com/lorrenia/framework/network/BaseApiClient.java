package com.lorrenia.framework.network;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * A client of the app's API: the subclass builds its service in {@link #init}, which runs once the
 * client is made, and delivers each call's answer through {@link #subscribeWithMappers}.
 */
public abstract class BaseApiClient {

    protected final Context context;

    public BaseApiClient(Context context) {
        this.context = context;
        init(context);
    }

    public abstract void init(Context context);

    /** Subscribes observer to observable, with the answer passed through the mappers in turn. */
    protected abstract void subscribeWithMappers(Observable observable, Observer observer, Function... mappers);
}
