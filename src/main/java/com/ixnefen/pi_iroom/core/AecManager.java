/*
 * Decides when acoustic echo cancellation is on and drives the matching audio route. start begins
 * device tracking through AudioDeviceManager, passing itself as the callback, but only when not
 * disabled and when group chat is enabled. Device changes then flow through onAudioDeviceChanged
 * to the executor, which notifies the peer callback and recomputes AEC in updateRoute.
 * setAecEnabled is the only method that changes the AEC flag; it switches the route and informs
 * the AecListener and the peer callback. All state changes after construction happen under the
 * object's lock.
 */
package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.AecListener;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.GroupChatChecker;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.MainExecutor;

import java.util.concurrent.Executor;

/**
 * 管理回声消除（AEC）状态和音频路由
 */
class AecManager implements AudioDeviceManager.Callback {

    private final GroupChatChecker groupChatChecker;

    private final AudioDeviceManager audioDeviceManager;

    private final Logger logger;

    private final MainExecutor taskRunner;

    private final Executor executor;

    // 应用层是否禁用了回声消除功能
    private final boolean disabled;

    private final PIiRoomShared.PeerCallback peerCallback;

    /**
     * Last device reported by AudioDeviceManager. It is NONE until the first callback, and
     * isSpeakerRoute treats NONE as a speaker route.
     */
    private AudioDeviceManager.AudioDevice audioDevice = AudioDeviceManager.AudioDevice.NONE;

    /**
     * Set only when start took the group chat path, so stop skips its teardown after the
     * forced-speaker path.
     */
    private boolean started;

    private boolean aecEnabled;

    private int routeMode;

    private boolean autoRoute;

    private AecListener aecListener;

    AecManager(GroupChatChecker groupChatChecker, AudioDeviceManager audioDeviceManager,
            Logger logger, MainExecutor taskRunner, Executor executor, boolean disabled,
            boolean autoRoute, PIiRoomShared.PeerCallback callback) {
        this.groupChatChecker = groupChatChecker;
        this.audioDeviceManager = audioDeviceManager;
        this.logger = logger;
        this.taskRunner = taskRunner;
        this.executor = executor;
        this.disabled = disabled;
        this.autoRoute = autoRoute;
        this.peerCallback = callback;
    }

    synchronized void start(boolean preferSpeaker) {
        if (disabled) {
            return;
        }

        // Without group chat no device tracking starts, and started stays false.
        if (groupChatChecker.isGroupChatEnabled()) {
            audioDeviceManager.start(preferSpeaker, this);
            started = true;
            // Re-applies an AEC state that was enabled before start, such as one stored while no
            // listener was attached.
            if (aecEnabled && aecListener != null) {
                audioDeviceManager.changeAudioRoute(true);
                aecListener.toggleAec(true);
            }
        } else {
            // 设备是否接入耳机，都强制播放到扬声器
            audioDeviceManager.setSpeakerphoneOn();
        }
    }

    synchronized void stop() {
        if (disabled || !groupChatChecker.isGroupChatEnabled() || !started) {
            return;
        }
        // AEC is turned off before the listener is cleared, so the listener and the route still
        // see the off state and the peer callback is notified.
        setAecEnabled(false);

        // The device manager is stopped later on the main executor, while started and the listener
        // are cleared at once.
        taskRunner.post(new Runnable() {
            @Override
            public void run() {
                audioDeviceManager.stop();
            }
        });

        started = false;
        aecListener = null;
    }

    synchronized void setAutoRoute(boolean auto) {
        this.autoRoute = auto;
    }

    synchronized void setAecEnabled(boolean enabled) {
        // Acts only on a change, so repeating the same value sends no callbacks. The peer callback
        // is told even when no listener is attached.
        if (aecEnabled != enabled) {
            aecEnabled = enabled;
            if (aecListener != null) {
                audioDeviceManager.changeAudioRoute(enabled);
                aecListener.toggleAec(enabled);
            }
            peerCallback.onAecStatusChanged(enabled);
        }
    }

    synchronized void setAecListener(AecListener l) {
        this.aecListener = l;
    }

    synchronized boolean isSpeakerRoute() {
        switch (audioDevice) {
            case WIRED_HEADSET:
            case BLUETOOTH:
                return false;
            default:
                return true;
        }
    }

    // 无耳机 强制打开 aec
    // 有耳机 需要根据路由策略来
    @Override
    public synchronized void onAudioDeviceChanged(AudioDeviceManager.AudioDevice audioDevice) {
        logger.severe("AecManager", "onAudioDeviceChanged: " + audioDevice);
        this.audioDevice = audioDevice;
        // The runnable reads the field when it runs rather than using the argument, so it reports
        // whatever device is current at that time. updateRoute then takes the lock again on the
        // executor thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                peerCallback.onAudioDeviceChanged(AecManager.this.audioDevice);
                updateRoute();
            }
        });
    }

    synchronized void setRouteMode(int mode) {
        this.routeMode = mode;
    }

    private synchronized void updateRoute() {
        // With autoRoute off, a device change leaves the AEC state as it is.
        if (!autoRoute) {
            return;
        }
        // Only route mode 3 lets AEC turn on; any other mode forces it off. Example: mode 3 with
        // no headset enables AEC, while mode 3 with Bluetooth disables it.
        if (routeMode != 3) {
            setAecEnabled(false);
        } else {
            switch (audioDevice) {
                case WIRED_HEADSET:
                case BLUETOOTH:
                    setAecEnabled(false);
                    break;
                default:
                    setAecEnabled(true);
                    break;
            }
        }
    }
}
