package com.prirara.module.ads.holder;

import android.view.View;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.keep.AdvCardConfig;

/**
 * The card of an ad whose network draws it into the card's view (the factory binds the view to
 * the ad); shown as CaptureController does.
 */
public class AdViewNativeHolder extends CaptureController {

    public AdViewNativeHolder(View adView, AdvData advData, AdvCardConfig config, int layoutId) {
        super(adView, advData, config, layoutId);
    }
}
