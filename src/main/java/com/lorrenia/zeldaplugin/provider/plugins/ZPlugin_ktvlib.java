/*
 * Describes the plugin named ktvlib and reports KtvProvider as the class that implements its
 * provider.
 */
package com.lorrenia.zeldaplugin.provider.plugins;

import com.lorrenia.ktvlib.KtvProvider;
import com.lorrenia.zeldaplugin.provider.PluginDescriptor;

public final class ZPlugin_ktvlib implements PluginDescriptor {
    @Override
    public String getName() {
        return "ktvlib";
    }

    @Override
    public Class<?> getProviderClass() {
        return KtvProvider.class;
    }
}
