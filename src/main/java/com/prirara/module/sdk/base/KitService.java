package com.prirara.module.sdk.base;

import com.prirara.module.kit.ModuleKit;

/**
 * A part of the kit that talks to the ad servers.
 */
public interface KitService extends ModuleKit {
}
