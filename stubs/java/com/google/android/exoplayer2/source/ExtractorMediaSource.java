/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): a progressive media file (mp4, m4a, ...); a local file that does not exist fails as a load error.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /** Tells the listener, on its handler, that the media could not be loaded. */
    public void notifyLoadError(final IOException error) {
        if (eventListener == null || eventHandler == null) {
            return;
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                eventListener.onLoadError(error);
            }
        });
    }
}
