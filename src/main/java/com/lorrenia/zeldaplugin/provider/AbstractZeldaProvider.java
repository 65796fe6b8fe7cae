/*
 * Base for providers that answer calls addressed by uri. onInitialize runs once, on the first
 * invoke, before the call goes on to handleUri.
 */
package com.lorrenia.zeldaplugin.provider;

import android.app.Application;
import android.net.Uri;

import java.util.Arrays;

public abstract class AbstractZeldaProvider implements ZeldaProvider {
    private volatile boolean initialized;
    private final Application application;

    public final Object invoke(Uri uri, Object... params) {
        // Double-checked locking: the volatile flag lets later calls skip the lock, and the second
        // check inside it stops two racing first calls from both running onInitialize.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    onInitialize();
                    initialized = true;
                }
            }
        }

        // handleUri receives a fresh array of the same length, not the caller's own array.
        return handleUri(uri, Arrays.copyOf(params, params.length));
    }

    /** Serves one call: the uri's path names what is asked. */
    public abstract Object handleUri(Uri uri, Object... params);

    public abstract void onRegister();

    public abstract void onInitialize();

    public AbstractZeldaProvider() {
        this.application = AppContextHolder.instance;
    }
}
