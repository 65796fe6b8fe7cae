package com.prirara.module.ads.holder;

import android.view.View;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.keep.AdvCardConfig;

import java.util.Collections;

/**
 * The card of an ad network's native ad: shown as CaptureController does, and registered with
 * the network's ad, which takes the taps on the card.
 */
public class SdkNativeHolder extends CaptureController {

    public SdkNativeHolder(View adView, AdvData advData, AdvCardConfig config, int layoutId) {
        super(adView, advData, config, layoutId);
    }

    @Override
    public void setItemData(AdvData data, AdvCardConfig config) {
        super.setItemData(data, config);
        if (data != null) {
            data.registerView(itemView, Collections.singletonList(itemView));
        }
    }
}
