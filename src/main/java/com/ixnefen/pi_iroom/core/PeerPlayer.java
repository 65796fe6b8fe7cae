/*
 * Wraps a player created by the window manager for one play target and forwards its callbacks to a
 * listener. Video and audio success are each passed on once per preparation cycle, and onPrepared
 * re-arms both. When the player asks for a retry, a delayed re-init is scheduled on the task
 * runner with a doubling backoff. While paused, the retry is only marked pending, and the caller
 * must trigger it later through retry(). stopPlay blocks its caller until the player confirms or
 * ten seconds pass.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.MainExecutor;
import com.ixnefen.pi_iroom.api.Player2;
import com.ixnefen.pi_iroom.api.PlayerWindowManager;
import com.ixnefen.pi_iroom.data.PlayTarget;
import com.ixnefen.pi_iroom.utils.ActionCallback;
import com.ixnefen.pi_iroom.utils.LatchUtils;
import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one Player2 for a single play target. It removes repeated video/audio success
 * notifications and retries with growing delays while not paused.
 */
public class PeerPlayer implements Player2.IjkPlayerCallback {

    /**
     * Backoff bounds read at each retry; they are static and mutable, so they are shared by every
     * instance.
     */
    public static int initialRetryDelayMs = 1000;
    public static int maxRetryDelayMs = 8000;

    private final Logger logger;
    private final MainExecutor taskRunner;
    private final Player2.IjkPlayerCallback listener;
    private volatile Player2 player;
    /**
     * Handle of the last delayed retry, kept so stopPlay can cancel it.
     */
    private volatile Object retryHandle;
    private volatile boolean paused;
    /**
     * Set when a retry came due while paused; read through isRetryPending and cleared when retry()
     * runs.
     */
    private volatile boolean retryPending;
    /**
     * Delay for the next scheduled retry; zero makes the first retry after a success run at once.
     */
    private volatile int retryDelay = 0;
    private volatile boolean stopNotified = false;
    private volatile boolean startNotified = false;
    private PlayTarget playTarget;

    PeerPlayer(Logger logger, MainExecutor taskRunner, PlayerWindowManager playerWindowManager, long rid, PlayTarget playTarget, Player2.IjkPlayerCallback listener, UserWindow userWindow, int userSlot, Object userTag) {
        this.logger = logger;
        this.taskRunner = taskRunner;
        this.listener = listener;

        logger.severe("PeerPlayer", "new PeerPlayer " + playTarget);
        player = playerWindowManager.createPlayer(rid, playTarget, userWindow, this, taskRunner, userSlot, userTag);
        this.playTarget = playTarget;
    }

    void start() {
        player.startPlay();
    }

    boolean isRetryPending() {
        return retryPending;
    }

    /**
     * Runs on the task runner and clears the pending flag before re-initialising the player.
     */
    void retry() {
        taskRunner.post(new Runnable() {
            @Override
            public void run() {
                retryPending = false;
                player.init();
            }
        });
    }

    void resume() {
        // Clearing paused lets later retry requests schedule again; this does not itself run a
        // pending retry.
        paused = false;
        player.checkFrameReceived();
    }

    void pause() {
        paused = true;
        player.stopReconnect();
    }

    void setMute(boolean enable) {
        // Passes the flag to the player's reconnect rather than to toggleMute; PlayerManager calls
        // this with true when the network comes back.
        player.reconnect(enable);
    }

    @ObjectiveCName("stopPlay:")
    void stopPlay(final ActionCallback callback) {
        // Cancel any scheduled retry first so it cannot re-init the player after stopping.
        if (retryHandle != null) {
            taskRunner.cancel(retryHandle);
            retryHandle = null;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        // Guards the caller's callback so it runs at most once, whether the player answers, the
        // timeout fires, or both.
        final AtomicBoolean called = new AtomicBoolean(false);

        final ActionCallback cb = new ActionCallback() {
            @Override
            public void call() {
                if (called.compareAndSet(false, true)) {
                    callback.call();
                }
                latch.countDown();
            }
        };

        taskRunner.post(new Runnable() {
            @Override
            public void run() {
                player.stopPlay(cb);
            }
        });

        // Blocks this thread for up to 10 seconds, waiting for the player's stop callback to count
        // down the latch.
        if (!LatchUtils.awaitLatch(latch, 10000L)) {
            logger.error("PeerPlayer", "stopPlay timeout");
            // the player did not answer in time, finish anyway
            if (called.compareAndSet(false, true)) {
                callback.call();
            }
        }
    }

    @ObjectiveCName("toggleMute")
    void toggleMute(Boolean mute) {
        player.toggleMute(mute.booleanValue());
    }

    void updatePlayTarget(PlayTarget playTarget) {
        // Forwards the target when either side is null or the targets differ; an identical target
        // is only logged.
        if (this.playTarget == null || playTarget == null ||
                !this.playTarget.isSamePlayTarget(playTarget)) {
            player.updatePlayTarget(playTarget);
            this.playTarget = playTarget;
        } else {
            logger.severe("PeerPlayer", "updatePlayTarget for same target");
        }
    }

    PlayTarget getPlayTarget() {
        return playTarget;
    }

    public Player2 getPlayer() {
        return player;
    }

    @Override
    public void onReceiveVideoSuccess(PlayTarget playTarget) {
        // Reported once until onPrepared. The first success also resets the backoff, so the
        // next error retries at once.
        if (!startNotified) {
            retryDelay = 0;
            startNotified = true;
            listener.onReceiveVideoSuccess(playTarget);
        }
    }

    @Override
    public void onReceiveAudioSuccess(PlayTarget playTarget) {
        // Same one-shot pattern as video, with stopNotified serving as the audio flag.
        if (!stopNotified) {
            retryDelay = 0;
            stopNotified = true;
            listener.onReceiveAudioSuccess(playTarget);
        }
    }

    @Override
    public void onIAEvent(PlayTarget target, String errorMsg) {
        listener.onIAEvent(target, errorMsg);
    }

    @Override
    public void onPrepared() {
        // Re-arms both one-shot success notifications for the next playback.
        startNotified = false;
        stopNotified = false;
    }

    @Override
    public void onIJKNeedRetry(int retryCount) {
        // The logged URL is picked by play_stream_mode, used as a 1-based index into the URL list.
        logger.error("PeerPlayer", "onIJKNeedRetry " + retryCount + " " + playTarget.getUrl().get(playTarget.getPlay_stream_mode() - 1));
        if (paused) {
            retryPending = true;
        } else {
            // The delayed task checks paused again, since a pause may arrive during the wait.
            retryHandle = taskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (paused) {
                        retryPending = true;
                    } else {
                        retry();
                    }
                }
            }, retryDelay);

            // The backoff advances after scheduling, so this call used the old value: with 1000
            // and 8000, successive retries wait 0, 1000, 2000, 4000, 8000, 8000 ms.
            retryDelay = retryDelay == 0 ? initialRetryDelayMs : Math.min(maxRetryDelayMs, retryDelay * 2);
        }
    }

}
