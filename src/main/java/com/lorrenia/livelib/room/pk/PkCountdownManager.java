/*
 * Drives one PkCountdownTimer for a running PK, using start, punish and stop times from a
 * PkNotifyBean. applyNotifyBean must run first, because calculateCountdown reads those times.
 * startCountdown creates the timer, takes its status from LivePKRoleManager and counts either to
 * the punish time or to the stop time. startPunishCountdown re-aims an existing timer, and
 * releaseTimer drops it so the next start builds a new one.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.livelib.bean.PkNotifyBean;
import com.lorrenia.quasato.online.smgateway.ServerClock;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pk倒计时管理类
 */

public final class PkCountdownManager {
    private final String tag;
    /**
     * Status string exposed to callers; set at construction, on each startCountdown and on
     * startPunishCountdown.
     */
    private String status;

    private PkCountdownTimer countdownTimer;
    private long startTime;
    private long punishTime;
    private long stopTime;

    private PkCountdownTimer.CountdownListener listener;

    public PkCountdownManager(PkCountdownTimer.CountdownListener countdownListener) {
        Intrinsics.checkParameterIsNotNull(countdownListener, "mCountdownListener");
        listener = countdownListener;
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this.javaClass.simpleName");
        tag = simpleName;
        status = "pk_status_not_in_pk";
    }

    public final String getStatus() {
        return status;
    }

    /**
     * 释放Pk倒计时
     */
    public final void releaseTimer() {
        PkCountdownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.stop();
        }
        // Dropped so the next startCountdown creates a new timer; startPunishCountdown does
        // nothing while this is null.
        this.countdownTimer = null;
    }

    public final void applyNotifyBean(PkNotifyBean notifyBean) {
        Intrinsics.checkParameterIsNotNull(notifyBean, "notifyBean");
        // The bean holds seconds; they are stored as milliseconds to compare with ServerClock.
        startTime = notifyBean.getStartTime() * 1000;
        punishTime = notifyBean.getPunishTime() * 1000;
        stopTime = notifyBean.getStopTime() * 1000;
    }

    /**
     * 计算Pk倒计时
     */
    private long calculateCountdown() {
        long curTime = ServerClock.INSTANCE.getServerTimeMillis();
        LogUtils2.log(tag, "calCurCountdownTime curTime: " + curTime + " mStartTime: " + startTime + " mPunishTime: " + punishTime + " mStopTime: " + stopTime);
        // The count runs to stopTime before the start or once within 1 s of punishTime, and to
        // punishTime otherwise. For example, with start 100000, punish 400000 and stop 500000,
        // now=200000 gives 200000 ms and now=399500 gives 100500 ms. The result is not clamped at
        // zero.
        long curCountdownTime = (startTime > curTime || punishTime - 1000 < curTime) ? (stopTime - curTime) : (punishTime - curTime);
        LogUtils2.log(tag, "calCurCountdownTime curCountdownTime: " + curCountdownTime);
        return curCountdownTime;
    }

    /**
     * 开启Pk倒计时
     */
    public final void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new PkCountdownTimer(listener);
        }
        status = LivePKRoleManager.Companion.getInstance().getPkStatus();
        if (countdownTimer != null) {
            // Milliseconds are truncated to whole seconds before the timer is reset with the
            // current server time.
            countdownTimer.reset(ServerClock.INSTANCE.getServerTimeMillis(), calculateCountdown() / 1000);
        }
        if (countdownTimer != null) {
            countdownTimer.start();
        }
    }

    /**
     * 开启惩罚倒计时
     */
    public final void startPunishCountdown() {
        // Only re-aims a timer made by startCountdown; after releaseTimer, or before any start,
        // only the status changes.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        status = "pk_status_punish";
        if (countdownTimer != null) {
            countdownTimer.reset(ServerClock.INSTANCE.getServerTimeMillis(), calculateCountdown() / 1000);
        }
        if (countdownTimer != null) {
            countdownTimer.start();
        }
    }

    /**
     * 暂停Pk倒计时
     */
    public final void pauseCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }
}
