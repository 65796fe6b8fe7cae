package com.lorrenia.quasato.user.checkIn;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.model.CheckInEvent;
import com.lorrenia.quasato.user.model.CheckInModel;

import io.reactivex.functions.Consumer;

/**
 * Stateless shared instance used as a doOnNext hook to record a successful check-in locally.
 */
final class CheckInSuccessConsumer<T> implements Consumer {
    public static final CheckInSuccessConsumer INSTANCE;

    static {
        CheckInSuccessConsumer checkInSuccessConsumer = new CheckInSuccessConsumer();
        INSTANCE = checkInSuccessConsumer;
    }

    @Override
    public void accept(Object it) {
        saveCheckInTime((CheckInModel) it);
    }

    public final void saveCheckInTime(CheckInModel it) {
        // Records the device clock, not a server time. The response model itself is never read.
        UserAccount.UserAccountHelper.setLastCheckInTime(System.currentTimeMillis());
        EventBus.getInstance().post(new CheckInEvent());
    }
}
