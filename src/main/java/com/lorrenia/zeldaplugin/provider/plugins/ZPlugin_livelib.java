/*
 * Describes the plugin named livelib and reports LiveProvider as the class that implements its
 * provider.
 */
package com.lorrenia.zeldaplugin.provider.plugins;

import com.lorrenia.livelib.LiveProvider;
import com.lorrenia.zeldaplugin.provider.PluginDescriptor;

public final class ZPlugin_livelib implements PluginDescriptor {
    @Override
    public String getName() {
        return "livelib";
    }

    @Override
    public Class<?> getProviderClass() {
        return LiveProvider.class;
    }
}
