/*
 * Passes app foreground and background changes from AppForegroundManager to the event bus as
 * ForegroundChangeEvent(true) or ForegroundChangeEvent(false). The single shared instance sends
 * nothing until setMonitoring(true) registers it, and setMonitoring(false) detaches it.
 */
package com.lorrenia.quasato.live.monitor;

import android.util.Log;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.liveinterfacelib.event.ForegroundChangeEvent;
import com.lorrenia.quasato.util.AppForegroundManager;

/**
 * 前后台状态变化监听器
 */
public final class LiveForegroundMonitor implements AppForegroundManager.ForegroundObserver {

    private static String TAG = "LiveForegroundMonitor";
    public static final LiveForegroundMonitor instance = new LiveForegroundMonitor();

    private LiveForegroundMonitor() {
    }

    /**
     * 启动或停止监听
     */
    public final void setMonitoring(boolean start) {
        if (start) {
            registerListener(true);
        } else {
            registerListener(false);
        }
    }

    /**
     * Any exception from registering or unregistering is caught and ignored, so callers get no
     * sign of failure.
     */
    private final void registerListener(boolean register) {
        try {
            if (register) {
                AppForegroundManager.getInstance().registerObserver(this);
            } else {
                AppForegroundManager.getInstance().unregisterObserver(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onForeground(long startTimeSec) {
        Log.d(TAG, "LiveForegroundMonitor,onBecameForeground,startTimeSec:" + startTimeSec);
        // Only the direction reaches the bus; the timestamps are logged but not passed on.
        EventBus.getInstance().post(new ForegroundChangeEvent(true));
    }

    @Override
    public void onBackground(long startTimeSec, long endTimeSec) {
        Log.d(TAG, "LiveForegroundMonitor,onBecameBackground,startTimeSec:" + startTimeSec + ",endTimeSec:" + endTimeSec);
        EventBus.getInstance().post(new ForegroundChangeEvent(false));
    }
}
