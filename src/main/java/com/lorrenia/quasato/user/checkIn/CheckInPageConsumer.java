package com.lorrenia.quasato.user.checkIn;

import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.model.CheckInEvent;
import com.lorrenia.quasato.user.model.CheckInPageModel;

import io.reactivex.functions.Consumer;

/**
 * Stateless shared instance that syncs the local check-in state from the check-in page response.
 */
final class CheckInPageConsumer<T> implements Consumer {
    public static final CheckInPageConsumer INSTANCE;

    static {
        CheckInPageConsumer checkInPageConsumer = new CheckInPageConsumer();
        INSTANCE = checkInPageConsumer;
    }

    @Override
    public void accept(Object it) {
        onCheckInPage((CheckInPageModel) it);
    }

    public final void onCheckInPage(CheckInPageModel result) {
        // A null haveCheckedIn counts as false. If either condition fails, the stored time and the
        // event are left untouched.
        if (MiscExtKt.orFalse(result.haveCheckedIn) && CheckInManager.INSTANCE.isCheckInEnabled()) {
            UserAccount.UserAccountHelper.setLastCheckInTime(System.currentTimeMillis());
            EventBus.getInstance().post(new CheckInEvent());
        }
    }
}
