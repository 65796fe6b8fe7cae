/*
 * Counts down once per second on the handler's thread, reporting seconds left through onTick and
 * then calling onFinished once. reset sets a server-clock start time in ms and a total in ticks.
 * start posts the first tick. Each tick reschedules the next with a delay measured against
 * ServerClock, so timing stays anchored to startTime instead of drifting with handler latency.
 * stop clears running and drops any pending tick.
 */
package com.lorrenia.livelib.room.pk;

import android.os.Message;

import com.lorrenia.quasato.general.handler.WeakFragmentHandler;
import com.lorrenia.quasato.online.smgateway.ServerClock;

public final class PkCountdownTimer extends WeakFragmentHandler<PkCountdownTimer.CountdownListener> {
    private boolean running;
    private long startTime;
    /**
     * Total number of one-second ticks; it is compared against the elapsedTime tick count, not
     * against milliseconds.
     */
    private long totalTime;
    private long elapsedTime;

    public PkCountdownTimer(CountdownListener referent) {
        super(referent);
    }

    /**
     * Only stores the values and does not stop a running countdown, so a live timer picks up the
     * new start and total on its next tick.
     */
    public final void reset(long starTime, long totalTime) {
        this.startTime = starTime;
        this.totalTime = totalTime;
        elapsedTime = 0;
    }

    public final void start() {
        if (!running) {
            running = true;
            elapsedTime = 0;
            sendEmptyMessage(0);
        }
    }

    public final void stop() {
        if (running) {
            running = false;
            elapsedTime = 0;
            removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void handleMessage(Message msg, CountdownListener referent) {
        if (msg != null && msg.what == 0) {
            long timeLeft = totalTime - elapsedTime;
            // The check is "< 0" rather than "<= 0", so a total of 3 reports 3, 2, 1, 0 and
            // finishes on the fifth message.
            if (timeLeft < 0) {
                // Stopping first removes pending ticks and clears running, so the listener can
                // call start() again from onFinished.
                stop();
                referent.onFinished();
            } else {
                referent.onTick(timeLeft);
                elapsedTime++;
                // Target time is startTime + elapsedTime seconds. Example: startTime 10000,
                // elapsedTime now 3, server time 12900 gives a 100 ms delay. A late tick gets a
                // negative delay, which Handler treats as zero, so the next tick runs at once.
                long delay = elapsedTime * 1000 - (ServerClock.INSTANCE.getServerTimeMillis() - startTime);
                sendEmptyMessageDelayed(0, delay);
            }
        }
    }

    public interface CountdownListener {
        void onTick(long timeLeft);

        void onFinished();
    }
}
