/*
 * Plays the room's stream through a KtvKaxPlayer and reports its state to the controller callback.
 * push must run first: it sets up the player from the KaxConfig and builds the listener that
 * setPlayState attaches before it starts playback from params[0]. When playback completes or
 * fails, a resume is scheduled one second later, up to maxRetries times. connect tears the session
 * down and stops any further resumes. The current time comes from the player's time listener, and
 * the buffered time from the player's extra time.
 */
package com.lorrenia.ktvlib.stream2;

import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.stream.RoomStreamController;
import com.lorrenia.ktvlib.stream.StreamEvent;
import com.lorrenia.ktvlib.stream.StreamSdk;
import com.lorrenia.quasato.ktv.kax.KtvKaxPlayer;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import sdk.stari.player.PlayerCallbacks;

public class KaxPlayerSession extends RoomStreamController {
    private KaxConfig config;
    private KtvKaxPlayer player;
    private PlayerCallbacks.Listener playerListener;
    private CompositeDisposable disposables;
    /**
     * Last position reported by the player's time listener. It keeps its last value after
     * teardown.
     */
    private long playPosition = 0L;
    /**
     * Goes up once for each scheduled retry and is never reset here, so at most 99 resumes are
     * scheduled over the session's life.
     */
    private int retryCount = 0;
    private final int maxRetries = 99;
    /**
     * Set by connect. Pending timers and listener callbacks check it, so a torn-down session does
     * not resume.
     */
    private boolean finished = false;
    /**
     * When false, errors and completions are not retried, and setPlayState starts the player
     * muted.
     */
    private boolean autoRetry = true;

    public KaxPlayerSession() {
        this.player = new KtvKaxPlayer();
    }

    @Override
    public void push(StreamSdk config, String creatorId, long roomId) {
        this.config = (KaxConfig) config;
        // activity and rootLayout must already have been filled in by KaxConfig.attach; otherwise
        // init receives null values.
        this.player.init(this.config.activity, creatorId, this.config.rootLayout);
        this.bindPlayerListener();
    }

    @Override
    public void setPlayState(boolean isAnchorSinging, boolean foreground, Object... params) {
        super.setPlayState(isAnchorSinging, foreground, params);
        // Without a URL argument, only the base state is updated and playback does not start.
        if (params != null && params.length > 0) {
            startMonitor();
            // The first extra parameter must be the String play URL; any other type throws
            // ClassCastException.
            String playUrl = (String) params[0];

            // playerListener is null until push has run, so push has to come before this call.
            player.setPlayerListener(playerListener);
            player.setTimeListener(new PlayerCallbacks.TimeListener() {
                @Override
                public void onTimeUpdate(long timeInMillis) {
                    playPosition = timeInMillis;
                }
            });
            player.setPushUrl(playUrl);
            // The player is muted exactly when auto retry is off, which KaxRoomSession sets up
            // before it starts playback.
            player.setMuted(!autoRetry);
            player.play();
            if (callback != null) {
                // Passes on the anchor-singing flag; KaxRoomSession forwards it to its statistics
                // callback.
                callback.onPauseChanged(isAnchorSinging);
            }
        }
    }

    public void disableAutoRetry() {
        this.autoRetry = false;
    }

    @Override
    public void connect() {
        // Setting finished first means that timers already pending and later player callbacks will
        // not resume.
        this.finished = true;
        this.stopMonitor();
        if (callback != null) {
            // The teardown itself is reported through onStreamError, carrying this session's
            // stream id.
            this.callback.onStreamError(new StreamEvent(getStreamId()));
        }
        if (this.player != null) {
            this.player.leave();
            // With the player gone, getBufferedTime returns 0 and retry callbacks skip the resume.
            this.player = null;
        }
        // Cancels any retry timer that is still waiting.
        disposeSubscriptions();
    }

    @Override
    public long getBufferedTime() {
        long lyricTime = 0L;
        if (this.player != null) {
            lyricTime = this.player.getExtraTime();
        }
        return lyricTime;
    }

    @Override
    public long getCurrentTime() {
        return this.playPosition;
    }

    @Override
    public String getStreamId() {
        return "kaxroom";
    }

    protected void addDisposable(Disposable disposable) {
        // Created on first use. After disposeSubscriptions the disposed container stays in the
        // field, and RxJava disposes anything added to it later right away.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    private void disposeSubscriptions() {
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    private void scheduleRetry() {
        // A single one-second timer whose consumer performs the resume.
        addDisposable(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(CacheTransformers.<Long>getIoToMainTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Restarts the inherited monitor for this attempt; onFirstFrame stops it
                        // again.
                        if (!finished && player != null) {
                            stopMonitor();
                            startMonitor();
                            player.resume();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Timer errors are ignored, so such a failure just means this retry does not
                    // happen.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    private void bindPlayerListener() {
        this.playerListener = new PlayerCallbacks.Listener() {

            @Override
            public void onSourceChanged(String url) {
            }

            @Override
            public void onFirstFrame(boolean audio) {
                logState("onRenderingStart");
                // The first frame ends monitoring and reports readiness, which makes
                // KaxRoomSession start the push side.
                stopMonitor();
                if (callback != null) {
                    callback.onStreamReady(new StreamEvent(getStreamId()));
                }
            }

            @Override
            public void onCompletion() {
                logState("onIjkplayerCompleted");
                // Completion is treated like an error: both draw on the same retry limit.
                if (!finished && autoRetry && retryCount < maxRetries) {
                    retryCount++;
                    scheduleRetry();
                }
            }

            @Override
            public void onError(int what, int extra) {
                logState("onError : i1:" + what + ", i2:" + extra);
                if (!finished && autoRetry && retryCount < maxRetries) {
                    retryCount++;
                    scheduleRetry();
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                logState("onBufferingUpdate");
            }

            @Override
            public void onBufferingStart() {
                logState("onBufferingStart");
                if (callback != null) {
                    callback.onBufferingStart();
                }
            }

            @Override
            public void onBufferingEnd() {
                logState("onBufferingEnd");
                if (callback != null) {
                    callback.onBufferingEnd();
                }
            }
        };
    }

    /**
     * Logging hook with an empty body, so these messages are not recorded anywhere.
     */
    private void logState(String msg) {
    }
}
