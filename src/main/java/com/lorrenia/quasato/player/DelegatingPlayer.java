/*
 * Wraps an ActualPlayer behind the Player2 and PlayerFacade types. Commands go straight to the
 * wrapped player. Events come back through the six listener interfaces this class implements. Each
 * callback first hands the event to a private PlayerLogger with the inner player as source. It
 * then relays the event to this object's own listener sets with `this` as the source, so
 * subscribers only ever see the wrapper. Play-when-ready is mapped onto the wrapped player's
 * auto-play flag.
 */
package com.lorrenia.quasato.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.lorrenia.quasato.player.exo.ExoActualPlayer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DelegatingPlayer
implements Player2,
Player2.ErrorListener,
Player2.SourceListener,
Player2.CompleteListener,
Player2.SeekListener,
Player2.StateListener,
Player2.SizeListener,
        PlayerFacade{
    /**
     * The single engine behind this wrapper; every command is forwarded to it, and it calls back
     * into this object for every event.
     */
    private final ActualPlayer actual;
    private final PlayerLogger logger;
    /**
     * HashSet storage means registering the same listener twice keeps one entry, and notification
     * order across listeners is unspecified.
     */
    private final HashSet<Player2.SourceListener> sourceListeners;
    private final HashSet<StateListener> stateListeners;
    private final HashSet<Player2.SizeListener> sizeListeners;
    private final HashSet<Player2.SeekListener> seekListeners;
    private final HashSet<Player2.CompleteListener> completeListeners;
    private final HashSet<Player2.ErrorListener> errorListeners;

    /**
     * Registers this object as every listener kind on the wrapped player, so all engine events
     * pass through the logger and the relay methods below; the logger lives exactly as long as
     * this wrapper.
     */
    public DelegatingPlayer(ActualPlayer actual) {
        this.actual = actual;
        this.logger = new PlayerLogger();
        sourceListeners = new HashSet<>();
        stateListeners = new HashSet<>();
        sizeListeners = new HashSet<>();
        seekListeners = new HashSet<>();
        completeListeners = new HashSet<>();
        errorListeners = new HashSet<>();
        actual.addSourceListener(this);
        actual.addStateListener(this);
        actual.addSizeListener(this);
        actual.addSeekListener(this);
        actual.addCompleteListener(this);
        actual.addErrorListener(this);
    }

    /**
     * Convenience constructor that builds an ExoActualPlayer for the given context and wraps it.
     */
    public DelegatingPlayer(Context context) {
        this(new ExoActualPlayer(context));
    }

    /**
     * Clears the engine's surface only when the given one equals the surface currently set (two
     * nulls also count as equal), so releasing an old surface cannot detach one installed later;
     * returns whether it cleared.
     */
    public boolean detachSurface(Surface surface) {
        boolean ret = false;
        Surface capture = actual.getSurface();
        if (surface == null ? capture == null : surface.equals(capture)) {
            actual.setSurface(null);
            ret = true;
        }
        return ret;
    }

    /**
     * The new listener is told the current state at once, before it joins the set, so it needs no
     * separate getState call and is not notified twice for that call.
     */
    public void addStateListener(StateListener listener) {
        listener.onStateChanged(this, getState());
        stateListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * The logger receives the inner player while listeners receive this wrapper, so listener code
     * never gets a reference to the engine.
     */
    @Override
    public void onError(Player2 mp, Throwable ex) {
        logger.onError(mp, ex);
        // HashSet iterators fail fast, so a listener must not add or remove entries of this same
        // set from inside its callback.
        Iterator iterator = errorListeners.iterator();
        while (iterator.hasNext()){

            ErrorListener listener = (ErrorListener)iterator.next();
            listener.onError(this, ex);

        }
    }

    @Override
    public void onOpen(Player2 mp, Uri uri, Map<String, ?> logParams) {
        logger.onOpen(mp, uri, logParams);
        Iterator iterator = sourceListeners.iterator();
        while (iterator.hasNext()){

            SourceListener listener = (SourceListener)iterator.next();
            listener.onOpen(this, uri, logParams);

        }

    }

    @Override
    public void onPrepared(Player2 mp) {
        logger.onPrepared(mp);
        Iterator iterator = sourceListeners.iterator();
        while (iterator.hasNext()){

            SourceListener listener = (SourceListener)iterator.next();
            listener.onPrepared(this);

        }
    }

    @Override
    public void onBufferUpdate(Player2 mp, int percent) {
        logger.onBufferUpdate(mp, percent);
        Iterator iterator = sourceListeners.iterator();
        while (iterator.hasNext()){

            SourceListener listener = (SourceListener)iterator.next();
            listener.onBufferUpdate(this, percent);

        }
    }

    @Override
    public void onStateChanged(Player2 mp, int status) {
        logger.onStateChanged(mp, status);
        Iterator iterator = stateListeners.iterator();
        while (iterator.hasNext()){

            StateListener listener = (StateListener)iterator.next();
            listener.onStateChanged(this, status);

        }
    }

    @Override
    public void onVideoChanged(Player2 mp, int width, int height, int degrees, float ratio) {
        logger.onVideoChanged(mp, width, height, degrees, ratio);
        Iterator iterator = sizeListeners.iterator();
        while (iterator.hasNext()){

            SizeListener listener = (SizeListener)iterator.next();
            listener.onVideoChanged(this, width, height, degrees, ratio);

        }
    }

    @Override
    public void onSeekComplete(Player2 mp) {
        logger.onSeekComplete(mp);
        Iterator iterator = seekListeners.iterator();
        while (iterator.hasNext()){

            SeekListener listener = (SeekListener)iterator.next();
            listener.onSeekComplete(this);

        }
    }

    /**
     * Render start is relayed through the completeListeners set, the only set whose interface
     * declares onRenderStart.
     */
    @Override
    public void onRenderStart(Player2 mp) {
        logger.onRenderStart(mp);
        Iterator iterator = completeListeners.iterator();
        while (iterator.hasNext()){

            CompleteListener listener = (CompleteListener)iterator.next();
            listener.onRenderStart(this);

        }
    }

    @Override
    public void seekTo(long position) {
        actual.seekTo(position);
    }

    @Override
    public void open(Uri uri, Boolean play, Map<String, ?> logParams) {
        actual.open(uri, play, logParams);
    }

    @Override
    public void setSurface(Surface surface) {
        actual.setSurface(surface);
    }

    @Override
    public void openUri(String uri, Boolean play, Map<String, ?> logParams) {
        actual.openUri(uri, play, logParams);
    }

    @Override
    public void setSources(List<? extends Uri> list) {
        actual.setSources(list);
    }

    @Override
    public void setLooping(boolean looping) {
        actual.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return actual.isLooping();
    }

    /**
     * Forwarded as is; with ActualPlayerDefaults the engine turns it into seekTo with the int
     * widened to long.
     */
    @Override
    public void seekToPosition(int position) {
        actual.seekToPosition(position);
    }

    @Override
    public boolean isPlaying() {
        return actual.isPlaying();
    }

    @Override
    public int getState() {
        return actual.getState();
    }

    @Override
    public boolean isPrepared() {
        return actual.isPrepared();
    }

    @Override
    public boolean isEnded() {
        return actual.isEnded();
    }

    @Override
    public Uri getUri() {
        return actual.getUri();
    }

    @Override
    public void prepare() {
        actual.prepare();
    }

    @Override
    public void play() {
        actual.play();
    }

    @Override
    public void stop() {
        actual.stop();
    }

    @Override
    public void pause() {
        actual.pause();
    }

    /**
     * Play-when-ready has no field here; it reads and writes the engine's auto-play flag directly.
     */
    @Override
    public boolean isPlayWhenReady() {
        return actual.isAutoPlay();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        actual.setAutoPlay(playWhenReady);
    }

    @Override
    public long getDuration() {
        return actual.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return actual.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return actual.getBufferedPosition();
    }

    @Override
    public boolean isMuted() {
        return actual.isMuted();
    }

    @Override
    public Surface getSurface() {
        return actual.getSurface();
    }
}
