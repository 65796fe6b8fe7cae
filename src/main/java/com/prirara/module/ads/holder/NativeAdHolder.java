package com.prirara.module.ads.holder;

import android.view.View;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.R;
import com.prirara.module.ads.keep.AdvCardConfig;

/**
 * The card of a loaded native ad (AdvData.getNativeAd), in the top-image card layout, registered
 * with the ad.
 */
public class NativeAdHolder extends SdkNativeHolder {

    public NativeAdHolder(View adView, AdvData advData, AdvCardConfig config) {
        super(adView, advData, config, R.layout.ads_card_item_native_top_image_view);
    }
}
