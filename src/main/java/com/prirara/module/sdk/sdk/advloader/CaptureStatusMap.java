package com.prirara.module.sdk.sdk.advloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.meldabex.adv.help.entity.AdvData;
import com.meldabex.adv.help.init.MagicSdk;
import com.prirara.module.sdk.base.KitService;
import com.prirara.module.sdk.d.b.AdvPoster;
import com.prirara.module.sdk.http.HttpClient;
import com.prirara.module.sdk.http.callback.HttpCallbacks;
import com.prirara.module.sdk.http.request.HttpRequestFactory;
import com.prirara.module.sdk.http.request.builder.HttpRequestBuilder;
import com.prirara.module.sdk.sdk.entity.AdvGroup;
import com.prirara.module.sdk.tools.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the ad group of each slot (mid), in memory and in the preferences, and asks the ad server
 * for it. A kept group that is still valid is served again without asking.
 */
public final class CaptureStatusMap implements KitService {

    private static final String PREF_GROUP = "sp_group_";

    private final SparseArray<AdvGroup> groups = new SparseArray<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private static class Holder {
        static final CaptureStatusMap INSTANCE = new CaptureStatusMap();
    }

    public static CaptureStatusMap getInstance() {
        return Holder.INSTANCE;
    }

    private CaptureStatusMap() {
    }

    /**
     * Answers on the main thread: onAdvReady with the kept group while it is valid, else
     * onAdvReport with the server's group or onAdvError; then onAdvFinished.
     */
    public void requestGroup(final Context context, final AdvCallbackBase callback, final int mid,
            final long startTime) {
        final AdvGroup kept = getCachedGroup(mid);
        if (!AdvValidator.isEmpty(kept)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdvReady(new AdvResponse(AdvResponse.STATUS_CACHED, 200, kept), mid, startTime);
                    callback.onAdvFinished(mid, startTime, 200);
                }
            });
            return;
        }
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.get().url(HostConfig.getAHost() + "group").tag("group_" + mid)
                .params(HttpRequestFactory.createParams(buildParams(context, mid)));
        HttpClient.getInstance().enqueue(builder.build(), new HttpCallbacks.BytesCallback() {
            @Override
            public void onSuccess(byte[] buffer) {
                AdvGroup group = null;
                try {
                    group = gson.fromJson(new String(buffer, "UTF-8"), AdvGroup.class);
                } catch (Throwable ignored) {
                }
                if (group == null) {
                    onFailure("unreadable group", -1);
                    return;
                }
                group.mid = mid;
                group.loadTime = System.currentTimeMillis();
                callback.onAdvReport(new AdvResponse(AdvResponse.STATUS_SERVER, 200, group), mid, startTime);
                callback.onAdvFinished(mid, startTime, 200);
            }

            @Override
            public void onFailure(String errorMsg, int statusCode) {
                callback.onAdvError(mid, startTime, statusCode);
                callback.onAdvFinished(mid, startTime, statusCode);
            }
        });
    }

    private static Map<String, String> buildParams(Context context, int mid) {
        MagicSdk sdk = MagicSdk.getInstance();
        Map<String, String> params = ServerSync.buildRegionParams(context);
        params.put("mid", String.valueOf(mid));
        params.put("app_id", sdk.getMagicAppId());
        params.put("app_key", sdk.getMagicAppKey());
        params.put("cid", sdk.getCid());
        params.put("sub_cid", sdk.getSubCid());
        params.put("active_cid", sdk.getActiveCid());
        params.put("uid", sdk.getUniqueId());
        params.put("gaid", sdk.getGaid());
        params.put("consent", sdk.getConsentStatus());
        params.put("pkg", MagicSdk.getPackageName(context));
        params.put("vc", String.valueOf(MagicSdk.getVersionCode(context)));
        params.put("ts", String.valueOf(ServerSync.getServerTime()));
        return params;
    }

    /**
     * The group of the slot as it is kept in memory, valid or not.
     */
    public synchronized AdvGroup getCardGroup(int mid) {
        return groups.get(mid);
    }

    /**
     * The kept group of the slot while it is valid, read back from the preferences after a
     * restart; null otherwise.
     */
    public synchronized AdvGroup getCachedGroup(int mid) {
        AdvGroup group = groups.get(mid);
        Context context = MagicSdk.getAppContext();
        if (group == null && context != null) {
            String json = PrefsUtils.getString(context, PREF_GROUP + mid, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    group = gson.fromJson(json, AdvGroup.class);
                } catch (Throwable ignored) {
                    group = null;
                }
                if (group != null) {
                    groups.put(mid, group);
                }
            }
        }
        return AdvValidator.isEmpty(group) ? null : group;
    }

    public synchronized void put(Context context, AdvGroup group) {
        groups.put(group.mid, group);
        if (context != null) {
            PrefsUtils.putString(context, PREF_GROUP + group.mid, gson.toJson(group));
        }
    }

    public synchronized List<AdvGroup> getGroups() {
        List<AdvGroup> list = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            list.add(groups.valueAt(i));
        }
        return list;
    }

    /**
     * Drops the groups that have expired.
     */
    public synchronized void removeExpired() {
        long now = System.currentTimeMillis();
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (groups.valueAt(i).isExpired(now)) {
                groups.removeAt(i);
            }
        }
    }

    /**
     * Records each shown ad (AdvRecordStore), so that the same ad is not filled again soon.
     */
    public void persist(Context context, List<AdvData> shown) {
        for (AdvData advData : shown) {
            AdvPoster.insertDeferred(context, advData, "show");
        }
    }
}
