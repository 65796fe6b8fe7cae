/*
 * Shared RxJava error callback for removeUser's kick request. A KtvException whose errCode is
 * ERR_NO_AUTH shows the party_remove_guardian_from_room_tips toast, while any other throwable,
 * KtvException or not, shows the long party_queue_option_remove_singer_failed toast.
 */
package com.lorrenia.ktvlib.gateway;

import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.exception.KtvException;

import io.reactivex.functions.Consumer;

final class RemoveSingerErrorConsumer<T> implements Consumer<Throwable> {
    public static final RemoveSingerErrorConsumer INSTANCE = new RemoveSingerErrorConsumer();

    RemoveSingerErrorConsumer() {
    }

    public final void accept(Throwable th) {
        if (!(th instanceof KtvException)) {
            ToastUtilsKt.showLongToastResId(R.string.party_queue_option_remove_singer_failed);
        } else if (((KtvException) th).errCode == KtvException.ERR_NO_AUTH) {
            ToastUtilsKt.showToastResId(R.string.party_remove_guardian_from_room_tips);
        } else {
            ToastUtilsKt.showLongToastResId(R.string.party_queue_option_remove_singer_failed);
        }
    }
}
