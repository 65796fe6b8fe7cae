package com.lorrenia.quasato.player;

import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State, flags and listeners shared by the actual players. A player reports its state in these
 * codes: 0 idle, 1 open, 11 preparing or buffering, 12 prepared, 21 playing, 23 paused, 31 ended,
 * -1 error.
 */
public abstract class BasePlayer implements ActualPlayer {
    private int state;
    private boolean autoPlay;
    private boolean looping;
    private int bufferedPercent;

    private final Set<SourceListener> sourceListeners = new LinkedHashSet<>();
    private final Set<CompleteListener> completeListeners = new LinkedHashSet<>();
    private final Set<SeekListener> seekListeners = new LinkedHashSet<>();
    private final Set<StateListener> stateListeners = new LinkedHashSet<>();
    private final Set<SizeListener> sizeListeners = new LinkedHashSet<>();
    private final Set<ErrorListener> errorListeners = new LinkedHashSet<>();

    // ---- what an actual player does

    public abstract boolean isReady();

    public abstract void preloadUris(List<? extends Uri> uris);

    /**
     * Opens the uri; autoPlay, when given, says whether it starts once ready.
     */
    public abstract void load(Uri uri, Boolean autoPlay, Map<String, ? extends Object> logParams);

    public abstract Uri getCurrentUri();

    @Override
    public abstract void pause();

    protected abstract void setPlayWhenReady(boolean autoPlay);

    // ---- Player2

    @Override
    public void open(Uri uri, Boolean play, Map<String, ?> logParams) {
        load(uri, play, logParams);
    }

    @Override
    public void openUri(String uri, Boolean play, Map<String, ?> logParams) {
        PlayerDefaults.openUri(this, uri, play, logParams);
    }

    @Override
    public void setSources(List<? extends Uri> uris) {
        preloadUris(uris);
    }

    @Override
    public void seekToPosition(int position) {
        PlayerDefaults.seekToPosition(this, position);
    }

    @Override
    public Uri getUri() {
        return getCurrentUri();
    }

    /**
     * Starts what is open once it is ready.
     */
    @Override
    public void prepare() {
        setAutoPlay(true);
        play();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isPrepared() {
        return state == 12 || state == 21 || state == 23 || state == 31;
    }

    /**
     * No player here is ever muted.
     */
    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        setPlayWhenReady(autoPlay);
    }

    public int getBufferedPercent() {
        return bufferedPercent;
    }

    // ---- listeners

    @Override
    public void addSourceListener(SourceListener listener) {
        sourceListeners.add(listener);
    }

    @Override
    public void addCompleteListener(CompleteListener listener) {
        completeListeners.add(listener);
    }

    @Override
    public void addSeekListener(SeekListener listener) {
        seekListeners.add(listener);
    }

    @Override
    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void addSizeListener(SizeListener listener) {
        sizeListeners.add(listener);
    }

    @Override
    public void addErrorListener(ErrorListener listener) {
        errorListeners.add(listener);
    }

    // ---- for the actual players

    protected boolean isLoggingEnabled() {
        return Log.isLoggable("ActualPlayer", Log.DEBUG);
    }

    /**
     * Each change of state goes to the state listeners once.
     */
    protected void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        for (StateListener l : stateListeners) {
            l.onStateChanged(this, state);
        }
    }

    protected void setBufferedPercent(int percent) {
        if (bufferedPercent == percent) {
            return;
        }
        bufferedPercent = percent;
        for (SourceListener l : sourceListeners) {
            l.onBufferUpdate(this, percent);
        }
    }

    protected void logLoad(Uri uri, Map<String, ?> logParams) {
        for (SourceListener l : sourceListeners) {
            l.onOpen(this, uri, logParams);
        }
    }

    /**
     * The first time a newly opened source is ready: it is prepared and starts to render.
     */
    protected void onFirstReady() {
        for (SourceListener l : sourceListeners) {
            l.onPrepared(this);
        }
        for (CompleteListener l : completeListeners) {
            l.onRenderStart(this);
        }
    }

    /**
     * At the end of the source; a looping player starts it again.
     */
    protected void onEnded() {
        if (looping) {
            seekTo(0);
            play();
        }
    }

    protected void onSeekCompleted() {
        for (SeekListener l : seekListeners) {
            l.onSeekComplete(this);
        }
    }

    protected void setVideoSize(int width, int height, int degrees, float ratio) {
        for (SizeListener l : sizeListeners) {
            l.onVideoChanged(this, width, height, degrees, ratio);
        }
    }

    protected void notifyError(Throwable error) {
        for (ErrorListener l : errorListeners) {
            l.onError(this, error);
        }
    }
}
