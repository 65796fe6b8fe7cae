package com.lorrenia.quasato.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.lorrenia.framework.utils.rxcache.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric runs the app of every test in one JVM, where the event bus singleton keeps what the
 * apps created before subscribed to it (their login and logout handlers, their main screens' start
 * tasks): a sign-in then runs every earlier app's handlers too, each starting its own live SDK
 * thread and chat connection. On a device each app process starts with a new bus: so does each
 * test's app here.
 */
@Implements(EventBus.class)
public class ShadowEventBus {

    private static Application busApp;

    @Implementation
    protected static EventBus getInstance() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != busApp) {
            busApp = app;
            reflector(EventBusReflector.class).setInstance(null);
        }
        return reflector(EventBusReflector.class).getInstance();
    }

    @ForType(EventBus.class)
    interface EventBusReflector {

        @Static
        @Direct
        EventBus getInstance();

        @Static
        @org.robolectric.util.reflector.Accessor("instance")
        void setInstance(EventBus instance);
    }
}
