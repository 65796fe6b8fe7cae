/*
 * Produces a repeating tick: scheduleLine posts a message carrying a lyric time after interval
 * milliseconds (70 by default), and each delivery reposts the same time and then calls onTick,
 * until cancel() removes the pending message.
 */
package com.lorrenia.quasato.general.recorder;

import android.os.Handler;
import android.os.Message;

public class LyricLineTimer implements Handler.Callback {
    private Handler handler;
    private int interval;
    private LyricTickListener listener;

    public LyricLineTimer() {
        this(70);
    }

    public LyricLineTimer(int interval) {
        this.interval = interval;
        // The Handler is bound to the looper of the constructing thread, so ticks run there.
        this.handler = new Handler(this);
    }

    public void setListener(LyricTickListener listener) {
        this.listener = listener;
    }

    public void scheduleLine(long lyricTime) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = lyricTime;
        handler.sendMessageDelayed(message, interval);
    }

    public void cancel() {
        handler.removeMessages(1);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Reschedule before onTick so the tick repeats every interval until cancelled,
                // also by a cancel() from onTick
                handler.removeMessages(1);
                // Because pending messages were just removed, two earlier scheduleLine calls
                // collapse into one chain of ticks; the time carried never changes from tick to
                // tick.
                scheduleLine(msg.obj == null ? 0 : (long) msg.obj);
                if (listener != null) {
                    listener.onTick(msg.obj == null ? 0 : (long) msg.obj);
                }
                break;
        }
        return true;
    }

    public interface LyricTickListener {
        void onTick(Long lyricTime);
    }
}
