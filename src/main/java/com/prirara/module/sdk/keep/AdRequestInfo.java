package com.prirara.module.sdk.keep;

import com.prirara.module.sdk.IBaseKit;
import com.prirara.module.sdk.base.BaseNativeAd;
import com.prirara.module.sdk.sdk.entity.Source;

/**
 * One ad request to a source for a slot, and who hears how it went.
 */
public class AdRequestInfo<T extends BaseNativeAd> {

    private final int mid;
    private final Source source;
    private final int adType;
    private final String extra;
    private final IBaseKit.NativeAdListener<T> listener;

    public AdRequestInfo(int mid, Source source, int adType, String extra,
            IBaseKit.NativeAdListener<T> listener) {
        this.mid = mid;
        this.source = source;
        this.adType = adType;
        this.extra = extra;
        this.listener = listener;
    }

    public int getMid() {
        return mid;
    }

    public Source getSource() {
        return source;
    }

    public int getAdType() {
        return adType;
    }

    public String getExtra() {
        return extra;
    }

    public IBaseKit.NativeAdListener<T> getListener() {
        return listener;
    }
}
