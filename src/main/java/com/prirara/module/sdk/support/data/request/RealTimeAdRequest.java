/*
 * Runs one HTTP ad request described by a `RequestConfig` and turns the response into an
 * `AdvRealTime` for the request's listener. The constructor fires `onAdRequest` and starts the
 * clock. `sendRequest` then builds the headers, method and body, and enqueues the request on
 * `HttpClient` with this object as the callback. The outcome arrives in `onResponse` or `onError`,
 * and both report elapsed time since construction.
 */
package com.prirara.module.sdk.support.data.request;

import android.content.Context;
import android.text.TextUtils;

import com.prirara.module.kit.tools.SystemKit;
import com.prirara.module.sdk.IBaseKit;
import com.prirara.module.sdk.base.BaseNativeAd;
import com.prirara.module.sdk.http.HttpClient;
import com.prirara.module.sdk.http.base.HttpTask;
import com.prirara.module.sdk.http.base.RequestHeaders;
import com.prirara.module.sdk.http.builder.HeaderFactory;
import com.prirara.module.sdk.http.builder.RequestBody;
import com.prirara.module.sdk.http.builder.request.RequestBuilder;
import com.prirara.module.sdk.keep.AdRequestInfo;
import com.prirara.module.sdk.sdk.entity.Source;
import com.prirara.module.sdk.sdk.realtime.AdvRealTimeParser;
import com.prirara.module.sdk.sdk.realtime.RequestConfig;
import com.prirara.module.sdk.support.data.nad.AdvRealTime;
import com.prirara.module.sdk.report.error.AdErrorReporter;
import com.meldabex.adv.help.init.MagicSdk;

import java.util.HashMap;
import java.util.Map;

public class RealTimeAdRequest implements IBaseKit.INativeAdRequest, HttpTask.RealTimeCallback {
	private Context context;
	private AdvRealTime adData = new AdvRealTime();
	private final AdRequestInfo<BaseNativeAd> requestInfo;
	private final Source source;
	private final RequestConfig config;
	private final long startTime;
	
	public RealTimeAdRequest(Context context, RequestConfig config, AdRequestInfo<BaseNativeAd> req) {
		this.context = context;
		this.config = config;
		this.requestInfo = req;
		this.source = req.getSource();
		this.startTime = System.currentTimeMillis();
		if (req.getListener() != null) {
			req.getListener().onAdRequest(context, req);
		}
	}
	
	public void sendRequest() {
		String url = config.url;
		RequestHeaders headers = HeaderFactory.create(buildHeaders(config));
		RequestBuilder builder = new RequestBuilder();
		// Requests are tagged "real_time" on the HTTP client.
		builder.url(url).tag((Object) "real_time").headers(headers);
		applyConfig(builder, config);
		
		HttpClient.getInstance().enqueue(builder.build(), this);
	}
	
	@Override
	public void onResponse(byte[] data) {
		try {
			// The body is decoded as UTF-8 before parsing. A null parse result or any thrown error
			// falls through to `onFailedToLoad` with code 0 and the initial empty `AdvRealTime`.
			String json = new String(data, "UTF-8");
			AdvRealTime rt = AdvRealTimeParser.parse(config, json);
			
			if (rt != null) {
				this.adData = rt;
				this.adData.responseTime = System.currentTimeMillis();
				this.adData.key = source.getKey();
				if (requestInfo.getListener() != null) {
					requestInfo.getListener().onAdLoaded(context, requestInfo, adData, System.currentTimeMillis() - startTime);
				}
				return;
			}
		} catch (Throwable e) {
			;
		}
		if (requestInfo.getListener() != null) {
			requestInfo.getListener().onFailedToLoad(context, requestInfo, adData, 0, System.currentTimeMillis() - startTime);
		}
	}
	
	@Override
	public void onError(String url, int errorCode) {
		// Transport errors are reported to `AdErrorReporter` with category 6 and the HTTP client's
		// code before the listener hears of them.
		AdErrorReporter.getInstance().report(context, 6, requestInfo.getMid(), errorCode);
		if (requestInfo.getListener() != null) {
			requestInfo.getListener().onFailedToLoad(context, requestInfo, adData, errorCode, System.currentTimeMillis() - startTime);
		}
	}
	
	private static Map<String, String> buildHeaders(RequestConfig config) {
		Map<String, String> headers = null;
		
		// When the config has headers, the user agent is written into the config's own map, and
		// that map is what gets returned. An empty user agent leaves the header unset in either
		// branch.
		if (config != null && config.headers != null) {
			String userAgent = SystemKit.getUserAgent(MagicSdk.getAppContext());
			if (!TextUtils.isEmpty(userAgent)) {
				config.headers.put("User-Agent", userAgent);
			}
			headers = config.headers;
		} else {
			headers = new HashMap<>();
			String userAgent = SystemKit.getUserAgent(MagicSdk.getAppContext());
			if (!TextUtils.isEmpty(userAgent)) {
				headers.put("User-Agent", userAgent);
			}
		}
		return headers;
	}
	
	private static void applyConfig(RequestBuilder builder, RequestConfig config) {
		builder.timeout(config.timeout);
		// `TextUtils.equals` is case-sensitive, so only the exact string "get" selects GET.
		// Anything else, including null or "GET", sends `config.body` as a body_text POST.
		if (TextUtils.equals("get", config.method)) {
			builder.get();
		} else {
			builder.post(new RequestBody.Builder().type("body_text").content(config.body).build());
		}
	}
}
