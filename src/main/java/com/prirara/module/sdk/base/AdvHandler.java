package com.prirara.module.sdk.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meldabex.adv.help.AdvDataHelper;
import com.prirara.module.kit.Log;
import com.prirara.module.kit.ModuleKit;
import com.prirara.module.sdk.IBaseKit;
import com.prirara.module.sdk.bean.AdItem;
import com.prirara.module.sdk.keep.AdRequestInfo;
import com.prirara.module.sdk.sdk.entity.Source;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads and keeps the ads of the sources it serves, one ad per source key. A request for a key
 * that has an ad, or is loading one, does nothing; a loaded ad stays until it is shown or expires
 * (isExpired). A loaded ad tells AdvDataHelper, which may then hand the slot's ads out.
 */
public abstract class AdvHandler<T extends BaseNativeAd> implements IBaseKit.NativeAdListener<T>,
        ModuleKit {

    protected final Handler handler = new Handler(Looper.getMainLooper());

    private final Map<String, Entry<T>> cache = new HashMap<>();
    private final Set<String> loading = new HashSet<>();

    private static final class Entry<T> {
        final T ad;
        final Source source;
        final int sid;

        Entry(T ad, Source source, int sid) {
            this.ad = ad;
            this.source = source;
            this.sid = sid;
        }
    }

    public abstract void loadAd(Context context, int mid, Source source, int adType);

    public abstract void setRequestInfo(Context context, int mid, Source source, int adType);

    public abstract void dispatch(Context context, int mid, Source source, int adType);

    public abstract boolean fillAdInfo(Context context, int mid, Source source, AdItem item,
            List<AdItem> list);

    public abstract boolean isExpired(T ad, Source source);

    private static String keyOf(String key) {
        return key == null ? "" : key;
    }

    /** The sid an ad of this source is kept under: 0 for a real-time source. */
    private static int cacheSid(Source source) {
        return source.realTime != null ? 0 : source.getSid();
    }

    /**
     * Starts loading an ad for the source unless one is kept or loading.
     */
    public synchronized void request(Context context, int mid, Source source, String extra) {
        if (source == null) {
            return;
        }
        String key = keyOf(source.getKey());
        if (peekCache(mid, key, cacheSid(source)) != null || loading.contains(key)) {
            return;
        }
        loading.add(key);
        try {
            loadAd(context, mid, source, source.adType);
        } catch (Throwable e) {
            loading.remove(key);
            Log.e(TAG, "loadAd", e);
        }
    }

    protected void requestAd(Context context, int mid, Source source, int adType) {
        setRequestInfo(context, mid, source, adType);
        dispatch(context, mid, source, adType);
    }

    public boolean fillItem(Context context, int mid, Source source, AdItem item, List<AdItem> list) {
        return fillAdInfo(context, mid, source, item, list);
    }

    /**
     * The kept ad of the key, if it has not expired; sid 0 on either side matches any source.
     */
    public synchronized T peekCache(int mid, String key, int sid) {
        Entry<T> entry = cache.get(keyOf(key));
        if (entry == null || (sid != 0 && entry.sid != 0 && entry.sid != sid)) {
            return null;
        }
        return isExpired(entry.ad, entry.source) ? null : entry.ad;
    }

    public synchronized boolean hasCache(String key) {
        return cache.containsKey(keyOf(key));
    }

    /**
     * As peekCache; an expired ad is dropped.
     */
    protected synchronized T getCachedAd(int mid, String key, int sid) {
        T ad = peekCache(mid, key, sid);
        if (ad == null) {
            Entry<T> entry = cache.get(keyOf(key));
            if (entry != null && isExpired(entry.ad, entry.source)) {
                cache.remove(keyOf(key));
            }
        }
        return ad;
    }

    protected AdRequestInfo<T> buildRequestInfo(int mid, Source source, int adType) {
        return new AdRequestInfo<>(mid, source, adType, null, this);
    }

    protected AdRequestInfo<T> buildRecordRequestInfo(int mid, Source source, int adType, String extra) {
        return new AdRequestInfo<>(mid, source, adType, extra, this);
    }

    /**
     * A shown ad is not shown again: it is dropped, so that the next request loads a new one.
     */
    public synchronized void onShown(Context context, int mid, Source source, int pid) {
        if (source != null) {
            cache.remove(keyOf(source.getKey()));
        }
    }

    public void onAdvLoaded(Context context, int mid, Source source, int pid) {
        Log.d(TAG, "advLoaded mid=" + mid + " sid=" + (source == null ? -1 : source.getSid()) + " pid=" + pid);
    }

    @Override
    public void onAdRequest(Context context, AdRequestInfo<T> request) {
        Log.d(TAG, "adRequest mid=" + request.getMid());
    }

    @Override
    public void onAdLoaded(Context context, AdRequestInfo<T> request, T ad, long elapsed) {
        Source source = request.getSource();
        String key = keyOf(source.getKey());
        synchronized (this) {
            loading.remove(key);
            if (ad != null) {
                cache.put(key, new Entry<>(ad, source, cacheSid(source)));
            }
        }
        AdvDataHelper.getInstance().checkSource(request.getMid());
    }

    @Override
    public void onFailedToLoad(Context context, AdRequestInfo<T> request, T ad, int errorCode,
            long elapsed) {
        synchronized (this) {
            loading.remove(keyOf(request.getSource().getKey()));
        }
        Log.d(TAG, "adFailed mid=" + request.getMid() + " code=" + errorCode);
    }

    @Override
    public void onAdDisplayed(Context context, AdRequestInfo<T> request, T ad) {
    }

    @Override
    public void onAdClicked(Context context, AdRequestInfo<T> request, T ad) {
        if (ad != null) {
            ad.isAdClicked = true;
        }
    }

}
