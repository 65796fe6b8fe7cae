package com.prirara.module.sdk.base;

import android.view.View;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.sdk.AdListener;

import java.util.List;

/**
 * An ad that an ad source has loaded, and what holds one.
 */
public interface INativeAd {

    /**
     * What a card does with the ad it shows.
     */
    interface NativeAdHolder {
        void unregisterView(View view);

        void registerView(View view, List<View> clickViews);

        Object getNativeAd();

        View getAdView();

        void setAdView(View view);

        void setAdListener(AdListener adListener);

        void showAd();

        void destroyAd();

        void handleClick(View view);

        boolean isBannerAd();
    }

    /**
     * A loaded ad: it fills an AdvData with its texts (convert) and is shown, clicked and
     * destroyed through it.
     */
    interface NativeAdData {
        void unregisterView(View view);

        void registerView(View view, List<View> clickViews);

        Object getNativeAd();

        View getAdView();

        void setAdView(View view);

        void setAdListener(AdListener adListener);

        void showAd(int mid);

        void destroyAd(int mid);

        void handleClick(View view);

        boolean isBannerAd();

        boolean isNativeAd();

        String getTitle();

        void convert(AdvData advData);
    }
}
