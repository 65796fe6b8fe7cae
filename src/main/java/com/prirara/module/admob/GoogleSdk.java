package com.prirara.module.admob;

import android.content.Context;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.ads.keep.IContract;

/**
 * Stand-in for the Google AdMob ad network's card views: the network is not reachable here and serves no
 * ads, so there is no card for one of its ads (null), and the slot stays empty.
 */
public final class GoogleSdk {

    public static final GoogleSdk INSTANCE = new GoogleSdk();

    private GoogleSdk() {
    }

    public IContract.IAdvView<AdvData, AdvCardConfig> getNativeCardView(Context context, AdvData advData,
            AdvCardConfig config, int layoutId) {
        return null;
    }

    public IContract.IAdvView<AdvData, AdvCardConfig> getExpressCardView(Context context, AdvData advData,
            AdvCardConfig config) {
        return null;
    }
}
