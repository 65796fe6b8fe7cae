/*
 * Keeps pending notifications in one process-wide priority queue and hands at most one to a
 * listener each time the device is unlocked. Class initialisation subscribes the singleton to
 * UserPresentNotifier, whose unlock event (argument 3) triggers dispatchNext. dispatchNext polls
 * the head, applies the timing rule for its business type, and passes a deliverable entry to the
 * listener registered for that type. The listener map and the lazily built queue are static and
 * shared. removeByPushId drops an entry when its notification is dismissed.
 */
package com.lorrenia.quasato.push.positionmanage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.PriorityBlockingQueue;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PushNotificationQueue implements Observer {
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PushNotificationQueue.class), "notificationCacheQueue", "getNotificationCacheQueue()Ljava/util/concurrent/PriorityBlockingQueue;"))};
    public static final PushNotificationQueue instance = new PushNotificationQueue();
    /**
     * Kotlin's lazy, synchronized by default, has QueueFactory build the queue on first access.
     */
    private static final Lazy notificationCacheQueueDelegate = LazyKt.lazy((Function0) QueueFactory.instance);
    /**
     * One listener per business type; registering again for a type replaces the earlier one.
     */
    private static final HashMap<Integer, PushNotificationQueue.NotificationListener> listeners = new HashMap<>();

    static {
        // Runs once when the class loads, so touching instance is enough to start listening for
        // unlocks.
        instance.subscribeToUserPresent();
    }

    private PushNotificationQueue() {
    }

    public final void enqueue(NotificationCacheModel notificationCacheModel) {
        Intrinsics.checkParameterIsNotNull(notificationCacheModel, "notificationCacheModel");
        // offer on this unbounded queue never blocks, and duplicate entries are kept.
        this.getNotificationCacheQueue().offer(notificationCacheModel);
    }

    public final void registerListener(int businessType, PushNotificationQueue.NotificationListener notificationListener) {
        Intrinsics.checkParameterIsNotNull(notificationListener, "notificationListener");
        listeners.put(businessType, notificationListener);
    }

    public final void unregisterListener(int businessType) {
        listeners.remove(businessType);
    }

    public final void subscribeToUserPresent() {
        UserPresentNotifier.instance.addObserver((Observer) this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // 3: the user unlocked the device
        if (Intrinsics.areEqual(arg, Integer.valueOf(3))) {
            this.dispatchNext();
        }

    }

    /**
     * Polls the head, and does nothing on an empty queue. A type 1 head not yet due is put back
     * and the next entry is used instead. Stale type 2 entries are dropped, and the method
     * recurses until it finds a deliverable entry or the queue is empty. A type 1 entry not yet
     * due is re-queued. Entries of any other type are dropped without being shown.
     */
    private final void dispatchNext() {
        NotificationCacheModel tempNotification = (NotificationCacheModel) this.getNotificationCacheQueue().poll();
        if (tempNotification != null) {
            NotificationCacheModel notificationModel;
            // a type 1 notification that is not due yet goes back and the next one is taken
            if (tempNotification.businessType == 1
                && !this.isDeliverable(tempNotification)) {
                // Polling before putting tempNotification back keeps the same entry from being
                // taken twice. If it was the only entry, this returns null and nothing is
                // dispatched.
                notificationModel = (NotificationCacheModel) this.getNotificationCacheQueue().poll();
                this.enqueue(tempNotification);
            } else {
                notificationModel = tempNotification;
            }

            Integer integer;
            if (notificationModel != null) {
                integer = notificationModel.businessType;
            } else {
                integer = null;
            }

            if (integer != null && integer == 2) {
                if (this.isDeliverable(notificationModel)) {
                    PushNotificationQueue.NotificationListener listener = listeners.get(2);
                    if (listener != null) {
                        listener.onNotification(notificationModel);
                    }
                } else {
                    // Adds one stack frame per stale type 2 entry at the head.
                    this.dispatchNext();
                }
            } else if (integer != null && integer == 1 && this.isDeliverable(notificationModel)) {
                PushNotificationQueue.NotificationListener listener = listeners.get(1);
                if (listener != null) {
                    listener.onNotification(notificationModel);
                }
            } else if (integer != null && integer == 1) {
                // Reached when the chosen entry is type 1 and not yet due; it waits for a later
                // unlock.
                this.enqueue(notificationModel);
            }

        }

    }

    // Type 1 is shown only once an hour has passed, type 2 only within a day.
    private final boolean isDeliverable(NotificationCacheModel notificationModel) {
        boolean deliverable;
        switch (notificationModel.businessType) {
            case 1:
                // Example: when set exactly 3,600,000 ms ago passes, and one millisecond later
                // than that does not.
                deliverable = System.currentTimeMillis() - notificationModel.notification.when >= 3600000L;
                break;
            case 2:
                // Since onNotification resets when to now, a type 2 entry that has been shown
                // stays deliverable for another 86,400,000 ms.
                deliverable = System.currentTimeMillis() - notificationModel.notification.when <= 86400000L;
                break;
            default:
                // Any other business type is never deliverable.
                deliverable = false;
        }

        return deliverable;
    }

    /**
     * Removes only the first entry whose notificationId equals pushId, even if several share it.
     * The iterator walks a snapshot, so entries added meanwhile are not seen. With no match,
     * remove gets null, which the queue treats as not found, leaving it unchanged.
     */
    public final void removeByPushId(int pushId) {
        PriorityBlockingQueue<NotificationCacheModel> queue = getNotificationCacheQueue();
        Iterator iterator = ((Iterable) this.getNotificationCacheQueue()).iterator();

        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            Object element = iterator.next();
            NotificationCacheModel it = (NotificationCacheModel) element;
            if (it.notificationId == pushId) {
                found = element;
                break;
            }
        } while (true);

        queue.remove(found);
    }

    /**
     * Every access goes through the lazy delegate, so the first caller creates the queue.
     */
    public final PriorityBlockingQueue<NotificationCacheModel> getNotificationCacheQueue() {
        Lazy delegate = notificationCacheQueueDelegate;
        KProperty property = $$delegatedProperties[0];
        return (PriorityBlockingQueue) delegate.getValue();
    }

    /**
     * Called from dispatchNext, on the thread that runs UserPresentNotifier's receiver;
     * NotificationPoster implements it for type 2.
     */
    public interface NotificationListener {
        void onNotification(NotificationCacheModel notificationCacheModel);
    }
}
