package com.prirara.module.sdk.report.error;

import android.content.Context;
import android.text.TextUtils;

import com.meldabex.adv.help.entity.AdvData;
import com.meldabex.adv.help.init.MagicSdk;
import com.prirara.module.kit.ModuleKit;
import com.prirara.module.sdk.http.HttpClient;
import com.prirara.module.sdk.http.builder.RequestBody;
import com.prirara.module.sdk.http.builder.request.RequestBuilder;
import com.prirara.module.sdk.http.callback.HttpCallbacks;
import com.prirara.module.sdk.sdk.advloader.HostConfig;
import com.prirara.module.sdk.sdk.advloader.ServerSync;
import com.prirara.module.sdk.tools.prefs.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sends the SDK's reports to the ad server as JSON posts: ads shown (type 2) and clicked (3),
 * invalid links, request errors. A report that cannot be sent is kept and sent again by
 * flushPending.
 */
public final class AdErrorReporter implements ModuleKit {

    public static final int TYPE_SHOW = 2;
    public static final int TYPE_CLICK = 3;

    private static final String PREF_PENDING = "sp_pending_reports";
    private static final AdErrorReporter INSTANCE = new AdErrorReporter();

    public static AdErrorReporter getInstance() {
        return INSTANCE;
    }

    private AdErrorReporter() {
    }

    static JSONObject toJson(AdvData advData) throws JSONException {
        JSONObject ad = new JSONObject();
        ad.put("mid", advData.mid);
        ad.put("pid", advData.pid);
        ad.put("sid", advData.sid);
        ad.put("adid", advData.adid);
        ad.put("key", advData.key);
        ad.put("unique_id", advData.getUniqueId());
        ad.put("title", advData.title);
        return ad;
    }

    private static JSONObject base(int type) throws JSONException {
        JSONObject report = new JSONObject();
        report.put("type", type);
        report.put("app_id", MagicSdk.getInstance().getMagicAppId());
        report.put("uid", MagicSdk.getInstance().getUniqueId());
        report.put("ts", ServerSync.getServerTime());
        return report;
    }

    public void reportBatch(Context context, int type, List<AdvData> ads) {
        try {
            JSONObject report = base(type);
            JSONArray array = new JSONArray();
            for (AdvData advData : ads) {
                array.put(toJson(advData));
            }
            report.put("ads", array);
            post(context, HostConfig.getEaHost() + "report", report.toString());
        } catch (JSONException ignored) {
        }
    }

    /** A request of the slot that failed with the error code. */
    public void report(Context context, int type, int mid, int errorCode) {
        try {
            JSONObject report = base(type);
            report.put("mid", mid);
            report.put("code", errorCode);
            post(context, HostConfig.getEaHost() + "report", report.toString());
        } catch (JSONException ignored) {
        }
    }

    /** A link of the ad that does not work. */
    public void reportInvalid(Context context, int type, String url, AdvData advData, int errorCode) {
        try {
            JSONObject report = base(type);
            report.put("url", url);
            report.put("code", errorCode);
            report.put("ads", new JSONArray().put(toJson(advData)));
            post(context, HostConfig.getEaHost() + "report", report.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * Posts the JSON to the url; when that fails it is kept for flushPending.
     */
    void post(final Context context, final String url, final String json) {
        RequestBuilder builder = new RequestBuilder().url(url).tag("report")
                .post(new RequestBody.Builder().type(RequestBody.TYPE_JSON).content(json).build());
        HttpClient.getInstance().enqueue(builder.build(), new HttpCallbacks.BytesCallback() {
            @Override
            public void onSuccess(byte[] buffer) {
            }

            @Override
            public void onFailure(String errorMsg, int statusCode) {
                keep(context, url, json);
            }
        });
    }

    private static synchronized void keep(Context context, String url, String json) {
        try {
            JSONArray pending = readPending(context);
            pending.put(new JSONObject().put("url", url).put("body", json));
            PrefsUtils.putString(context, PREF_PENDING, pending.toString());
        } catch (JSONException ignored) {
        }
    }

    private static JSONArray readPending(Context context) {
        String text = PrefsUtils.getString(context, PREF_PENDING, "");
        try {
            return TextUtils.isEmpty(text) ? new JSONArray() : new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Sends the kept reports again; those that fail again stay kept.
     */
    public static void flushPending(Context context) {
        JSONArray pending;
        synchronized (AdErrorReporter.class) {
            pending = readPending(context);
            PrefsUtils.remove(context, PREF_PENDING);
        }
        for (int i = 0; i < pending.length(); i++) {
            JSONObject report = pending.optJSONObject(i);
            if (report != null) {
                INSTANCE.post(context, report.optString("url"), report.optString("body"));
            }
        }
    }
}
