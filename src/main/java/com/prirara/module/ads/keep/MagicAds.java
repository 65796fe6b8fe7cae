package com.prirara.module.ads.keep;

import android.content.Context;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.card.CardViewFactory;

/**
 * The app's way to a card for an ad: layoutId is the app's own card layout; null when no card
 * can be made for the ad.
 */
public final class MagicAds {

    private MagicAds() {
    }

    public static IContract.IAdvView<AdvData, AdvCardConfig> getAdCardView(Context context,
            AdvData advData, AdvCardConfig config, int layoutId) {
        if (context == null || advData == null) {
            return null;
        }
        return CardViewFactory.createCardViewForSid(context, advData, config, layoutId);
    }
}
