/*
 * Keeps an ordered list of BaseDelegate instances, sends lifecycle calls to each in insertion
 * order, and relays Message objects among them on the main thread. Messages are posted to a
 * main-looper Handler rather than delivered inline, so a send returns before any delegate sees it.
 * destroy should be the last call: it drops pending posts, nulls the handler so later sends are
 * ignored, and then calls onDestroy on each delegate.
 */
package com.lorrenia.livelib.presenter2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class DelegateManager {
    /**
     * Bound to the main looper; forwardMessage and broadcastMessage check it for null, which is
     * its state after destroy.
     */
    protected Handler handler = null;
    protected List<BaseDelegate> delegates = new ArrayList<>();

    public DelegateManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void addDelegate(BaseDelegate dg) {
        delegates.add(dg);
    }

    public void clearDelegates() {
        delegates.clear();
    }

    public void pauseAll() {
        for (BaseDelegate dg : delegates) {
            dg.onPause();
        }
    }

    public void resumeAll() {
        for (BaseDelegate dg : delegates) {
            dg.onResume();
        }
    }

    public void startAll() {
        for (BaseDelegate dg : delegates) {
            dg.onStart();
        }
    }

    public void stopAll() {
        for (BaseDelegate dg : delegates) {
            dg.onStop();
        }
    }

    /**
     * A null token removes every pending callback and message, so posted deliveries that have not
     * run yet are never made; the delegate list is left in place, not cleared.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (delegates != null && !delegates.isEmpty()) {
            for (BaseDelegate dg : delegates) {
                dg.onDestroy();
            }
        }
    }

    // Delivers the message on the main thread to every delegate except the sender
    public void forwardMessage(BaseDelegate src, Message msg) {
        if (handler != null && delegates != null && !delegates.isEmpty()) {
            // The list is read when the runnable runs, not when it is posted, so delegates added
            // or cleared in between change who receives the message.
            handler.post(() -> {
                if (delegates != null && !delegates.isEmpty()) {
                    for (BaseDelegate dg : delegates) {
                        if (dg != null && (dg instanceof BaseDelegate) && dg != src) {
                            dg.handleMessage(src, msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Like forwardMessage but delivers to every non-null delegate, the sender included, passing
     * null as the source.
     */
    public void broadcastMessage(Message msg) {
        if (handler != null && delegates != null && !delegates.isEmpty()) {
            handler.post(() -> {
                for (BaseDelegate dg : delegates) {
                    if (dg != null) {
                        dg.handleMessage(null, msg);
                    }
                }
            });
        }
    }
}
