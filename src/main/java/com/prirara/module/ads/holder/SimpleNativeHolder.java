package com.prirara.module.ads.holder;

import android.view.View;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.R;
import com.prirara.module.ads.keep.AdvCardConfig;

/**
 * A card of texts only: the push layout, without button.
 */
public class SimpleNativeHolder extends CaptureController {

    public SimpleNativeHolder(View adView, AdvData advData, AdvCardConfig config) {
        super(adView, advData, config, R.layout.ads_card_item_native_push_nobnt_view);
    }
}
