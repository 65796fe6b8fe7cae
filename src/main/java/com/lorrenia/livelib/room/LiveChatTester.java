/*
 * Holds a subscription; stop logs a debug line and disposes it if it is set and not already
 * disposed.
 */
package com.lorrenia.livelib.room;

import com.lorrenia.framework.utils.LogUtils2;

import io.reactivex.disposables.Disposable;

public class LiveChatTester {

    private Disposable chatDisposable;

    public void stop() {
        LogUtils2.debug("LiveGiftTest", "stopTestChat");
        if (chatDisposable != null && !chatDisposable.isDisposed()) {
            chatDisposable.dispose();
        }
    }
}
