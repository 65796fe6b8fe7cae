package com.prirara.module.sdk.support.data.nad;

import android.view.View;
import android.webkit.WebView;

import com.prirara.module.sdk.base.BaseNativeAd;

/**
 * An ad shown as a web page: its view is the WebView.
 */
public class WebNativeAd extends BaseNativeAd {

    public WebView webView;

    @Override
    public View getAdView() {
        return webView;
    }

    @Override
    public boolean isBannerAd() {
        return true;
    }

    @Override
    public boolean isNativeAd() {
        return false;
    }

    @Override
    public void destroyAd(int mid) {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
