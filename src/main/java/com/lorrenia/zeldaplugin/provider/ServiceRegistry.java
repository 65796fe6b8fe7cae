/*
 * Process-wide map from a class name string to its IService. Every method is synchronized on the
 * single instance, which guards the static map.
 */
package com.lorrenia.zeldaplugin.provider;

import android.support.v4.util.ArrayMap;

public final class ServiceRegistry {
    private static final ArrayMap<String, IService> services;

    public static final ServiceRegistry instance;

    public final synchronized void register(String clazzName, IService service) {
        // A second register under the same name replaces the earlier service.
        services.put(clazzName, service);
    }

    public final synchronized IService find(String clazzName) {
        return services.get(clazzName);
    }

    public final synchronized boolean isRegistered(String clazzName) {
        // A name that maps to a null service counts as not registered.
        return services.get(clazzName) != null;
    }

    private ServiceRegistry() {
    }

    static {
        ArrayMap<String, IService> map = new ArrayMap<>();
        ServiceRegistry registry = new ServiceRegistry();
        instance = registry;
        services = map;
    }
}
