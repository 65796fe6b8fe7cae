/*
 * Holds one pending push notification with the id it is posted under, a business type and a
 * priority. The business type picks the listener and the timing rule in PushNotificationQueue. The
 * ordering makes a PriorityBlockingQueue hand out the highest priority first and, among equal
 * priorities, the entry with the larger notification.when first. Equality and hashing use all four
 * fields.
 */
package com.lorrenia.quasato.push.positionmanage;

import android.app.Notification;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationCacheModel implements Comparable {

    public static final Companion Companion = new Companion(null);

    /**
     * Passed to NotificationManager.notify as the notification id, and matched against the push id
     * by removeByPushId.
     */
    public int notificationId;

    public Notification notification;

    /**
     * PushNotificationQueue dispatches types 1 and 2; NotificationPoster.post always uses 2.
     */
    public int businessType;

    /**
     * Larger sorts earlier; NotificationPoster.priorityForMediaType supplies the values.
     */
    public int priority;

    public NotificationCacheModel(int notificationId, Notification notification, int businessType, int priority) {
        Intrinsics.checkParameterIsNotNull(notification, "notification");
        this.notificationId = notificationId;
        this.notification = notification;
        this.businessType = businessType;
        this.priority = priority;
    }

    // Higher priority first; within the same priority, the newer notification first.
    public int compareWith(NotificationCacheModel other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        int res = 0;
        // A negative result places this entry earlier, so the lower priority returns 1 and sinks.
        // Example: priorities 90 against 110 give 1, so the 110 entry is polled first.
        if (this.priority < other.priority) {
            res = 1;
        } else if (this.priority == other.priority) {
            // Equal priorities with equal when give 0, and the queue then orders the pair in no
            // fixed way.
            if (this.notification.when < other.notification.when) {
                res = 1;
            } else if (this.notification.when > other.notification.when) {
                res = -1;
            }
        } else {
            res = -1;
        }
        return res;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NotificationCacheModel)) return false;
        NotificationCacheModel it = (NotificationCacheModel) other;
        return (this.notificationId == it.notificationId) && Intrinsics.areEqual(this.notification, it.notification) && (this.businessType == it.businessType) && (this.priority == it.priority);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal models hash alike.
        return ((this.notificationId * 31 + (this.notification != null ? this.notification.hashCode() : 0)) * 31 + this.businessType) * 31 + this.priority;
    }

    @Override
    public String toString() {
        return "NotificationCacheModel(id=" + this.notificationId + ", notification=" + this.notification + ", businessType=" + this.businessType + ", priority=" + this.priority + ")";
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for any other type; the queue only holds these models.
        return compareWith((NotificationCacheModel) o);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
