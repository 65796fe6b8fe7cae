/*
 * Keeps two server values in shared preferences. One is a clock offset, which getServerTime adds
 * to the local clock; the other is a region string, which buildRegionParams attaches to the
 * timestamp request. Both requests run asynchronously, and a failed request or an unparseable
 * reply leaves the stored values unchanged.
 */
package com.prirara.module.sdk.sdk.advloader;

import android.content.Context;
import android.text.TextUtils;

import com.prirara.module.sdk.base.KitService;
import com.prirara.module.sdk.http.HttpClient;
import com.prirara.module.sdk.http.callback.HttpCallbacks;
import com.prirara.module.sdk.http.request.HttpRequestFactory;
import com.prirara.module.sdk.http.request.builder.HttpRequestBuilder;
import com.prirara.module.sdk.tools.prefs.PrefsUtils;
import com.meldabex.adv.help.init.MagicSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServerSync implements KitService {
    private static final String TAG = ServerSync.class.getSimpleName();

    /**
     * 同步服务器时间
     */
    public static void syncTimeOffset(final Context context) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        // REGION comes from the last stored region, so running syncRegion first lets this request
        // carry it.
        builder.get().url(HostConfig.getPkgHost() + "/timestamp")
                .tag("time_verify")
                .params(HttpRequestFactory.createParams(buildRegionParams(context)));
        HttpClient.getInstance().enqueue(builder.build(),new HttpCallbacks.BytesCallback() {
            @Override
            public void onSuccess(byte[] buffer) {
                try {
                    String result = new String(buffer, "UTF-8");
                    JSONObject json = new JSONObject(result);

                    long milliseconds = json.optLong("milliseconds");
                    json.optLong("seconds");
                    // Offset is server time minus local time when the reply arrives. Server 10000
                    // and local 9400 give 600, which getServerTime later adds.
                    long offset = milliseconds - System.currentTimeMillis();
                    PrefsUtils.putLong(context, "sp_time_verify_offset", offset);
                } catch (Throwable e) {
                }
            }

            @Override
            public void onFailure(String errorMsg, int statusCode) {
            }
        });
    }

    public static long getServerTime() {
        Context context = MagicSdk.getAppContext();
        // With no context or no stored offset, the plain local clock is returned.
        long offset = 0;
        if (null != context) {
            offset = PrefsUtils.getLong(context, "sp_time_verify_offset", 0L);
        }
        long time = System.currentTimeMillis() + offset;
        return time;
    }

    /**
     * 同步服务器区域
     */
    public static void syncRegion(final Context context) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.get().url(HostConfig.getWpHost() + "/data3.php").tag("region");
        HttpClient.getInstance().enqueue(builder.build(), new HttpCallbacks.BytesCallback() {
            @Override
            public void onSuccess(byte[] buffer) {
                try {
                    String region = new String(buffer, "UTF-8");
                    // An empty reply keeps the previous region, but the sync time is stamped even
                    // then.
                    if (!TextUtils.isEmpty(region)) {
                        PrefsUtils.putString(context, "sp_region", region);
                    }
                    PrefsUtils.putLong(context, "sp_region_time", System.currentTimeMillis());
                } catch (Throwable e) {
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
            }
        });
    }

    public static Map<String, String> buildRegionParams(Context context) {
        // Before any region has been stored, REGION is sent as an empty string.
        String region = PrefsUtils.getString(context,"sp_region","");
        Map<String, String> params = new HashMap<>();
        params.put("REGION", region);
        return params;
    }
}
