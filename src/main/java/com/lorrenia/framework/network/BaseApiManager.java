package com.lorrenia.framework.network;

import android.content.Context;

/**
 * Holds a service of the app's API: the subclass builds it in {@link #init}, which runs once the
 * manager is made.
 */
public abstract class BaseApiManager {

    protected final Context context;

    public BaseApiManager(Context context) {
        this.context = context;
        init(context);
    }

    public abstract void init(Context context);
}
