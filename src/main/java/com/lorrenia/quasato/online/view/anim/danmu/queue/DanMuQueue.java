/*
 * Serializes danmu display so each queue shows one item at a time. enqueue adds an item to a
 * lazily built concurrent queue, and playNextDanMu polls it, sets isPlaying and hands it to the
 * subclass's dispatch when nothing is playing. The bitmap manager built with this queue as its
 * listener reports back through onDanMuReady. That method passes the display type to the finish
 * listener and starts a 5- or 7-second timer, whose callback clears isPlaying and dispatches the
 * next item. clearAll empties the queue, disposes the latest timer and releases the manager.
 */
package com.lorrenia.quasato.online.view.anim.danmu.queue;

import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimHelper;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuBitmapManager;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuPlayer.OnDanMuFinishListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class DanMuQueue implements DanMuBitmapManager.DanMuListener {

    public static final Companion Companion = new Companion(null);
    /**
     * Created on first use through the shared QueueFactory, which builds a new empty
     * ConcurrentLinkedQueue for each DanMuQueue.
     */
    private final Lazy danMuQueue = LazyKt.lazy((Function0) QueueFactory.INSTANCE);
    /**
     * Built on first use with this queue as its DanMuListener, so the manager's callbacks arrive
     * at onDanMuReady.
     */
    private final Lazy downBmpManager = LazyKt.lazy((Function0) new DownBmpManagerFactory(this));
    private OnDanMuFinishListener downBmpFinishListener;
    private Disposable subscription;
    /**
     * True from dispatch until the delay timer fires; playNextDanMu and the timer callback read
     * and write it under this object's monitor.
     */
    private boolean isPlaying = false;

    public final void setDownBmpFinishListener(OnDanMuFinishListener danMuDownBmpFinish) {
        downBmpFinishListener = danMuDownBmpFinish;
    }

    public final void enqueue(DanMuBean danMuBean) {
        addToQueue(danMuBean);
        playNextDanMu();
    }

    public void clearAll() {
        getDanMuQueue().clear();
        if (subscription != null) {
            Disposable current = subscription;
            if (current != null && !current.isDisposed()) {
                Disposable toDispose = subscription;
                if (toDispose != null) {
                    toDispose.dispose();
                }
            }
        }
        getDownBmpManager().release();
        // Resetting the flag lets the next enqueue dispatch at once instead of waiting for the
        // timer just disposed.
        isPlaying = false;
    }

    protected void addToQueue(DanMuBean danMuBean) {
        // Drops the oldest item when the backlog is full: at 101 items one is polled before the
        // add, so this path never grows the queue past 101.
        if (getDanMuQueue().size() > 100) {
            getDanMuQueue().poll();
        }
        getDanMuQueue().add(danMuBean);
    }

    protected final ConcurrentLinkedQueue<DanMuBean> getDanMuQueue() {
        return (ConcurrentLinkedQueue) danMuQueue.getValue();
    }

    protected final DanMuBitmapManager getDownBmpManager() {
        return (DanMuBitmapManager) downBmpManager.getValue();
    }

    protected abstract void dispatch(DanMuBean danMuBean);

    /**
     * Synchronized on this queue, the same monitor the timer callback takes, so two threads cannot
     * both see isPlaying false and dispatch two items.
     */
    private final synchronized void playNextDanMu() {
        if (!isPlaying && !getDanMuQueue().isEmpty()) {
            DanMuBean nextDanMu = (DanMuBean) getDanMuQueue().poll();
            if (nextDanMu != null) {
                isPlaying = true;
                dispatch(nextDanMu);
            }
        }
    }

    @Override
    public void onDanMuReady(DanMuBean danMuBean) {
        Intrinsics.checkParameterIsNotNull(danMuBean, "danMuBean");
        long delaySeconds = 5L;
        int displayType;
        // Enter and static types stay 5 seconds with display types 3 and 2, normal types 7 seconds
        // with type 1, and any other type 5 seconds with type 4.
        if (DanMuAnimHelper.isEnterType(danMuBean.getDanMuType())) {
            delaySeconds = 5L;
            displayType = 3;
        } else if (DanMuAnimHelper.isStaticType(danMuBean.getDanMuType())) {
            delaySeconds = 5L;
            displayType = 2;
        } else if (DanMuAnimHelper.isNormalType(danMuBean.getDanMuType())) {
            delaySeconds = 7L;
            displayType = 1;
        } else {
            displayType = 4;
        }
        OnDanMuFinishListener onDanMuFinishListener = downBmpFinishListener;
        if (onDanMuFinishListener != null) {
            onDanMuFinishListener.onDanMuFinished(displayType, danMuBean);
        }
        // Once the current danmu has been shown long enough, release the slot and play the next one.
        subscription = Observable.just("").delay(delaySeconds, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object it) {
                // Observable.delay emits on RxJava's computation scheduler by default, so this
                // callback, and any dispatch it triggers, runs off the caller's thread.
                synchronized (DanMuQueue.this) {
                    isPlaying = false;
                    playNextDanMu();
                }
            }
        });
    }

    static final class DownBmpManagerFactory extends Lambda implements Function0 {
        final DanMuQueue queue;

        DownBmpManagerFactory(DanMuQueue queue) {
            super(0);
            this.queue = queue;
        }

        @Override
        public final DanMuBitmapManager invoke() {
            return new DanMuBitmapManager((DanMuBitmapManager.DanMuListener) this.queue);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
