/*
 * Builds one process-wide Cronet engine on first use, with a disk HTTP cache and QUIC and HTTP/2
 * enabled, and returns that same engine to every caller. QuicRequest gets its engine here for each
 * request.
 */
package com.lorrenia.quasato.quic.cronet;

import android.content.Context;

import java.io.File;

import com.lorrenia.quasato.quic.fs.DirectoryUtils;

import org.chromium.net.CronetEngine;

/**
 * Utility class to help create the shared Cronet engine instance.
 */
public final class CronetEngineHolder {

    /**
     * Created by the first getEngine call and kept for the life of the process; guarded by the
     * class lock through synchronized getEngine.
     */
    private static CronetEngine engine;

    public static String KEY_HTTP_CACHE = "httpCache";
    public static String KEY_USER_AGENT = "userAgent";
    public static String KEY_ENABLE_HTTP2 = "enableHttp2";
    public static String KEY_ENABLE_QUIC = "enableQuic";
    public static String KEY_ENABLE_BROTLI = "enableBrotli";
    public static String KEY_QUIC_HINT = "quicHint";

    /**
     * Returns and creates if necessary, the shared Cronet engine instance.
     *
     * @param context Application Context
     */
    public static synchronized CronetEngine getEngine(Context context) {
        // Later calls return the first engine even when given a different context.
        if (engine == null) {
            CronetEngine.Builder myBuilder = new CronetEngine.Builder(context);
            File cacheDir = new File(context.getCacheDir(), "cronetcache");
            // If the directory cannot be created, no storage path is set and caching is disabled;
            // the size is passed in both branches.
            if (DirectoryUtils.ensureDirectory(cacheDir)) {
                myBuilder.setStoragePath(cacheDir.getAbsolutePath())
                        .enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISK,
                                100L * 1024 * 1024); // 100MB
            } else {
                myBuilder.enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISABLED,
                        100L * 1024 * 1024); // 100MB
            }

            // add QUIC hint
            engine = myBuilder.addQuicHint("quic.app.example", 443, 443)
                    .enableQuic(true)
                    .enableHttp2(true)
                    .build();
        }
        return engine;
    }
}
