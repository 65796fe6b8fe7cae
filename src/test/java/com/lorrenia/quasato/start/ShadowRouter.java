package com.lorrenia.quasato.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.support.v4.util.ArrayMap;

import com.lorrenia.framework.router2.ModuleProvider;
import com.lorrenia.framework.router2.Router;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric runs the app of every test in one JVM, where the Router's static module map keeps the
 * modules of the apps created before: a module name registered again is then not initialised (the
 * app's link table stays empty). On a device each app process starts with an empty map: so does
 * each test's app here (the map is emptied at the first registration of a new app).
 */
@Implements(Router.class)
public class ShadowRouter {

    private static Application registeringApp;

    @RealObject
    private Router realRouter;

    @Implementation
    protected void registerModule(ModuleProvider moduleProvider) {
        Application app = RuntimeEnvironment.getApplication();
        if (registeringApp != app) {
            registeringApp = app;
            reflector(RouterReflector.class).getModules().clear();
        }
        reflector(RouterReflector.class, realRouter).registerModule(moduleProvider);
    }

    @ForType(Router.class)
    interface RouterReflector {

        @Static
        @Accessor("modules")
        ArrayMap<String, ModuleProvider> getModules();

        @Direct
        void registerModule(ModuleProvider moduleProvider);
    }
}
