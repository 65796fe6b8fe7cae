package com.prirara.module.sdk.report.error;

import android.content.Context;
import android.text.TextUtils;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.sdk.http.HttpClient;
import com.prirara.module.sdk.http.callback.HttpCallbacks;
import com.prirara.module.sdk.http.request.builder.HttpRequestBuilder;
import com.prirara.module.sdk.sdk.advloader.HostConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs what happens after a tap on an ad to the ad server: the tap itself (and the ad's own click
 * callback link), the install and the launch of the app it leads to.
 */
public final class AdErrorLogger {

    private AdErrorLogger() {
    }

    public static void logReport(Context context, AdvData advData) {
        if (!TextUtils.isEmpty(advData.click_callback)) {
            HttpClient.getInstance().enqueue(new HttpRequestBuilder().get().url(advData.click_callback)
                    .tag("click_callback").build(), new HttpCallbacks.BytesCallback() {
                @Override
                public void onSuccess(byte[] buffer) {
                }

                @Override
                public void onFailure(String errorMsg, int statusCode) {
                }
            });
        }
        try {
            log(context, new JSONObject().put("event", "click").put("ad", AdErrorReporter.toJson(advData)));
        } catch (JSONException ignored) {
        }
    }

    public static void logInstalled(Context context, String adid) {
        logEvent(context, "installed", adid);
    }

    public static void logLaunch(Context context, String adid) {
        logEvent(context, "launch", adid);
    }

    private static void logEvent(Context context, String event, String adid) {
        try {
            log(context, new JSONObject().put("event", event).put("adid", adid));
        } catch (JSONException ignored) {
        }
    }

    private static void log(Context context, JSONObject entry) {
        if (context != null) {
            AdErrorReporter.getInstance().post(context, HostConfig.getLaHost() + "log", entry.toString());
        }
    }
}
