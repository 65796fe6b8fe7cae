/*
 * Plays one uri at a time on an ExoPlayer instance and preloads the opening bytes of other uris
 * into a disk cache shared by every instance. load and play build a fresh player through
 * createPlayer, which first releases any old one, then prepare it with a source from
 * createMediaSource. Both the HLS and the extractor source read through cacheDataSourceFactory,
 * which wraps the OkHttp factory built by initSources. Player, video and load callbacks come back
 * to this object and become BasePlayer state codes, buffered percentages and video sizes. A failed
 * HLS source is retried once as an extractor source, while any other fatal error releases the
 * player and rebuilds the HTTP stack on a background task. Preloads run on a three-thread pool and
 * share failedKeys and inFlightKeys to skip keys that failed or are already loading.
 */
package com.lorrenia.quasato.player.exo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.quasato.player.BasePlayer;
import com.lorrenia.quasato.player.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class ExoActualPlayer extends BasePlayer implements Player.EventListener, SimpleExoPlayer.VideoListener, AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener {
    /**
     * Has no members; the static Companion field holds its only instance.
     */
    public static final class Companion {
        private Companion() {
            super();
        }
    }

    /**
     * Handed to DefaultRenderersFactory each time createPlayer builds a player.
     */
    private final Context context;
    /**
     * Last uri given to load; play and the HLS retry in onPlayerError prepare from it, and load
     * compares against it to decide whether to rebuild.
     */
    private Uri currentUri;
    /**
     * Set on the first ready state so onFirstReady fires once per player; releasePlayer clears it.
     */
    private boolean hasStarted;
    private int videoWidth;
    private int videoHeight;
    /**
     * Volatile so every thread sees the latest instance; methods copy it into a local so the null
     * check and the following call use the same instance.
     */
    private volatile SimpleExoPlayer player;
    /**
     * True from a buffering state until the next ready state, so state 12 is reported only after
     * an actual buffering spell.
     */
    private boolean buffering;
    /**
     * Weak, so holding it here does not keep a discarded Surface alive; createPlayer reattaches it
     * while it is still reachable.
     */
    private WeakReference<Surface> surfaceRef;
    /**
     * Built once in the static block and shared by every instance and every preload task.
     */
    private static final SimpleCache mediaCache;
    private OkHttpClient okHttpClient;
    private HttpDataSource.BaseFactory httpDataSourceFactory;
    private CacheDataSourceFactory cacheDataSourceFactory;
    /**
     * Content type of the last source built, 2 for HLS or 3 for extractor, and null after
     * releasePlayer; onPlayerError branches on it.
     */
    private Integer sourceType;
    // Cache keys whose preload failed and are not tried again.
    private final Set<String> failedKeys;
    /**
     * Futures of submitted preload tasks; preloadUris prunes finished ones and cancels the rest.
     */
    private final Set<Future<?>> waitQueue;
    // Cache keys currently being preloaded.
    private final Set<String> inFlightKeys;
    /**
     * Three threads, so at most three preloads download at once and the rest wait in the pool's
     * queue.
     */
    private final ExecutorService executors;
    /**
     * Main-looper handler passed to media sources so their event callbacks on this object run on
     * the main thread.
     */
    private final Handler mainHandler;
    private static final String userAgent;
    public static final Companion Companion;

    /**
     * Sets up the collections, pool and handler, then calls initSources so the data source
     * factories exist before any load or preload uses them.
     */
    public ExoActualPlayer(Context context) {
        super();
        this.context = context;
        // Synchronized wrappers because pool threads and the caller's thread touch these sets
        // concurrently.
        this.failedKeys = Collections.synchronizedSet(new HashSet<String>());
        this.waitQueue = Collections.synchronizedSet(new HashSet<Future<?>>());
        this.inFlightKeys = Collections.synchronizedSet(new HashSet<String>());
        this.executors = Executors.newFixedThreadPool(3);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.initSources();
    }

    public static final SimpleCache getMediaCache() {
        return mediaCache;
    }

    public boolean hasPlayer() {
        return this.player != null;
    }

    /**
     * 3 is ExoPlayer's ready playback state; false when no player exists.
     */
    @Override
    public boolean isReady() {
        SimpleExoPlayer current = this.player;
        return current != null && current.getPlaybackState() == 3;
    }

    /**
     * 4 is ExoPlayer's ended playback state.
     */
    @Override
    public boolean isEnded() {
        SimpleExoPlayer current = this.player;
        return current != null && current.getPlaybackState() == 4;
    }

    /**
     * Cancels every preload still pending from an earlier call, then queues one task per uri.
     * Finished futures are dropped first; cancelled futures also report isDone, so the next call
     * drops them. cancel(false) does not interrupt a task already running, so that task finishes
     * and keeps its key in inFlightKeys until its finally block.
     */
    @Override
    public void preloadUris(List<? extends Uri> uris) {
        CollectionsKt.removeAll(waitQueue, DoneChecker.INSTANCE);

        for (Future<?> it : waitQueue) {
            it.cancel(false);
        }

        for (Uri uri : uris) {
            Future<?> task = executors.submit((Runnable)(new PreloadRunnable(uri)));
            waitQueue.add(task);
        }

    }

    @Override
    public void load(Uri uri, Boolean autoPlay, Map<String, ? extends Object> logParams) {
        if (autoPlay != null) {
            boolean it = autoPlay.booleanValue();
            this.setAutoPlay(it);
        }

        if (this.getState() == -1 || this.getState() == 0 || !Intrinsics.areEqual(this.currentUri, uri)) {
            this.currentUri = uri;
            this.setState(1);
            SimpleExoPlayer created = this.createPlayer();
            // A null type makes createMediaSource infer HLS or extractor from the uri.
            created.prepare(this.createMediaSource(uri, (Integer)null));
            this.logLoad(uri, logParams);
        }

    }

    @Override
    public Uri getCurrentUri() {
        return this.currentUri;
    }

    @Override
    public void play() {
        SimpleExoPlayer current;
        if (this.hasPlayer()) {
            current = this.player;
        } else {
            current = this.createPlayer();
            Uri uri = this.currentUri;
            if (uri != null) {
                current.prepare(this.createMediaSource(uri, (Integer)null));
            }
        }

        current.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.setPlayWhenReady(false);
        }

    }

    @Override
    public void stop() {
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.clearVideoSurface();
        }

        current = this.player;
        if (current != null) {
            current.stop();
        }

    }

    /**
     * Stops, unhooks and releases the player under the object lock, then resets every per-player
     * field so the next createPlayer starts clean. Each step rereads the field and checks null, so
     * with no player only the fields are reset.
     */
    public void releasePlayer() {
        synchronized (this) {
            SimpleExoPlayer current = this.player;
            if (current != null) {
                current.stop();
            }

            current = this.player;
            if (current != null) {
                current.removeListener((Player.EventListener)this);
            }

            current = this.player;
            if (current != null) {
                current.removeVideoListener((SimpleExoPlayer.VideoListener)this);
            }

            current = this.player;
            if (current != null) {
                current.release();
            }

            this.player = null;
            this.buffering = false;
            this.hasStarted = false;
            this.videoWidth = 0;
            this.videoHeight = 0;
            this.sourceType = null;
        }

    }

    @Override
    public void seekTo(long pos) {
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.seekTo(pos);
        }

    }

    @Override
    public long getDuration() {
        SimpleExoPlayer current = this.player;
        return current == null ? 0L : current.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        SimpleExoPlayer current = this.player;
        return current == null ? 0L : current.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        SimpleExoPlayer current = this.player;
        return current == null ? 0L : current.getBufferedPosition();
    }

    @Override
    public boolean isPlaying() {
        SimpleExoPlayer current = this.player;
        boolean playing;
        if (current != null && current.getPlaybackState() == 3) {
            current = this.player;
            if (current != null && current.getPlayWhenReady()) {
                playing = true;
                return playing;
            }
        }

        playing = false;
        return playing;
    }

    @Override
    public void setSurface(Surface surface) {
        if (surface != null) {
            this.surfaceRef = new WeakReference<>(surface);
        } else {
            WeakReference<Surface> ref = this.surfaceRef;
            if (ref != null) {
                ref.clear();
            }

            this.surfaceRef = (WeakReference<Surface>)null;
        }

        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.setVideoSurface(surface);
            // Older platforms need a seek to redraw on the new surface.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                current.seekTo(current.getCurrentPosition());
            }
        }

    }

    @Override
    public Surface getSurface() {
        WeakReference<Surface> ref = this.surfaceRef;
        return ref != null ? (Surface)ref.get() : null;
    }

    @Override
    protected void setPlayWhenReady(boolean autoPlay) {
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.setPlayWhenReady(autoPlay | current.getPlayWhenReady());
        }

    }

    @Override
    public void setLooping(boolean loop) {
        super.setLooping(loop);
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.setRepeatMode(loop ? 2 : 0);
        }

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (!isLoading) {
            SimpleExoPlayer current = this.player;
            this.setBufferedPercent(current != null ? current.getBufferedPercentage() : 0);
        }

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 1:
                this.setState(0);
                break;
            case 2:
                this.buffering = true;
                this.setState(11);
                break;
            case 3:
                if (this.buffering) {
                    this.buffering = false;
                    this.setState(12);
                }

                if (!this.hasStarted) {
                    this.hasStarted = true;
                    this.onFirstReady();
                }

                SimpleExoPlayer current = this.player;
                this.setBufferedPercent(current != null ? current.getBufferedPercentage() : 0);
                if (playWhenReady) {
                    this.setState(21);
                } else {
                    this.setState(23);
                }
                break;
            case 4:
                this.setState(31);
                this.onEnded();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Integer type = this.sourceType;
        if (type == null || type.intValue() != 2) {
            this.setState(-1);
            this.notifyError((Throwable)error);
            this.releaseWithCleanup();
        } else {
            // An HLS source failed: retry the same uri as a plain extractor source.
            Uri uri = this.currentUri;
            if (uri != null) {
                SimpleExoPlayer it = this.player;
                if (it != null) {
                    // Passing 3 also sets sourceType to 3, so a second error on this load takes
                    // the failure branch and the retry happens at most once.
                    it.prepare(this.createMediaSource(uri, Integer.valueOf(3)));
                }
            }

            // Set even when no uri or player exists and nothing was prepared.
            this.setState(11);
        }

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
        this.onSeekCompleted();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.setVideoSize(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
        if (this.isLoggingEnabled()) {
            String tag = "ExoActualPlayer";
            String it = StringsKt.trimIndent("onLoadStarted() called with:\n                dataSpec            = [" + dataSpec + "],\n" + "                dataSpec.uri        = [" + dataSpec.uri + "],\n" + "                dataType            = [" + dataType + "],\n" + "                trackType           = [" + trackType + "],\n" + "                trackFormat         = [" + trackFormat + "],\n" + "                trackSelectionReason= [" + trackSelectionReason + "],\n" + "                trackSelectionData  = [" + trackSelectionData + "],\n" + "                mediaStartTimeMs    = [" + mediaStartTimeMs + "],\n" + "                mediaEndTimeMs      = [" + mediaEndTimeMs + "],\n" + "                elapsedRealtimeMs   = [" + elapsedRealtimeMs + "]\n" + "            ");
            Log.d(tag, it);
        }

    }

    @Override
    public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        if (this.isLoggingEnabled()) {
            String tag = "ExoActualPlayer";
            String it = StringsKt.trimMargin("onLoadCompleted() called with:\n                dataSpec            = [" + dataSpec + "],\n" + "                dataType            = [" + dataType + "],\n" + "                trackType           = [" + trackType + "],\n" + "                trackFormat         = [" + trackFormat + "],\n" + "                trackSelectionReason= [" + trackSelectionReason + "],\n" + "                trackSelectionData  = [" + trackSelectionData + "],\n" + "                mediaStartTimeMs    = [" + mediaStartTimeMs + "],\n" + "                mediaEndTimeMs      = [" + mediaEndTimeMs + "],\n" + "                elapsedRealtimeMs   = [" + elapsedRealtimeMs + "],\n" + "                loadDurationMs      = [" + loadDurationMs + "],\n" + "                bytesLoaded         = [" + bytesLoaded + "]\n" + "            ", "|");
            Log.d(tag, it);
        }

    }

    @Override
    public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        if (this.isLoggingEnabled()) {
            String tag = "ExoActualPlayer";
            String it = StringsKt.trimMargin("onLoadCanceled() called with:\n                dataSpec            = [" + dataSpec + "],\n" + "                dataType            = [" + dataType + "],\n" + "                trackType           = [" + trackType + "],\n" + "                trackFormat         = [" + trackFormat + "],\n" + "                trackSelectionReason= [" + trackSelectionReason + "],\n" + "                trackSelectionData  = [" + trackSelectionData + "],\n" + "                mediaStartTimeMs    = [" + mediaStartTimeMs + "],\n" + "                mediaEndTimeMs      = [" + mediaEndTimeMs + "],\n" + "                elapsedRealtimeMs   = [" + elapsedRealtimeMs + "],\n" + "                loadDurationMs      = [" + loadDurationMs + "],\n" + "                bytesLoaded         = [" + bytesLoaded + "]\n" + "            ", "|");
            Log.d(tag, it);
        }

    }

    @Override
    public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
        // Only logged: the loader retries transient errors, and a final failure reaches onPlayerError.
        if (this.isLoggingEnabled()) {
            String tag = "ExoActualPlayer";
            String it = StringsKt.trimMargin("onLoadError() called with:\n                dataSpec            = [" + dataSpec + "],\n" + "                dataType            = [" + dataType + "],\n" + "                trackType           = [" + trackType + "],\n" + "                trackFormat         = [" + trackFormat + "],\n" + "                trackSelectionReason= [" + trackSelectionReason + "],\n" + "                trackSelectionData  = [" + trackSelectionData + "],\n" + "                mediaStartTimeMs    = [" + mediaStartTimeMs + "],\n" + "                mediaEndTimeMs      = [" + mediaEndTimeMs + "],\n" + "                elapsedRealtimeMs   = [" + elapsedRealtimeMs + "],\n" + "                loadDurationMs      = [" + loadDurationMs + "],\n" + "                bytesLoaded         = [" + bytesLoaded + "],\n" + "                wasCanceled         = [" + wasCanceled + "]\n" + "            ", "|");
            Log.e(tag, it, (Throwable)error);
        }

    }

    @Override
    public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {
        if (this.isLoggingEnabled()) {
            String tag = "ExoActualPlayer";
            String it = StringsKt.trimMargin("onUpstreamDiscarded() called with:\n                trackType       = [" + trackType + "],\n" + "                mediaStartTimeMs= [" + mediaStartTimeMs + "],\n" + "                mediaEndTimeMs  = [" + mediaEndTimeMs + "]\n" + "            ", "|");
            Log.d(tag, it);
        }

    }

    @Override
    public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {
        if (this.isLoggingEnabled()) {
            String tag = "ExoActualPlayer";
            String it = StringsKt.trimMargin("onDownstreamFormatChanged() called with:\n                trackType           = [" + trackType + "],\n" + "                trackFormat         = [" + trackFormat + "],\n" + "                trackSelectionReason= [" + trackSelectionReason + "],\n" + "                trackSelectionData  = [" + trackSelectionData + "],\n" + "                mediaTimeMs         = [" + mediaTimeMs + "]\n" + "            ", "|");
            Log.d(tag, it);
        }

    }

    @Override
    public void onLoadError(IOException error) {
        if (this.isLoggingEnabled()) {
            String tag = "ExoActualPlayer";
            String it = "onLoadError";
            Log.e(tag, it, (Throwable)error);
        }

        this.setState(-1);
        this.notifyError((Throwable)error);
        this.releaseWithCleanup();
    }

    @Override
    @Keep
    public final void finalize() {
        ExecutorService executor = this.executors;
        if (!executor.isShutdown()) {
            this.executors.shutdown();
        }

    }

    /**
     * Releasing first keeps at most one player per object. The new player is published in the
     * field, takes the current auto-play, looping and surface settings, and reports to this object
     * as listener before being returned for prepare.
     */
    private final SimpleExoPlayer createPlayer() {
        this.releasePlayer();
        DefaultRenderersFactory renderer = new DefaultRenderersFactory(this.context);
        TrackSelector selector = (TrackSelector)(new DefaultTrackSelector());
        LoadControl control = (LoadControl)(new DefaultLoadControl());
        SimpleExoPlayer created = ExoPlayerFactory.newSimpleInstance((RenderersFactory)renderer, selector, control);
        this.player = created;
        created.setPlayWhenReady(this.isAutoPlay());
        created.setRepeatMode(this.isLooping() ? 2 : 0);
        created.addListener((Player.EventListener)this);
        created.addVideoListener((SimpleExoPlayer.VideoListener)this);
        WeakReference<Surface> ref = this.surfaceRef;
        if (ref != null) {
            Surface surface = ref.get();
            if (surface != null) {
                created.setVideoSurface(surface);
            }
        }

        return created;
    }

    // Releases the player, then rebuilds the HTTP stack off the calling thread.
    private final void releaseWithCleanup() {
        this.releasePlayer();
        TaskExecutor.execute((Runnable)(new Runnable() {
            @Override
            public final void run() {
                // Shuts the old client's dispatcher and evicts its pooled connections before
                // initSources replaces the client and both factories; sources created afterwards
                // use the new factories.
                if (okHttpClient != null) {
                    okHttpClient.dispatcher().executorService().shutdown();
                    okHttpClient.connectionPool().evictAll();
                }

                initSources();
            }
        }));
    }

    /**
     * Builds an HTTP/1.1-only OkHttp client with 8000 ms connect and read timeouts, wraps it in a
     * data source factory with the shared user agent, and layers the shared cache on top. Flags 3
     * combine block-on-cache and ignore-cache-on-error, and 5242880 bytes (5 MiB) caps each cache
     * file.
     */
    private final void initSources() {
        OkHttpClient client = (new OkHttpClient.Builder()).protocols(CollectionsKt.mutableListOf(new Protocol[]{Protocol.HTTP_1_1})).connectTimeout(8000L, TimeUnit.MILLISECONDS).readTimeout(8000L, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).build();
        this.okHttpClient = client;

        this.httpDataSourceFactory = (HttpDataSource.BaseFactory)(new OkHttpDataSourceFactory((Call.Factory)client, userAgent, null));
        Cache cache = (Cache)mediaCache;
        HttpDataSource.BaseFactory upstream = this.httpDataSourceFactory;

        this.cacheDataSourceFactory = new CacheDataSourceFactory(cache, (DataSource.Factory)upstream, 3, 5242880L);
    }

    @SuppressLint({"SwitchIntDef"})
    private final MediaSource createMediaSource(Uri uri, Integer specifiedType) {
        int type;
        if (specifiedType != null) {
            type = specifiedType.intValue();
        } else {
            String path = uri.getLastPathSegment();
            String segment;
            if (path != null) {
                segment = path;
            } else {
                segment = "";
            }

            if (!StringsKt.endsWith(segment, ".m3u8", false) && !StringsKt.contains((CharSequence)segment, (CharSequence)"hls", false)) {
                type = Util.inferContentType(segment);
            } else {
                type = 2;
            }
        }

        // Stored before the switch, so an unsupported type is recorded even though the call then
        // throws.
        this.sourceType = type;
        MediaSource source;
        switch(type) {
            case 2:
                // Both source kinds read through the cache factory and post events to this object
                // on the main handler.
                source = (MediaSource)(new HlsMediaSource(uri, (DataSource.Factory)this.cacheDataSourceFactory, mainHandler, (AdaptiveMediaSourceEventListener)this));
                break;
            case 3:
                DataSource.Factory dataSourceFactory = (DataSource.Factory)this.cacheDataSourceFactory;
                DefaultExtractorsFactory extractor = new DefaultExtractorsFactory();
                Handler handler = mainHandler;
                source = (MediaSource)(new ExtractorMediaSource(uri, dataSourceFactory, (ExtractorsFactory)extractor, handler, (ExtractorMediaSource.EventListener)this));
                break;
            default:
                String message = "Unsupported type: " + type;
                // The throw keyword tells the compiler this branch ends; sneakyThrow itself throws
                // the checked exception, which this method does not declare.
                throw ExoActualPlayer.<RuntimeException>sneakyThrow(new UnsupportedEncodingException(message));
        }

        return source;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
        // the original exception object is thrown.
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, dereferencing App.INSTANCE, so that must be set before
        // this class is first used.
        Companion = new Companion();
        Application application = App.INSTANCE;
        File cacheDir = application.getCacheDir();
        File dir = new File(cacheDir, "media");
        // 104857600 bytes is 100 MiB; the least recently used cache content is evicted beyond
        // that.
        CacheEvictor evictor = (CacheEvictor)(new LeastRecentlyUsedCacheEvictor(104857600L));
        mediaCache = new SimpleCache(dir, evictor);
        userAgent = Util.getUserAgent((Context)App.INSTANCE, App.INSTANCE.getString(R.string.app_name));
    }

    // Preloads the first 128 KiB of a uri into the media cache.
    final class PreloadRunnable implements Runnable {
        final Uri uri;

        @Override
        public void run() {
            String key = CacheHelper.keyFor(this.uri);
            if (!failedKeys.contains(key) && inFlightKeys.add(key)) {
                // Range starts at byte 0 with length 131072 and carries the computed key.
                final DataSpec spec = new DataSpec(this.uri, 0L, 131072L, key);

                try {
                    // Uses a fresh data source from the plain HTTP factory, not the cache factory,
                    // with the shared cache passed separately.
                    CacheHelper.cache(spec, (Cache)getMediaCache(), (DataSource)httpDataSourceFactory.createDataSource(), null);
                } catch (HttpDataSource.InvalidResponseCodeException ex) {
                    Throwable cause = ex.getCause();
                    DataSourceException e = (DataSourceException)(cause instanceof DataSourceException ? cause : null);
                    if (e != null && e.reason == 0) {
                        failedKeys.add(ex.dataSpec.key);
                    }

                    CacheHelper.remove((Cache)getMediaCache(), key);
                    return;
                } catch (IOException ex) {
                    CacheHelper.remove((Cache)getMediaCache(), key);
                    return;
                } catch (Exception ex) {
                    // Any other exception is only printed when logging is enabled, and the key is
                    // neither marked failed nor removed.
                    if (ExoActualPlayer.this.isLoggingEnabled()) {
                        ex.printStackTrace();
                    }

                    return;
                } finally {
                    // Runs on every path, including the returns in the catch blocks, so a later
                    // preload can try the key again unless it was marked failed.
                    inFlightKeys.remove(key);
                }
            }

        }

        PreloadRunnable(Uri uri) {
            this.uri = uri;
        }
    }
}
