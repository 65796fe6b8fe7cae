/*
 * Turns the system's ACTION_USER_PRESENT broadcast, sent when the user unlocks the device, into an
 * Observable event carrying 3. One static receiver is registered on the application context when
 * the first observer is added, and unregistered when the last is removed. Each broadcast marks the
 * notifier changed, then notifies the observers. PushNotificationQueue is the observer here.
 */
package com.lorrenia.quasato.push.positionmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorrenia.framework.App;

import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class UserPresentNotifier extends Observable {
    public static final UserPresentNotifier instance = new UserPresentNotifier();
    /**
     * Shared by the singleton; its registered flag keeps register and unregister from running
     * twice in a row.
     */
    private static final UserPresentReceiver receiver = new UserPresentReceiver();

    private UserPresentNotifier() {
    }

    /**
     * Calls the protected setChanged for the nested receiver; notifyObservers does nothing unless
     * it ran first.
     */
    public static final void markChanged(UserPresentNotifier notifier) {
        notifier.setChanged();
    }

    private static final class UserPresentReceiver extends BroadcastReceiver {
        private boolean registered;

        public UserPresentReceiver() {
        }

        public final boolean isRegistered() {
            return this.registered;
        }

        public final void unregister(Context context) {
            if (context != null) {
                context.unregisterReceiver((BroadcastReceiver) this);
                this.registered = false;
            }
        }

        public final void register(Context context) {
            if (context != null) {
                IntentFilter lockScreenFilter = new IntentFilter();
                lockScreenFilter.addAction(Intent.ACTION_USER_PRESENT);
                lockScreenFilter.setPriority(999);
                context.registerReceiver((BroadcastReceiver) this, lockScreenFilter);
                this.registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            // Must come before notifyObservers, which otherwise returns without calling anyone and
            // clears the flag when it does notify.
            UserPresentNotifier.markChanged(UserPresentNotifier.instance);
            String it = intent.getAction();
            if (it != null) {
                switch (it) {
                    case Intent.ACTION_USER_PRESENT:
                        // 3: the user unlocked the device
                        UserPresentNotifier.instance.notifyObservers(Integer.valueOf(3));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        super.addObserver(observer);
        // After super.addObserver the count is at least one, so the first observer registers the
        // receiver. If App.INSTANCE is null, register does nothing, the flag stays false, and the
        // next addObserver tries again.
        if (countObservers() > 0 && !receiver.isRegistered()) {
            receiver.register(App.INSTANCE);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        super.deleteObserver(observer);
        // Unregisters only when no observers remain; a null App.INSTANCE leaves it registered.
        if (countObservers() == 0 && receiver.isRegistered()) {
            receiver.unregister(App.INSTANCE);
        }
    }
}
