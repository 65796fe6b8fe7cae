package com.lorrenia.quasato.start;

import android.content.Context;

import com.lorrenia.framework.log.NetworkStatusMonitor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric runs the app of every test in one JVM, where the monitor's static instance stays from
 * the app created before, holding that app's context and its receiver (which Robolectric dropped
 * with that app): its start() then unregisters a receiver the new app never registered. On a device
 * each app process makes its own monitor: so does each test's app here.
 */
@Implements(NetworkStatusMonitor.class)
public class ShadowNetworkStatusMonitor {

    @Implementation
    protected static NetworkStatusMonitor getInstance(Context context) {
        NetworkStatusMonitor held = ReflectionHelpers.getStaticField(NetworkStatusMonitor.class, "instance");
        Context heldContext = held == null ? null : ReflectionHelpers.<Context>getField(held, "context");
        if (held == null || (heldContext != null
                && heldContext.getApplicationContext() != RuntimeEnvironment.getApplication())) {
            held = ReflectionHelpers.callConstructor(NetworkStatusMonitor.class, ClassParameter.from(Context.class, context));
            ReflectionHelpers.setStaticField(NetworkStatusMonitor.class, "instance", held);
        }
        return held;
    }
}
