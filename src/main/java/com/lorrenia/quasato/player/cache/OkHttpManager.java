package com.lorrenia.quasato.player.cache;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.bean.Recordings;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP client with its own disk cache for each kind of media download (audio, player, image).
 */
public class OkHttpManager {

    public enum OkHttpClientType {
        audio,
        player,
        image
    }

    /**
     * How many recordings after the one started are fetched ahead, and how much of each.
     */
    private static final int PRELOAD_COUNT = 2;
    private static final long PRELOAD_BYTES = 128 * 1024;

    private static final OkHttpManager INSTANCE = new OkHttpManager();

    private final Map<OkHttpClientType, OkHttpClient> clients = new EnumMap<>(OkHttpClientType.class);

    private OkHttpManager() {
    }

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    public File getCacheDir(Context context, String type) {
        return new File(context.getCacheDir(), "okhttp_" + type);
    }

    /**
     * The client of this kind, built on first use.
     */
    public synchronized OkHttpClient getClient(Context context, String tag, OkHttpClientType type) {
        OkHttpClient client = clients.get(type);
        if (client == null && context != null) {
            File dir = getCacheDir(context, type.toString());
            client = new OkHttpClient.Builder()
                    .cache(new Cache(dir, CacheSizeUtils.getCacheSize(0)))
                    .connectTimeout(8, TimeUnit.SECONDS)
                    .readTimeout(8, TimeUnit.SECONDS)
                    .build();
            clients.put(type, client);
        }
        return client;
    }

    /**
     * Fetches the start of the recordings that follow the one at position, so that they begin at
     * once when their turn comes.
     */
    public void preload(List<Recordings> list, int position) {
        if (list == null) {
            return;
        }
        OkHttpClient client = getClient(ToastHelper.getAppContext(), "", OkHttpClientType.player);
        if (client == null) {
            return;
        }
        for (int i = position + 1; i < list.size() && i <= position + PRELOAD_COUNT; i++) {
            Recordings r = list.get(i);
            String url = r == null || r.recording == null ? null : r.recording.media_url;
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                continue;
            }
            Request request = new Request.Builder().url(url)
                    .header("Range", "bytes=0-" + (PRELOAD_BYTES - 1))
                    .tag(OkHttpClientType.player)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils2.debug("preload failed: " + call.request().url());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }

    public synchronized void cancelAll() {
        for (OkHttpClient client : clients.values()) {
            client.dispatcher().cancelAll();
        }
    }

    /**
     * Drops the clients; the next use builds new ones.
     */
    public synchronized void reset() {
        for (OkHttpClient client : clients.values()) {
            Cache cache = client.cache();
            if (cache != null) {
                try {
                    cache.close();
                } catch (IOException e) {
                    LogUtils2.debug("cache close failed: " + e.getMessage());
                }
            }
        }
        clients.clear();
    }
}
