/*
 * Supplies the lazy initializer for DanMuQueue's pending queue: the shared INSTANCE builds a fresh
 * empty ConcurrentLinkedQueue on each invoke, so every queue gets its own.
 */
package com.lorrenia.quasato.online.view.anim.danmu.queue;

import com.lorrenia.quasato.online.bean.danmu.DanMuBean;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QueueFactory extends Lambda implements Function0 {

    public static final QueueFactory INSTANCE = new QueueFactory();

    QueueFactory() {
        super(0);
    }

    @Override
    public final ConcurrentLinkedQueue<DanMuBean> invoke() {
        return new ConcurrentLinkedQueue<>();
    }
}
