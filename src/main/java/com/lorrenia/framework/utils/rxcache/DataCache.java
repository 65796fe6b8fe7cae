/*
 * Two-level string cache: values are serialized to JSON with Gson, held in an in-memory LruCache
 * and written to DiskCache, then read back by trying memory before disk. It is a lazily created
 * singleton whose fields are set only by init, so init must run before put, get or remove.
 */
package com.lorrenia.framework.utils.rxcache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.google.gson.Gson;
import com.lorrenia.framework.cache.DiskCache;
import com.lorrenia.framework.utils.GsonProvider;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

public class DataCache {

	private static final String TAG = DataCache.class.getSimpleName();
	private LruCache<String, String> memoryCache;
	private DiskCache diskCache;
	private Context context;
	private Gson gson;

	private static DataCache instance;


	public static DataCache getInstance() {
		// Double-checked creation: the lock is taken only while no instance exists yet.
		if (instance == null) {
			synchronized (DataCache.class) {
				if (instance == null) {
					instance = new DataCache();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		diskCache = DiskCache.getInstance();
		// Capacity is counted by sizeOf, at two units per char, so 2 * 1024 * 1024 is a budget of
		// about 2 MB of JSON text; a 1000-character entry costs 2000.
		memoryCache = new LruCache<String, String>(2 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, String value) {
				return entrySize(key, value);
			}

			protected int entrySize(String key, String value) {
				return 2 * value.length();
			}
		};
        gson = GsonProvider.getGson();
	}

	private DataCache() {
	}

	/**
	 * Only the memory level is cleared, so disk entries survive and get still finds them.
	 */
	public void clear() {
		clearMemory();
	}

	public void clearMemory() {
		if (memoryCache != null) {
			try {
				memoryCache.evictAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Observable put(final String key, final Object value) {
		final String content = gson.toJson(value);
		// The memory write happens at once, so a get right after put sees the value. The disk
		// write runs only when the returned Observable is subscribed.
		memoryCache.put(key, content);
		return Observable.fromCallable(() -> diskCache.save(context, key, content))
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.trampoline());
	}

	// Looks in memory first, then on disk; the first value found is parsed from JSON.
	public <T> Maybe<T> get(final String key, final Type type) {
		// A null from LruCache.get makes fromCallable complete empty, so concat moves on to the
		// disk source. firstElement stops at the first hit, so disk is not read when memory has
		// the key.
		Maybe<String> memory = Maybe.fromCallable((Callable<String>) () -> memoryCache
				.get(key))
				.subscribeOn(Schedulers.trampoline());
		Maybe<String> disk = Maybe.fromCallable((Callable<String>) () -> diskCache.read(context, key)).subscribeOn(Schedulers.io());
		return Maybe.concat(memory, disk)
				.firstElement().observeOn(Schedulers
						.computation())
				.map(s -> {
					Log.d(TAG, "success" + s);
					if (!TextUtils.isEmpty(s)) {
						try {
							return gson.fromJson(s, type);
						} catch (Exception e) {
							Log.e(TAG, "gson error", e);
						}
					}
					return null;
				});
	}

	/**
	 * Both levels are removed; the disk call is made directly on the calling thread, not on a
	 * scheduler.
	 */
	public void remove(String key) {
		memoryCache.remove(key);
		diskCache.remove(context, key);
	}
}
