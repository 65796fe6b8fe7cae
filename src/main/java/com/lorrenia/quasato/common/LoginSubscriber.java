/*
 * Reacts to a login event by tearing down and rebuilding the live SDK and the live interface
 * provider. The singleton instance serves as an RxJava Consumer whose accept casts each item to
 * LoginEvent.
 */
package com.lorrenia.quasato.common;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.live.session.LiveSdkInitializer;
import com.lorrenia.quasato.liveinterfacelib.LiveInterfaceProvider;
import com.lorrenia.quasato.user.model.LoginEvent;

import io.reactivex.functions.Consumer;

final class LoginSubscriber<T> implements Consumer {
    public static final LoginSubscriber instance = new LoginSubscriber();

    public final void handleLogin(LoginEvent it) {
        // Release runs before init so the SDK is rebuilt for the new session. An exception in any
        // of the three steps is logged and swallowed rather than reaching the Rx stream as an
        // error.
        try {
            LiveSdk.release();
            LiveSdkInitializer.instance.initLiveSdk();
            LiveInterfaceProvider.init();
        } catch (Exception e) {
            LogUtils2.logException("live sdk init error: ", e);
        }
    }

    @Override
    public void accept(Object o) {
        // An item that is not a LoginEvent throws ClassCastException here.
        this.handleLogin((LoginEvent) o);
    }
}
