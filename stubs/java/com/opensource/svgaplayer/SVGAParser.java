/*
 * Stand-in for SVGAPlayer (not served by any registry; a renderer, so it draws nothing): reads an animation from an asset, an address or a stream and answers on the main thread: an empty animation once the bytes were read, onError when they cannot be.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** An animation from the app's assets. */
    public void parse(final String assetName, final ParseCompletion callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in;
                try {
                    in = context.getAssets().open(assetName);
                } catch (IOException e) {
                    answer(callback, false);
                    return;
                }
                answer(callback, readAll(in));
            }
        });
    }

    /** An animation downloaded from an address. */
    public void parse(final URL url, final ParseCompletion callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in;
                try {
                    in = url.openStream();
                } catch (IOException e) {
                    answer(callback, false);
                    return;
                }
                answer(callback, readAll(in));
            }
        });
    }

    /** An animation from a stream, which is closed afterwards. */
    public void parse(final InputStream inputStream, final String cacheKey, final ParseCompletion callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                answer(callback, readAll(inputStream));
            }
        });
    }

    private static boolean readAll(InputStream in) {
        try {
            byte[] buffer = new byte[8192];
            while (in.read(buffer) > 0) {
                // The bytes are not decoded.
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // Already read.
            }
        }
    }

    private static void answer(final ParseCompletion callback, final boolean ok) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onComplete(new SVGAVideoEntity());
                } else {
                    callback.onError();
                }
            }
        });
    }
}
