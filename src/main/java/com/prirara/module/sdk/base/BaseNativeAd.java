package com.prirara.module.sdk.base;

import android.view.View;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.sdk.AdListener;

import java.util.List;

/**
 * An ad loaded by a source. responseTime (ms) and the cache time decide when it expires; the
 * texts are handed to the AdvData by convert.
 */
public class BaseNativeAd implements INativeAd.NativeAdData {

    /** How long a loaded ad may be shown, in milliseconds, unless the source says otherwise. */
    public static final long DEFAULT_CACHE_TIME = 3600000L;

    public String key;
    public String title;
    public String des;
    public String icon;
    public String creatives;
    public String btnName;
    /** The ad format a source gave (compared with Source.ft). */
    public int type;
    public long responseTime;
    public boolean isAdClicked;

    protected transient View adView;
    protected transient AdListener adListener;

    public long getCacheTime() {
        return DEFAULT_CACHE_TIME;
    }

    @Override
    public void unregisterView(View view) {
    }

    @Override
    public void registerView(View view, List<View> clickViews) {
    }

    @Override
    public Object getNativeAd() {
        return this;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void setAdView(View view) {
        adView = view;
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void showAd(int mid) {
    }

    @Override
    public void destroyAd(int mid) {
        adView = null;
    }

    @Override
    public void handleClick(View view) {
        isAdClicked = true;
    }

    @Override
    public boolean isBannerAd() {
        return false;
    }

    @Override
    public boolean isNativeAd() {
        return true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void convert(AdvData advData) {
        advData.title = title;
        advData.des = des;
        advData.icon = icon;
        advData.creatives = creatives;
        advData.btnName = btnName;
        advData.key = key;
    }
}
