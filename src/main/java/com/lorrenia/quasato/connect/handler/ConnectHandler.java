/*
 * Base for the per-platform connect handlers: each subclass fills the protected model and reports
 * it, or a cancellation, to the listener set through setListener.
 */
package com.lorrenia.quasato.connect.handler;

import com.lorrenia.quasato.user.connect.bean.BaseConnectModel;

public abstract class ConnectHandler<T extends BaseConnectModel> {

    protected T model;

    public void setListener(ConnectListener listener) {
        this.listener = listener;
    }

    protected ConnectListener listener;

    public interface ConnectListener{
        <T extends BaseConnectModel> void onResult(T result);
        void onCancelled();
    }
}
