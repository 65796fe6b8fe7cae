package com.prirara.module.kit.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirara.module.kit.Log;
import com.prirara.module.kit.ModuleKit;

/**
 * Base of the kit's broadcast receivers: keeps the application context and hands each broadcast
 * with its action to the subclass.
 */
public abstract class BaseMagicReceiver extends BroadcastReceiver implements ModuleKit {

    protected Context mAppContext;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        mAppContext = context.getApplicationContext();
        try {
            onReceive(intent, intent.getAction());
        } catch (Exception e) {
            Log.e(TAG, "onReceive", e);
        }
    }

    protected abstract void onReceive(Intent intent, String action);
}
