/*
 * Wraps the process's default uncaught-exception handler to detect crash loops and clear the
 * RxCache-style DataCache when one is found. install stores the previous handler inside a
 * CrashHandler, sets this object as the default and loads earlier crash times from AppDataUtils.
 * On each crash, uncaughtException checks two patterns: a crash within 10 s of class load, and a
 * crash within 20 s of a stored crash. Either pattern can clear DataCache, set the cache-cleared
 * flag and log an event, after which the crash is passed on to the wrapped handler.
 */
package com.lorrenia.quasato.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.quasato.common.AppDataUtils;

import java.util.ArrayList;

public class AutoCleanCrashHandler implements Thread.UncaughtExceptionHandler {
    private CrashHandler crashHandler;
    private ArrayList<CrashEntity> crashHistory = new ArrayList<CrashEntity>();
    /**
     * Set when the class loads, so isFastCrash measures from that moment in the current process.
     */
    private static long appStartTime = System.currentTimeMillis();

    public void install(String versionName) {
        try {
            Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
            // Skips wrapping when this object is already the default, so the handler never wraps
            // itself; loadSequenceCrash still runs either way.
            if (currentHandler != this) {
                crashHandler = new CrashHandler(currentHandler);
                crashHandler.setVersionName(versionName);
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        } catch (Exception e) {
            Log.e("AutoCleanCrashHandler", "Error while setting the default uncaught exception handler", e);
        }

        loadSequenceCrash();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            try {
                CrashEntity e = CrashEntity.of(throwable);
                String fastCrashInfo = AppDataUtils.getInstance().getString("fast_crash");
                // "fast_crash" persists across launches. The first fast crash only stores its
                // text, and a fast crash in a later run finds that text, clears the cache and
                // resets the key.
                if (e.isFastCrash()) {
                    if (TextUtils.isEmpty(fastCrashInfo)) {
                        //第一次闪退
                        AppDataUtils.getInstance().putString("fast_crash", e.toString());
                    } else {
                        //发生连续闪退sendCrashLog
                        LogUtils2.e("isFastCrash free RxCache!!!");
                        DataCache.getInstance().clear();
                        AppDataUtils.getInstance().putString("fast_crash", "");
                        AppConfig.LanguagePrefs.setCacheCleared(true);
                        sendCrashLog("fastCrashInfo", fastCrashInfo, "fastCrashInfo");
                    }
                }
                // Example: a stored crash at T and this one at T+15000 ms differ by less than
                // 20000, so the cache is cleared and "sequence_crash" is emptied. At T+25000 the
                // crash is instead appended and saved.
                if (e.isFrequentlyCrash(crashHistory)) {
                    //20秒内连续闪退 避过缓存
                    LogUtils2.e("isFrequentlyCrash free RxCache!!!");
                    DataCache.getInstance().clear();
                    fastCrashInfo = AppDataUtils.getInstance().getString("sequence_crash");
                    AppDataUtils.getInstance().putString("sequence_crash", "");
                    AppConfig.LanguagePrefs.setCacheCleared(true);
                    sendCrashLog("frequentlyCrashInfo", fastCrashInfo, "faequentlyCrashInfo");
                } else {
                    saveSequenceCrash();
                }
            } catch (Exception e) {
            }
            if (crashHandler != null)
                crashHandler.uncaughtException(thread, throwable);
        }
    }

    private void sendCrashLog(String key, String fastCrashInfo, String eventName) {
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put(key, fastCrashInfo);
        EventLogger.getInstance().logShow(eventName, null, null, params);
        try {
            // The one-second pause gives the event logger time before control returns and the
            // wrapped handler takes over the crash.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void saveSequenceCrash() {
        if (crashHistory != null && crashHistory.size() > 0) {
            // The throwable is transient, so each entry is stored as its timestamp.
            AppDataUtils.getInstance().putString("sequence_crash", JsonUtils.toJson(crashHistory));
        }
    }

    private void loadSequenceCrash() {
        String sequenceCrashInfo = AppDataUtils.getInstance().getString("sequence_crash");
        // An empty or missing value leaves the in-memory history unchanged; otherwise the stored
        // timestamps replace it.
        if (!TextUtils.isEmpty(sequenceCrashInfo)) {
            crashHistory.clear();
            crashHistory.addAll(JsonUtils.parseList(sequenceCrashInfo, CrashEntity.class));
        }
    }

    static class CrashEntity {
        transient Throwable throwable;
        long     timestamp;

        static CrashEntity of(Throwable throwable) {
            return new CrashEntity(throwable);
        }

        private CrashEntity(Throwable throwable) {
            this.throwable = throwable;
            this.timestamp = System.currentTimeMillis();
        }

        /**
         * A null history returns false and records nothing.
         */
        boolean isFrequentlyCrash(ArrayList<CrashEntity> temp) {
            // Appends this crash only when none is near it, so the history keeps one entry per
            // 20-second cluster.
            boolean isFrequently = false;
            if (temp != null) {
                for (CrashEntity e : temp) {
                    if (e.isCloseTo(this)) {
                        isFrequently = true;
                        break;
                    }
                }
                if (!isFrequently) {
                    temp.add(this);
                }
            }
            return isFrequently;
        }

        boolean isCloseTo(CrashEntity another) {
            return another != null && Math.abs(another.timestamp - timestamp) < 20 * 1000L;
        }

        boolean isFastCrash() {
            return Math.abs(timestamp - appStartTime) < 10 * 1000L;
        }

        @Override
        public String toString() {
            // throwable must be non-null. This text is what gets stored under "fast_crash".
            return "crash:" + throwable.getMessage() + ", time:" + timestamp;
        }
    }
}
