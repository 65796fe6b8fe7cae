/*
 * Static helpers that tie an AdvData to card views and sort ads by source id (sid). The ad is kept
 * in a view tag under R.id.tag_ads and its AdImpressionTracker under R.id.tag_view_tree.
 * unregisterAdTag clears both the tracker's listeners and the ad's view registration.
 * handleAdClick notifies the ad, reports the click and then opens the destination, in that order.
 */
package com.prirara.module.ads.card;

import android.content.Context;
import android.view.View;

import com.prirara.module.ads.R;
import com.prirara.module.ads.tools.ViewHolder;
import com.prirara.module.kit.ModuleKit;
import com.prirara.module.kit.tools.SystemKit;
import com.meldabex.adv.help.AdvDataHelper;
import com.meldabex.adv.help.entity.AdvData;

import java.util.List;

public class AdCardHelper implements ModuleKit {

    public static void registerClickViews(View root, List<View> views) {
        Object tag = root.getTag(R.id.tag_ads);
        if (tag instanceof AdvData) {
            AdvData advData = (AdvData) tag;
            advData.registerView(root, views);
        }
    }

    public static void handleViewClick(View view) {
        // While the keyguard is locked the click is ignored and the ad stays registered on the
        // view.
        if (!SystemKit.isKeyguardLocked(view.getContext())) {
            Object tag = view.getTag(R.id.tag_ads);
            if (tag instanceof AdvData) {
                AdvData advData = (AdvData) tag;
                AdCardHelper.unregisterAdTag(view, advData);
            }
        }
    }

    static void unregisterAdTag(View view, AdvData advData) {
        // The tree tag is expected to be an AdImpressionTracker or absent. Its listeners are
        // removed first, so no impression is reported after the view is released.
        AdImpressionTracker tag = (AdImpressionTracker) ViewHolder.getViewTag(view, R.id.tag_view_tree);
        if (tag != null) {
            tag.unregisterListeners();
        }
        advData.unregisterView(view);
    }

    public static void handleAdClick(Context context, AdvData advData, View adView,
            View click) {
        advData.handleClick(adView);
        AdReporter.reportClick(context, advData);
        openAdDestination(advData);
    }

    private static void openAdDestination(AdvData advData) {
        // Sids 0, 2 and 100 always open. Any other sid opens only when hasRealTime is set, so sid
        // 27 without it has its click reported but is not opened.
        switch (advData.sid) {
            case 0:
            case 2:
            case 100:
                AdvDataHelper.openAdv(advData);
                break;
            default:
                if (advData.hasRealTime) {
                    AdvDataHelper.openAdv(advData);
                }
                break;
        }
    }

    static View bindAdView(AdvData adData, View adView) {
        adData.setAdView(adView);
        adData.registerView(adView, null);
        return ViewHolder.removeParentView(adData.getAdView());
    }

    public static boolean isSpecialAd(AdvData adData) {
        return isGoogleAd(adData) || isSid29Ad(adData) || isSid34Ad(adData);
    }

    /**
     * None of the checks match null, so a null ad counts as normal and not special. Sid 3 counts
     * as both special and normal.
     */
    public static boolean isNormalAd(AdvData adData) {
        return !isExpressAd(adData) && !isSid29Ad(adData) && !isSid34Ad(adData);
    }

    public static boolean isGoogleAd(AdvData adData) {
        return adData != null && adData.sid == 3;
    }

    public static boolean isSid29Ad(AdvData adData) {
        return adData != null && adData.sid == 29;
    }

    public static boolean isSid34Ad(AdvData adData) {
        return adData != null && adData.sid == 34;
    }

    public static boolean isExpressAd(AdvData adData) {
        return adData != null && adData.sid == 33;
    }
}
