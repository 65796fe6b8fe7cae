package com.prirara.module.unity;

import android.content.Context;

import com.prirara.module.sdk.base.BaseNativeAd;
import com.prirara.module.sdk.keep.AdRequestInfo;
import com.prirara.module.sdk.sdk.entity.Source;

/**
 * Stand-in for the Unity Ads ad network: it is not reachable here and serves no ads, so it holds no
 * loaded ad for any request.
 */
public final class UnitySdk {

    public static final UnitySdk INSTANCE = new UnitySdk();

    private UnitySdk() {
    }

    public void setAdRequestInfo(Context context, AdRequestInfo<BaseNativeAd> info) {
    }

    public BaseNativeAd getNativeAd(int mid, Source source, BaseNativeAd old) {
        return null;
    }
}
