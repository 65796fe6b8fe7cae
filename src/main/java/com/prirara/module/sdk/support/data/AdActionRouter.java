package com.prirara.module.sdk.support.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.prirara.module.sdk.base.AdvHandler;
import com.prirara.module.sdk.base.BaseNativeAd;
import com.prirara.module.sdk.keep.AdRequestInfo;
import com.prirara.module.sdk.sdk.config.CaptureController;
import com.prirara.module.sdk.sdk.entity.Source;
import com.prirara.module.sdk.sdk.realtime.RequestConfig;
import com.prirara.module.sdk.support.data.request.RealTimeAdRequest;

/**
 * Which handler loads the ads of a source, and the requests to each ad network by sid.
 * Sids 0 and 2 are the ad server's own ads and 100 its direct ads: they need no handler. A source
 * with a real-time config is fetched from its URL (RealTimeAdRequest).
 * <p>
 * Stand-in for the ad networks (handleSidN, handleChina*): none of them is reachable here, so
 * each request ends at once with no ad (NO_FILL) and its item is filled from the next source.
 */
public final class AdActionRouter {

    public static final int SID_DIRECT = 100;
    public static final int NO_FILL = 3;

    private static final SparseArray<AdvHandler> HANDLERS = new SparseArray<>();

    private AdActionRouter() {
    }

    public static synchronized void register(int sid, AdvHandler handler) {
        HANDLERS.put(sid, handler);
    }

    /**
     * The handler of a network sid, or the dispatcher for a real-time source; null for the ad
     * server's own ads and for sids that no loader serves.
     */
    public static synchronized AdvHandler getHandler(Source source) {
        if (source == null || isServerSid(source.getSid())) {
            return null;
        }
        AdvHandler handler = HANDLERS.get(source.getSid());
        if (handler == null && source.realTime != null) {
            handler = NativeAdDispatcher.getInstance();
        }
        return handler;
    }

    private static boolean isServerSid(int sid) {
        return sid == 0 || sid == 2 || sid == SID_DIRECT;
    }

    public static boolean isDirectSid(int sid) {
        return sid == SID_DIRECT;
    }

    public static boolean isDirectSid(String sid) {
        return TextUtils.equals(String.valueOf(SID_DIRECT), sid);
    }

    /**
     * A sid that a registered handler serves.
     */
    public static synchronized boolean isSupportedSid(int sid) {
        return HANDLERS.get(sid) != null;
    }

    /**
     * The ad server's own ads and real-time sources may fill any slot; the ad networks only the
     * slots whose config allows SDK requests.
     */
    public static boolean isSourceAllowed(int mid, Source source) {
        if (source == null) {
            return false;
        }
        if (isServerSid(source.getSid()) || source.realTime != null) {
            return true;
        }
        return CaptureController.getInstance().isSdkRequest(mid);
    }

    public static void handleRealTime(Context context, RequestConfig config, AdRequestInfo<BaseNativeAd> info) {
        if (config == null || TextUtils.isEmpty(config.url)) {
            noFill(context, info);
            return;
        }
        new RealTimeAdRequest(context, config, info).sendRequest();
    }

    private static void noFill(Context context, AdRequestInfo<BaseNativeAd> info) {
        if (info != null && info.getListener() != null) {
            info.getListener().onAdRequest(context, info);
            info.getListener().onFailedToLoad(context, info, null, NO_FILL, 0);
        }
    }

    public static void handleSid1(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid3(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid7(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid8(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid16(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid27(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid29(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid30(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid31(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid32(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid33(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid34(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid40(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid41(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid42(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid43(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid46(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid47(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid53(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid54(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid55(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid56(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid57(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid58(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid59(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid60(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid62(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid63(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid64(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid66(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid67(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid68(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid70(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid71(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleSid72(Context context, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleChinaAd(Activity context, ViewGroup container, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleChinaTypedAd(Activity context, ViewGroup container, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }

    public static void handleChinaPlain(Activity context, ViewGroup container, AdRequestInfo<BaseNativeAd> info) {
        noFill(context, info);
    }
}
