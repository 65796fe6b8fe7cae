package com.lorrenia.quasato.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.lorrenia.framework.g.connection.ReconnectHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric runs the app of every test in one JVM, where the gateway's client stays from the app
 * created before: the new app's first client logs it out, and its reconnect handler then unregisters
 * its network receiver from the new app, which never registered it (that registration was dropped
 * with the app that made it). On a device the process that made the client is gone with its
 * registration: here a handler stopped under another app than the one it started in unregisters
 * nothing, and stops the rest as usual.
 */
@Implements(ReconnectHandler.class)
public class ShadowReconnectHandler {

    @RealObject
    private ReconnectHandler realHandler;

    private Application startedIn;

    @Implementation
    protected void onStart() {
        startedIn = RuntimeEnvironment.getApplication();
        reflector(ReconnectHandlerReflector.class, realHandler).onStart();
    }

    @Implementation
    protected void onStop() {
        if (startedIn == RuntimeEnvironment.getApplication()) {
            reflector(ReconnectHandlerReflector.class, realHandler).onStop();
            return;
        }
        realHandler.cancelReconnect();
        ReflectionHelpers.setField(realHandler, "reconnecting", false);
    }

    @ForType(ReconnectHandler.class)
    interface ReconnectHandlerReflector {

        @Direct
        void onStart();

        @Direct
        void onStop();
    }
}
