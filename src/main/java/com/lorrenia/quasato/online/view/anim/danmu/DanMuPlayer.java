/*
 * Routes incoming danmu beans into three separate queues: normal ones to a Type1DanMuQueue,
 * special ones to a SystemDanMuQueue, and entry animations to a ListDanMuQueue. Each queue sits
 * behind a Kotlin Lazy built from a zero-argument factory. The constructor reads all three at once
 * to attach the finish listener, so every queue exists from construction on. stopAll clears the
 * three queues in turn.
 */
package com.lorrenia.quasato.online.view.anim.danmu;

import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.online.view.anim.danmu.queue.ListDanMuQueue;
import com.lorrenia.quasato.online.view.anim.danmu.queue.SystemDanMuQueue;
import com.lorrenia.quasato.online.view.anim.danmu.queue.Type1DanMuQueue;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DanMuPlayer {
    private final OnDanMuFinishListener finishListener;
    private final Lazy specialDanMuPlayer;// 特殊弹幕
    private final Lazy normalDanMuPlayer;// 普通弹幕队列
    private final Lazy enterAnimPlayer;// 进入动画


    /**
     * Each getter call forces its Lazy, so the queues are created here, and the one listener is
     * shared by all three.
     */
    public DanMuPlayer(OnDanMuFinishListener danMuDownBmpFinish) {
        this.finishListener = danMuDownBmpFinish;
        // The factories are shared singletons, but each Lazy invokes its factory once and caches
        // the result, so every DanMuPlayer owns its own three queues.
        specialDanMuPlayer = LazyKt.lazy(PlaySpecialDanMuFactory.instance);
        normalDanMuPlayer = LazyKt.lazy(PlayNormalDanMuFactory.instance);
        enterAnimPlayer = LazyKt.lazy(PlayEnterAnimFactory.instance);

        getPlaySpecialDanMu().setDownBmpFinishListener(finishListener);
        getPlayNormalDanMu().setDownBmpFinishListener(finishListener);
        getPlayEnterAnim().setDownBmpFinishListener(finishListener);

    }

    public void playNormal(DanMuBean danMuBean) {
        getPlayNormalDanMu().enqueue(danMuBean);
    }

    public void playSpecial(DanMuBean danMuBean) {
        getPlaySpecialDanMu().enqueue(danMuBean);
    }

    public void playEnter(DanMuBean danMuBean) {
        getPlayEnterAnim().enqueue(danMuBean);
    }

    /**
     * Empties all three queues. The player stays usable, since the same queue instances accept new
     * enqueue calls afterwards.
     */
    public final void stopAll() {
        getPlayNormalDanMu().clearAll();
        getPlaySpecialDanMu().clearAll();
        getPlayEnterAnim().clearAll();
    }

    /**
     * Lambda(0) marks a zero-arity function for Kotlin. invoke builds a new queue each time it is
     * called, and the Lazy above calls it only once.
     */
    static final class PlaySpecialDanMuFactory extends Lambda implements Function0 {
        public static final PlaySpecialDanMuFactory instance = new PlaySpecialDanMuFactory();
        PlaySpecialDanMuFactory() {
            super(0);
        }

        @Override
        public SystemDanMuQueue invoke() {
            return this.create();
        }
        public final SystemDanMuQueue create() {
            return new SystemDanMuQueue();
        }
    }

    static final class PlayNormalDanMuFactory extends Lambda implements Function0 {
        public static final PlayNormalDanMuFactory instance = new PlayNormalDanMuFactory();
        PlayNormalDanMuFactory() {
            super(0);
        }

        @Override
        public Type1DanMuQueue invoke() {
            return this.create();
        }
        public final Type1DanMuQueue create() {
            return new Type1DanMuQueue();
        }
    }

    static final class PlayEnterAnimFactory extends Lambda implements Function0 {
        public static final PlayEnterAnimFactory instance = new PlayEnterAnimFactory();
        PlayEnterAnimFactory() {
            super(0);
        }

        @Override
        public ListDanMuQueue invoke() {
            return this.create();
        }
        public final ListDanMuQueue create() {
            return new ListDanMuQueue();
        }
    }

    private SystemDanMuQueue getPlaySpecialDanMu() {
        // The cast matches the type that PlaySpecialDanMuFactory returns. The other two getters
        // follow the same pattern.
        return (SystemDanMuQueue) this.specialDanMuPlayer.getValue();
    }

    private Type1DanMuQueue getPlayNormalDanMu() {
        return (Type1DanMuQueue) this.normalDanMuPlayer.getValue();
    }

    private ListDanMuQueue getPlayEnterAnim() {
        return (ListDanMuQueue) this.enterAnimPlayer.getValue();
    }

    public interface OnDanMuFinishListener {
        /**
         * Receives the danmu type code together with its bean when a queue reports that a danmu
         * finished.
         */
        void onDanMuFinished(int danMuType, DanMuBean danMuBean);
    }
}
