package com.prirara.module.facebook;

import android.content.Context;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.ads.keep.IContract;

/**
 * Stand-in for the Facebook Audience Network ad network's card views: the network is not reachable here and serves no
 * ads, so there is no card for one of its ads (null), and the slot stays empty.
 */
public final class FacebookSdk {

    public static final FacebookSdk INSTANCE = new FacebookSdk();

    private FacebookSdk() {
    }

    public IContract.IAdvView<AdvData, AdvCardConfig> getNativeCardView(Context context, AdvData advData,
            AdvCardConfig config, int layoutId) {
        return null;
    }
}
