/*
 * Supplies the lazy initializer for PushNotificationQueue's shared queue. invoke builds an empty,
 * unbounded PriorityBlockingQueue ordered by NotificationCacheModel's compareTo.
 */
package com.lorrenia.quasato.push.positionmanage;

import java.util.concurrent.PriorityBlockingQueue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QueueFactory extends Lambda implements Function0 {
    public static final QueueFactory instance = new QueueFactory();

    @Override
    public Object invoke() {
        return this.createQueue();
    }

    public final PriorityBlockingQueue<NotificationCacheModel> createQueue() {
        return new PriorityBlockingQueue<>();
    }

    QueueFactory() {
        // Lambda takes the function's arity, which is zero for Function0.
        super(0);
    }
}
