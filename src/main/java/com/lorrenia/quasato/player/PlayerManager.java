package com.lorrenia.quasato.player;

import android.content.Context;
import android.media.AudioManager;
import android.view.Surface;

import com.lorrenia.quasato.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the app's play list (PlayListManager) on the recording player: starts, pauses, switches
 * and stops items, and tells the rest of the app through the event bus (PlayerHelper).
 */
public final class PlayerManager implements StarPlayer.PlayerStateListener {

    public enum PlayMode {
        SEQUENCE
    }

    /**
     * Why an item started or stopped.
     */
    public enum PlayerControllerAction {
        SWITCH,
        SCROLL_SWITCH,
        AUTO,
        USER_STOP,
        ERROR,
        PLAY_LIST_END
    }

    private static final PlayerManager INSTANCE = new PlayerManager();

    private StarPlayer player;
    private boolean installed;
    private final List<Runnable> onInstalled = new ArrayList<>();
    private final CopyOnWriteArrayList<StarPlayer.PlayerStateListener> listeners = new CopyOnWriteArrayList<>();
    private final PlayerStatTracker statTracker = new PlayerStatTracker();
    private final PlayerAudioFocusListener focusListener = new PlayerAudioFocusListener();
    private PlayerControllerAction controllerAction = PlayerControllerAction.SWITCH;
    /**
     * The item open in the player, or null.
     */
    private MediaSrc playing;
    private boolean playWhenReady;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public boolean isInstalled() {
        return installed;
    }

    /**
     * Sets up the player and the play trackers once, then runs what waited for it.
     */
    public void install(Context context) {
        if (installed) {
            return;
        }
        player = QuasaToExoPlayer.getInstance();
        player.addListener(this);
        PlaylistStatTracker.getInstance().start();
        installed = true;
        List<Runnable> waiting = new ArrayList<>(onInstalled);
        onInstalled.clear();
        for (Runnable r : waiting) {
            r.run();
        }
    }

    public void runOnInstalled(Runnable runnable) {
        if (installed) {
            runnable.run();
        } else {
            onInstalled.add(runnable);
        }
    }

    public StarPlayer getPlayer() {
        return player;
    }

    public StarPlayer getCurrentPlayer() {
        return player;
    }

    public void addPlayerStateListener(StarPlayer.PlayerStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerStateListener(StarPlayer.PlayerStateListener listener) {
        listeners.remove(listener);
    }

    public void setPlayMode(PlayMode mode) {
        PlayListManager.PlayerState.setPlayMode(mode);
    }

    /**
     * The reason given to the next switch of items.
     */
    public void setControllerAction(PlayerControllerAction action) {
        controllerAction = action == null ? PlayerControllerAction.SWITCH : action;
    }

    public boolean hasMedia() {
        return PlayListManager.PlayerState.getCurrentMediaSrc() != null;
    }

    /**
     * Plays the current item of the play list from its start.
     */
    public void start() {
        MediaSrc src = PlayListManager.PlayerState.getCurrentMediaSrc();
        if (src == null) {
            return;
        }
        if (!installed) {
            install(ToastHelper.getAppContext());
        }
        finishPlaying(controllerAction);
        playing = src;
        src.markOpened();
        statTracker.trackSwitchPlay(src, controllerAction);
        controllerAction = PlayerControllerAction.SWITCH;
        requestFocus();
        player.play(src);
        playWhenReady = true;
        PlayerHelper.postSwitchEvent(new MediaSrcHolder(src));
        PlayerHelper.postUpdateEvent(new PlayerUpdateEvent(PlayListManager.INSTANCE.getCurrentPlayList(), src));
        PlayerHelper.syncPlayerService();
    }

    public void playAt(int index) {
        if (index < 0 || index >= PlayListManager.INSTANCE.getPlayList().size()) {
            return;
        }
        PlayListManager.INSTANCE.setCurrentIndex(index);
        start();
    }

    public void next(PlayerControllerAction action) {
        if (PlayListManager.PlayerState.hasNext()) {
            setControllerAction(action);
            playAt(PlayListManager.PlayerState.getCurrentIndex() + 1);
        }
    }

    public void previous(PlayerControllerAction action) {
        if (PlayListManager.PlayerState.hasPrevious()) {
            setControllerAction(action);
            playAt(PlayListManager.PlayerState.getCurrentIndex() - 1);
        }
    }

    public void performAction(PlayerControllerAction action) {
        next(action);
    }

    /**
     * Goes on with the current item, or starts it when the player does not hold it.
     */
    public void play() {
        MediaSrc current = PlayListManager.PlayerState.getCurrentMediaSrc();
        if (playing != null && playing == current && player != null && player.isAlive()) {
            resume();
        } else {
            start();
        }
    }

    public void pause() {
        if (player == null) {
            return;
        }
        player.pause();
        playWhenReady = false;
        PlayerHelper.postStopEvent(new PlayerPlaceholder());
        PlayerHelper.syncPlayerService();
    }

    public void resume() {
        if (player == null) {
            return;
        }
        if (playing == null) {
            start();
            return;
        }
        requestFocus();
        player.resume();
        playWhenReady = true;
        PlayerHelper.postStopEvent(new PlayerPlaceholder());
        PlayerHelper.syncPlayerService();
    }

    /**
     * Opens the current item again when it has ended or failed.
     */
    public void restart() {
        if (player != null && playing != null && !player.isAlive()) {
            start();
        }
    }

    /**
     * Seeks the current item and, when asked, goes on playing.
     */
    public void seekTo(boolean play, int position) {
        if (player == null) {
            return;
        }
        player.seekTo(position);
        if (play) {
            resume();
        }
    }

    public void stop() {
        finishPlaying(PlayerControllerAction.USER_STOP);
        if (player != null) {
            player.stop();
        }
        abandonFocus();
        playWhenReady = false;
        PlayerHelper.postStopEvent(new PlayerPlaceholder());
        PlayerHelper.syncPlayerService();
    }

    /**
     * Stops and empties the play list; the notification goes away with it.
     */
    public void close() {
        stop();
        PlayListManager.PlayerState.clearPlayList();
        PlayNotificationManager.getInstance().cancelNotification();
        PlayerHelper.postRefreshEvent();
    }

    /**
     * Back to no item: stops what plays and forgets it, keeping the play list.
     */
    public void reset() {
        stop();
        PlayListManager.INSTANCE.setCurrentIndex(-1);
        PlayNotificationManager.getInstance().cancelNotification();
    }

    public void release() {
        finishPlaying(PlayerControllerAction.USER_STOP);
        if (player != null) {
            player.release();
        }
        abandonFocus();
        playWhenReady = false;
        PlayerHelper.postReleaseEvent(new PlayerStub());
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void setSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void detachSurface(Surface surface) {
        if (player != null) {
            player.clearSurface2(surface);
        }
    }

    private void requestFocus() {
        Context context = ToastHelper.getAppContext();
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void abandonFocus() {
        Context context = ToastHelper.getAppContext();
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * Reports how long the open item played and why it stopped; afterwards no item is open.
     */
    private void finishPlaying(PlayerControllerAction reason) {
        MediaSrc src = playing;
        if (src == null) {
            return;
        }
        playing = null;
        int played = player == null ? 0 : (int) player.getCurrentPosition();
        int duration = player == null ? 0 : (int) player.getDuration();
        PlayStopInfo info = new PlayStopInfo(PlayListManager.INSTANCE.getCurrentPlayList(), src, played, duration, reason);
        statTracker.trackStopPlay(src, info);
        PlayerHelper.postFinishEvent(info);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == StarPlayer.STATE_READY && playing != null) {
            playing.markPrepared();
            // the notification's play button follows the player once it is ready
            PlayerHelper.syncPlayerService();
        }
        statTracker.onPlayerStateChanged(playWhenReady, playbackState);
        for (StarPlayer.PlayerStateListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, playbackState);
        }
        if (playbackState == StarPlayer.STATE_ENDED && playing != null) {
            onEnded();
        }
    }

    /**
     * At the end of an item the next one starts when the list goes on by itself; else the list ends.
     */
    private void onEnded() {
        if (PlayListManager.INSTANCE.isAutoNext() && PlayListManager.PlayerState.hasNext()) {
            finishPlaying(PlayerControllerAction.AUTO);
            next(PlayerControllerAction.AUTO);
        } else {
            finishPlaying(PlayerControllerAction.PLAY_LIST_END);
            playWhenReady = false;
            PlayerHelper.postStopEvent(new PlayerPlaceholder());
            PlayerHelper.syncPlayerService();
        }
    }

    @Override
    public void onPlayerError(Exception error) {
        MediaSrc src = playing;
        finishPlaying(PlayerControllerAction.ERROR);
        playWhenReady = false;
        PlayerHelper.postErrorEvent(new PlayerErrorEvent(src, error));
        statTracker.onPlayerError(error);
        for (StarPlayer.PlayerStateListener l : listeners) {
            l.onPlayerError(error);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (StarPlayer.PlayerStateListener l : listeners) {
            l.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }
}
