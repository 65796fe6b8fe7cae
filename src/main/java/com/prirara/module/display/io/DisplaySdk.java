package com.prirara.module.display.io;

import android.content.Context;

import com.prirara.module.sdk.base.BaseNativeAd;
import com.prirara.module.sdk.keep.AdRequestInfo;
import com.prirara.module.sdk.sdk.entity.Source;

/**
 * Stand-in for the Display.io ad network: it is not reachable here and serves no ads, so it holds no
 * loaded ad for any request.
 */
public final class DisplaySdk {

    public static final DisplaySdk INSTANCE = new DisplaySdk();

    private DisplaySdk() {
    }

    public void setAdRequestInfo(Context context, AdRequestInfo<BaseNativeAd> info) {
    }

    public BaseNativeAd getNativeAd(int mid, Source source, BaseNativeAd old) {
        return null;
    }

    public void initialize(Context context) {
    }
}
