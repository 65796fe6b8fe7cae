package com.prirara.module.sdk.sdk.init;

import android.content.Context;

import com.prirara.module.sdk.sdk.advloader.ServerSync;

/**
 * Runs once the SDK is set up: learns the region and the server's time from the ad servers.
 */
public final class InitManager {

    private static final InitManager INSTANCE = new InitManager();

    public static InitManager getInstance() {
        return INSTANCE;
    }

    private InitManager() {
    }

    public void init(Context context) {
        ServerSync.syncRegion(context);
        ServerSync.syncTimeOffset(context);
    }
}
