package com.prirara.module.sdk.sdk.advloader;

import android.content.Context;

import com.prirara.module.sdk.support.data.AdActionRouter;
import com.prirara.module.sdk.support.data.NativeAdDispatcher;

/**
 * Sets up the ad loaders: each ad network's sid is served by the NativeAdDispatcher.
 */
public final class AdLoaderManager {

    private static final int[] NETWORK_SIDS = {1, 3, 7, 8, 15, 16, 27, 29, 30, 31, 32, 33, 34, 40,
            41, 42, 43, 46, 47, 53, 54, 55, 56, 57, 58, 59, 60, 62, 63, 64, 66, 67, 68, 69, 70, 71, 72};

    private static final AdLoaderManager INSTANCE = new AdLoaderManager();

    public static AdLoaderManager getInstance() {
        return INSTANCE;
    }

    private AdLoaderManager() {
    }

    public void init(Context context) {
        for (int sid : NETWORK_SIDS) {
            AdActionRouter.register(sid, NativeAdDispatcher.getInstance());
        }
    }
}
