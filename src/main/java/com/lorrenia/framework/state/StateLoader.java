package com.lorrenia.framework.state;

import android.content.Context;

import com.lorrenia.framework.utils.ProcessUtils;

/**
 * StateLoader is the base class that allows developers to load data tasks.
 */
public abstract class StateLoader {

    private Context context;
    private LoaderCallback callback;
    protected boolean ready = false;

    /**
     * attach the application context and the callback to the loader.
     */
    public final void attach(Context context, LoaderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * start loading; failures are reported to the callback
     */
    public final void start() {
        try {
            ready = ProcessUtils.isMainProcess(getContext());
            load();
        } catch (Exception e) {
            if (callback != null) callback.onFailure(e);
        }
    }

    /**
     * load the target data
     */
    protected abstract void load();

    /**
     * get loader's unique id.
     */
    public abstract int getLoaderId();

    /**
     * Be careful using this, must check null.
     */
    protected Context getContext() {
        return context;
    }

    /**
     * notify success.
     */
    protected void notifySuccess() {
        if (callback != null) callback.onSuccess();
    }

}
