package com.lorrenia.quasato.start;

import android.app.Application;

import com.lorrenia.zeldaplugin.provider.ServiceRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Robolectric runs the app of every test in one JVM, where the registry's static services stay from
 * the app created before, made and initialised for that app (CaptureProvider's database, for one),
 * so IService.register would skip them. On a device each app process registers its own services at
 * its start: so does each test's app here, a registry held for an earlier app counting as empty.
 */
@Implements(ServiceRegistry.class)
public class ShadowServiceRegistry {
    private static Application registeredFor;

    @Implementation
    protected boolean isRegistered(String clazzName) {
        Map<String, ?> services = ReflectionHelpers.getStaticField(ServiceRegistry.class, "services");
        if (registeredFor != RuntimeEnvironment.getApplication()) {
            services.clear();
            registeredFor = RuntimeEnvironment.getApplication();
        }
        return services.get(clazzName) != null;
    }
}
