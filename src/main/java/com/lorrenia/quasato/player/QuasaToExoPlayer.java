/*
 * Wraps a SimpleExoPlayer in a process-wide singleton that plays one media URI at a time and fans
 * player events out to the registered PlayerStateListeners. play picks an HLS or a progressive
 * source from the URI. startPlayback then stops the current item, stores the URI, master HLS value
 * and type, creates the player on first use, prepares a new media source and reattaches the last
 * surface. On a player error, an HLS item is retried without its master value and then as a
 * progressive stream before listeners see the error, while a media-source load error releases the
 * player and resets the HTTP client.
 */
package com.lorrenia.quasato.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.player.datasource.HlsUrlBuilder;
import com.lorrenia.quasato.player.datasource.TrackSelectionConfig;
import com.lorrenia.quasato.player.cache.OkHttpManager;
import com.lorrenia.quasato.util.ExperimentConfig;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

public class QuasaToExoPlayer implements StarPlayer {
    private SimpleExoPlayer player;
    /**
     * Load-error callbacks iterate over this list without a lock, relying on copy-on-write
     * snapshots; the other dispatch loops and the check-then-add in addListener synchronize on the
     * list.
     */
    private final CopyOnWriteArrayList<PlayerStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Recreated on every startPlayback and handed to the media source, so media-source events are
     * delivered on the main thread.
     */
    private Handler mainHandler;
    /**
     * True after stopPlayback has stopped an existing player; initializePlayer then prepares a new
     * source on that instance instead of building a new player.
     */
    private boolean needsPrepare;

    private PlayerEventHandler eventListener = new PlayerEventHandler();
    private MediaSourceEventLogger mediaSourceListener = new MediaSourceEventLogger();
    /**
     * Exists only while the event-log experiment is on and the item is online; it is also
     * registered in listeners, so replacing it must remove the old one from the list.
     */
    private PlayerEventLogger eventLogger;

    /**
     * Kept so onPlayerError can restart the same URI with a different source type.
     */
    private Uri mediaUri;
    private int playerType;
    /**
     * Held weakly; startPlayback reattaches the surface only while it is still reachable and
     * valid.
     */
    private WeakReference<Surface> surfaceRef;
    /**
     * Passed to the HLS data-source builder; the first HLS error retry sets it to null, which
     * moves the next error down to the progressive fallback.
     */
    private String masterHls;

    private static QuasaToExoPlayer instance;

    private QuasaToExoPlayer() {
    }

    /**
     * Creation is lazy and synchronized, so concurrent first calls all get the same instance.
     */
    public synchronized static QuasaToExoPlayer getInstance() {
        if (instance == null) {
            instance = new QuasaToExoPlayer();
        }
        return instance;
    }

    @Override
    public boolean isPlaying() {
        // Requires the player to be ready and set to play, so a player that is buffering with play
        // requested reports false.
        return player != null
                && player.getPlaybackState() == Player.STATE_READY
                && player.getPlayWhenReady();
    }

    @Override
    public boolean isBuffering() {
        return player != null
                && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public boolean isAlive() {
        if (player != null) {
            int state = player.getPlaybackState();
            LogUtils2.debug("isAlive() : state - " + state);
            // Ready and buffering count as alive; idle, ended and no player at all do not.
            return Player.STATE_READY == state
                    || Player.STATE_BUFFERING == state;
        } else {
            return false;
        }
    }

    @Override
    public int getPlaybackState() {
        // MIN_VALUE stands for "no player" and is distinct from every Player.STATE_* constant.
        return player != null ? player.getPlaybackState() : Integer.MIN_VALUE;
    }

    @Override
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public long getCurrentPosition() {
        // With no player, the position is 0.
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public void release() {
        Log.d("StarMakerExoPlayerV2", "player release");
        if (player != null) {
            player.release();
            // Nulling the field makes the next initializePlayer build a new player rather than
            // reuse a released one.
            player = null;
        }
    }

    private void restartPlayer() {
        Log.i("StarMakerExoPlayerV2", "restartPlayer");
        // Stopping and releasing happen on the caller's thread; the HTTP client shutdown and the
        // manager reset run afterwards on the task executor.
        stop();
        release();
        TaskExecutor.execute(() -> {
            resetOkHttp();
            OkHttpManager.getInstance().reset();
        });
    }

    private void resetOkHttp() {
        Log.i("StarMakerExoPlayerV2", "resetOKHttp");
        OkHttpClient okHttpClient = OkHttpManager.getInstance()
                .getClient(ToastHelper.getContext(), "", OkHttpManager.OkHttpClientType.player);
        if (okHttpClient != null) {
            Log.i("StarMakerExoPlayerV2", "OkHttpClient evictAll");
            // Shutting down the dispatcher's executor stops new calls from being dispatched, and
            // evictAll closes idle pooled connections before the manager itself is reset.
            okHttpClient.dispatcher().executorService().shutdown();
            okHttpClient.connectionPool().evictAll();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        LogUtils2.debug("setSurface() : " + surface);
        // Applied immediately if a player exists and always remembered, so a surface set before
        // playback starts is attached later by startPlayback.
        if (player != null) {
            player.setVideoSurface(surface);
        }

        if (surfaceRef != null) {
            surfaceRef.clear();
        }
        surfaceRef = new WeakReference<>(surface);
    }

    @Override
    public void clearSurface2(Surface surface) {
        LogUtils2.debug("clearSurface() ... ");
        if (player != null) {
            // A null argument clears whatever surface is attached; a non-null one is cleared only
            // if it is the surface currently in use.
            if (surface == null) {
                player.clearVideoSurface();
            } else {
                player.clearVideoSurface(surface);
            }
        }
    }

    @Override
    public void play(MediaSrc src) {
        playMediaSrc(src);
    }

    public void playMediaSrc(MediaSrc src) {
        // A null source or URI is logged and ignored, and the current item keeps playing because
        // stopPlayback is never reached.
        if (null == src || null == src.getUri()) {
            LogUtils2.error("playQuasaTo() : mediaSrc or mediaUri is null, return. src = " + src);
            return;
        }

        LogUtils2.debug("playQuasaTo() : url - " + src.getUrl());
        Uri uri = src.getUri();
        // Online items pick HLS or progressive from the URI and carry the recording's master HLS
        // value; any other source is played as a progressive source with no master value.
        if (src.getType() == MediaSrc.MediaSrcType.ONLINE) {
            int type = getMediaType(uri);
            startPlayback(type, uri, true, src.getRecordingInfo().recording.masterhls);
        } else {
            startPlayback(C.TYPE_OTHER, uri, false, null);
        }
    }

    @Override
    public void stop() {
        LogUtils2.info("StarMakerExoPlayerV2", "stop");
        stopPlayback();
    }

    @Override
    public void pause() {
        if (player != null) {
            // Only the play-when-ready flag changes, so the loaded media and position are kept for
            // resume.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Fields must be set before initializePlayer, because createMediaSource reads masterHls and
     * mainHandler. The mediaUri argument is stored after stopPlayback nulls the field.
     */
    private void startPlayback(int type, Uri mediaUri, boolean isOnline, String master) {
        LogUtils2.debug("play() : type - " + type + " , uri - " + mediaUri + ", online - " + isOnline);
        LogUtils2.debug("play() : hls - " + master);

        // Stopping first sets needsPrepare, so initializePlayer prepares the new source even
        // though the player instance is reused.
        stopPlayback();

        // The URI is stored from the argument because stopPlayback has just nulled the field.
        this.mediaUri = mediaUri;
        masterHls = master;
        playerType = type;
        mainHandler = new Handler(Looper.getMainLooper());

        Context context = ToastHelper.getContext();
        initializePlayer(context, mediaUri, type);
        // initializePlayer guarantees that player is non-null by this point.
        player.addListener(eventListener);
        player.addVideoListener(eventListener);
        player.addTextOutput(eventListener);
        // The previous item's logger is removed before a new one is made, so at most one logger is
        // ever registered and it always belongs to the current item.
        if (eventLogger != null) {
            listeners.remove(eventLogger);
            eventLogger = null;
        }
        if (ExperimentConfig.isEventLogEnabled() && isOnline) {
            PlayerEventLogger logger = new PlayerEventLogger(type, mediaUri);
            eventLogger = logger;
            listeners.add(logger);
        }

        // Playback starts as soon as the player reaches the ready state.
        player.setPlayWhenReady(true);
        Surface surface = null;
        if (surfaceRef != null) {
            surface = surfaceRef.get();
        }
        // The isValid check skips a surface that has been destroyed since it was set.
        if (surface != null && surface.isValid()) {
            player.setVideoSurface(surface);
        }
    }

    private void stopPlayback() {
        if (player != null) {
            player.clearVideoSurface();
            player.stop();
            // needsPrepare is set only if a player existed, while mediaUri is cleared in either
            // case.
            needsPrepare = true;
        }
        mediaUri = null;
    }

    @Override
    public void addListener(PlayerStateListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // Duplicates are ignored; the check and the add happen under the same lock, so two
                // threads cannot register the same listener twice.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    private void initializePlayer(Context context, Uri uri, int type) {
        Log.d("StarMakerExoPlayerV2", "initializePlayer() called with: context = [" + context + "], uri = [" + uri + "], type = [" + type + "]");
        // First play: player is null, so it is built and prepared. After a stop: the player exists
        // and needsPrepare is true, so it is only prepared. After release: player is null again
        // and is rebuilt.
        boolean needsNewPlayer = player == null;
        if (needsNewPlayer) {
            DefaultRenderersFactory defaultRendererFactory = new DefaultRenderersFactory(context);

            // track selector
            TrackSelection.Factory adaptiveTrackFactory = new AdaptiveTrackSelection.Factory(TrackSelectionConfig.bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackFactory);

            player = ExoPlayerFactory.newSimpleInstance(defaultRendererFactory, trackSelector);
        }
        if (needsNewPlayer || needsPrepare) {
            MediaSource mediaSource = createMediaSource(uri, type);
            player.prepare(mediaSource);
            needsPrepare = false;
        }
    }

    private MediaSource createMediaSource(Uri uri, int type) {
        MediaSource mediaSource;
        // getMediaType returns only HLS or OTHER and playMediaSrc passes only those two, so the
        // throw is reached only through another caller.
        switch (type) {
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource(uri,
                        HlsUrlBuilder.build(true, masterHls),
                        mainHandler,
                        mediaSourceListener);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource(uri,
                        HlsUrlBuilder.build(true, ""),
                        new DefaultExtractorsFactory(),
                        mainHandler,
                        mediaSourceListener);
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return mediaSource;
    }

    /**
     * 判断当前URI的解码类型
     */
    private static int getMediaType(Uri uri) {
        // Only the last path segment is checked, after lowercasing. "song.M3U8" gives HLS,
        // "live_hls" gives HLS because it contains "hls", "/hls/index" gives OTHER, and a null or
        // empty segment gives OTHER.
        String lastPathSegment = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(lastPathSegment)) {
            lastPathSegment = lastPathSegment.toLowerCase();
            if (lastPathSegment.endsWith(".m3u8") || lastPathSegment.contains("hls")) {
                return C.TYPE_HLS;
            } else {
                return C.TYPE_OTHER;
            }
        }
        return C.TYPE_OTHER;
    }

    private final class MediaSourceEventLogger implements AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener {

        @Override
        public void onLoadError(IOException error) {
            Log.e("playerSource", "onLoadError: ", error);
            // This overload restarts the player before notifying listeners; the detailed overload
            // below only notifies.
            restartPlayer();

            // Iteration runs on a copy-on-write snapshot, so a listener added during dispatch does
            // not throw here.
            for (PlayerStateListener l : listeners) {
                l.onLoadError(error);
            }
        }

        @Override
        public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
            LogUtils2.info("playerSource", "onLoadStarted() called with: dataSpec = [" + dataSpec + "], dataSpec.uri = ["
                    + dataSpec.uri.toString() + "], dataType = [" + dataType + "], trackType = [" + trackType + "], trackFormat = [" + trackFormat + "], trackSelectionReason = [" + trackSelectionReason + "], trackSelectionData = [" + trackSelectionData + "], mediaStartTimeMs = [" + mediaStartTimeMs + "], mediaEndTimeMs = [" + mediaEndTimeMs + "], elapsedRealtimeMs = [" + elapsedRealtimeMs + "]");
        }

        @Override
        public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
            Log.e("playerSource", "onLoadError() called with: dataSpec = [" + dataSpec + "], dataType = [" + dataType + "], trackType = [" + trackType + "], trackFormat = [" + trackFormat + "], trackSelectionReason = [" + trackSelectionReason + "], trackSelectionData = [" + trackSelectionData + "], mediaStartTimeMs = [" + mediaStartTimeMs + "], mediaEndTimeMs = [" + mediaEndTimeMs + "], elapsedRealtimeMs = [" + elapsedRealtimeMs + "], loadDurationMs = [" + loadDurationMs + "], bytesLoaded = [" + bytesLoaded + "], error = [" + error + "], wasCanceled = [" + wasCanceled + "]");

            // Unlike the short overload, this one leaves the player running and only forwards the
            // error.
            for (PlayerStateListener l : listeners) {
                l.onLoadError(error);
            }
        }

        @Override
        public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
            LogUtils2.info("playerSource", "onLoadCanceled() called with: dataSpec = [" + dataSpec + "], dataType = [" + dataType + "], trackType = [" + trackType + "], trackFormat = [" + trackFormat + "], trackSelectionReason = [" + trackSelectionReason + "], trackSelectionData = [" + trackSelectionData + "], mediaStartTimeMs = [" + mediaStartTimeMs + "], mediaEndTimeMs = [" + mediaEndTimeMs + "], elapsedRealtimeMs = [" + elapsedRealtimeMs + "], loadDurationMs = [" + loadDurationMs + "], bytesLoaded = [" + bytesLoaded + "]");
        }

        @Override
        public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
            LogUtils2.info("playerSource", "onLoadCompleted() called with: dataSpec = [" + dataSpec + "], dataType = [" + dataType + "], trackType = [" + trackType + "], trackFormat = [" + trackFormat + "], trackSelectionReason = [" + trackSelectionReason + "], trackSelectionData = [" + trackSelectionData + "], mediaStartTimeMs = [" + mediaStartTimeMs + "], mediaEndTimeMs = [" + mediaEndTimeMs + "], elapsedRealtimeMs = [" + elapsedRealtimeMs + "], loadDurationMs = [" + loadDurationMs + "], bytesLoaded = [" + bytesLoaded + "]");
        }

        @Override
        public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {
            LogUtils2.info("playerSource", "onUpstreamDiscarded() called with: trackType = [" + trackType + "], mediaStartTimeMs = [" + mediaStartTimeMs + "], mediaEndTimeMs = [" + mediaEndTimeMs + "]");
        }

        @Override
        public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {
            LogUtils2.info("playerSource", "onDownstreamFormatChanged() called with: trackType = [" + trackType + "], trackFormat = [" + trackFormat + "], trackSelectionReason = [" + trackSelectionReason + "], trackSelectionData = [" + trackSelectionData + "], mediaTimeMs = [" + mediaTimeMs + "]");
        }

    }

    private final class PlayerEventHandler implements Player.EventListener, SimpleExoPlayer.VideoListener, TextOutput {

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            synchronized (listeners) {
                for (PlayerStateListener l : listeners) {
                    // Every state change is forwarded unchanged to each registered listener, under
                    // the list lock.
                    l.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            LogUtils2.error("player", "onError:" + e.getMessage());
            LogUtils2.error("player", "masterhls = " + masterHls);
            // This is the retry ladder. An HLS error with a master value retries HLS without it.
            // The next HLS error retries the same URI as a progressive source. Only an error on a
            // non-HLS source reaches listeners.
            if (playerType == C.TYPE_HLS && !TextUtils.isEmpty(masterHls)) {
                // mediaUri is read before startPlayback's stopPlayback nulls the field, so the
                // same URI is replayed.
                startPlayback(C.TYPE_HLS, mediaUri, true, null);
                synchronized (listeners) {
                    for (PlayerStateListener listener : listeners) {
                        // During a retry, listeners get a buffering state with play off instead of
                        // onPlayerError for this failure.
                        listener.onPlayerStateChanged(false, Player.STATE_BUFFERING);
                    }
                }
                return;
            }

            if (playerType == C.TYPE_HLS) {
                startPlayback(C.TYPE_OTHER, mediaUri, true, null);
                synchronized (listeners) {
                    for (PlayerStateListener listener : listeners) {
                        listener.onPlayerStateChanged(false, Player.STATE_BUFFERING);
                    }
                }
                return;
            }

            // Listeners get the raw error first, then a toast is shown only if a message could be
            // built.
            synchronized (listeners) {
                for (PlayerStateListener l : listeners) {
                    l.onPlayerError(e);
                }

                String errorString = null;
                // Only renderer errors caused by a decoder failing to initialize produce a
                // message; every other error is forwarded without a toast.
                if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                    Exception cause = e.getRendererException();
                    if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                        // Special case for decoder initialization failures.
                        MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                                (MediaCodecRenderer.DecoderInitializationException) cause;
                        // A null decoderName means no decoder was instantiated. The message then
                        // comes from a decoder query failure, a missing secure decoder for the
                        // MIME type, or no decoder for the MIME type; otherwise the named decoder
                        // failed to instantiate.
                        if (decoderInitializationException.decoderName == null) {
                            if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                                errorString = ResourceUtils.getString(R.string.error_querying_decoders);
                            } else if (decoderInitializationException.secureDecoderRequired) {
                                errorString = ResourceUtils.getFormattedString(R.string.error_no_secure_decoder,
                                        new Object[]{decoderInitializationException.mimeType});
                            } else {
                                errorString = ResourceUtils.getFormattedString(R.string.error_no_decoder,
                                        new Object[]{decoderInitializationException.mimeType});
                            }
                        } else {
                            errorString = ResourceUtils.getFormattedString(R.string.error_instantiating_decoder,
                                    new Object[]{decoderInitializationException.decoderName});
                        }
                    }
                }
                if (errorString != null) {
                    showError(errorString);
                }
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            synchronized (listeners) {
                for (PlayerStateListener l : listeners) {
                    // Video size changes are forwarded to every listener, with the rotation and
                    // pixel aspect ratio left as the player reported them.
                    l.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                }
            }
        }

        @Override
        public void onCues(List<Cue> cues) {
        }

        private void showError(String message) {
            // Errors are shown as a long toast.
            ToastUtilsKt.showLongToast(message);
        }
    }
}
