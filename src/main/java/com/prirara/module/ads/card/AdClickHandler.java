/*
 * Holds one pending click (the ad, its view and the clicked view) in a lazily built singleton.
 * setClickData must come before performClick. performClick handles the click once and then clears
 * the state, so a second call without new data does nothing.
 */
package com.prirara.module.ads.card;

import android.content.Context;
import android.view.View;

import com.prirara.module.kit.ModuleKit;
import com.meldabex.adv.help.entity.AdvData;

import magic.widget.ads.AdClickPerformer;

public class AdClickHandler implements ModuleKit {

    private AdvData adData;
    private View adView;
    private View clickView;

    public static AdClickHandler getInstance() {
        return InstanceHolder.instance;
    }

    private AdClickHandler() {
    }

    public void performClick(Context context) {
        if (context != null && adData != null) {
            // Special ads, which are sids 3, 29 and 34, are first handed to AdClickPerformer
            // together with the clicked view.
            if (AdCardHelper.isSpecialAd(adData)) {
                AdClickPerformer.getInstance().onPerformClick(clickView, false);
            }
            AdCardHelper.handleAdClick(context, adData, adView, clickView);
            reset();
        }
    }

    public void setClickData(AdvData adData, View adView, View clickView) {
        this.adData = adData;
        this.adView = adView;
        this.clickView = clickView;
    }

    private void reset() {
        AdCardHelper.unregisterAdTag(adView, adData);
        adData = null;
        adView = null;
        clickView = null;
    }

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    private static class InstanceHolder {

        private static final AdClickHandler instance = new AdClickHandler();
    }

}
