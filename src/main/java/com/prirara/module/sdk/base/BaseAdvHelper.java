package com.prirara.module.sdk.base;

import com.prirara.module.kit.ModuleKit;
import com.prirara.module.kit.base.WeakHandler;

/**
 * Base of the ad helpers: mHandler delivers their timed messages on the main thread to
 * handleMessage.
 */
public abstract class BaseAdvHelper implements WeakHandler.Callback, ModuleKit {

    protected final WeakHandler<BaseAdvHelper> mHandler = new WeakHandler<BaseAdvHelper>(this);
}
