/*
 * Bridges a web-view ad load to the request's listener. The constructor records the start time and
 * fires `onAdRequest`. `WebAdLoader` then calls the other four methods, and each forwards the same
 * `WebNativeAd` along with the time elapsed since construction where the listener takes one.
 */
package com.prirara.module.sdk.support.data.request;

import android.content.Context;
import android.webkit.WebView;

import com.prirara.module.sdk.IBaseKit;
import com.prirara.module.sdk.base.BaseNativeAd;
import com.prirara.module.sdk.keep.AdRequestInfo;
import com.prirara.module.sdk.sdk.entity.Source;
import com.prirara.module.sdk.support.data.nad.WebNativeAd;

public class NativeAdRequestWrapper implements IBaseKit.INativeAdRequest {
	private Context context;
	private WebNativeAd adData = new WebNativeAd();
	private final AdRequestInfo<BaseNativeAd> requestInfo;
	private final Source source;
	private final long startTime;
	
	public NativeAdRequestWrapper(Context context, AdRequestInfo<BaseNativeAd> req) {
		this.context = context;
		this.requestInfo = req;
		this.source = req.getSource();
		this.startTime = System.currentTimeMillis();
		if (req.getListener() != null) {
			req.getListener().onAdRequest(context, req);
		}
	}
	
	/**
	 * `WebAdLoader.load` calls this before `loadUrl`, so the ad is reported as loaded as soon as
	 * the WebView exists, before any page content arrives.
	 */
	public void onWebViewLoaded(WebView webView) {
		adData.responseTime = System.currentTimeMillis();
		adData.key = source.getKey();
		adData.webView = webView;
		if (requestInfo.getListener() != null) {
			requestInfo.getListener().onAdLoaded(context, requestInfo, adData, System.currentTimeMillis() - startTime);
		}
	}
	
	public void onError(int code, String msg) {
		if (requestInfo.getListener() != null) {
			// The WebView's error code and message are not forwarded; the listener receives 0 as
			// the code.
			requestInfo.getListener().onFailedToLoad(context, requestInfo, adData, 0, System.currentTimeMillis() - startTime);
		}
	}
	
	public void onDisplayed() {
		if (requestInfo.getListener() != null) {
			requestInfo.getListener().onAdDisplayed(context, requestInfo, adData);
		}
	}
	
	public void onClicked() {
		if (requestInfo.getListener() != null) {
			requestInfo.getListener().onAdClicked(context, requestInfo, adData);
		}
	}
}
