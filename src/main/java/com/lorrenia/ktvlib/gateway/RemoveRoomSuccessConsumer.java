/*
 * Shared RxJava success callback that ignores the gateway response and shows the
 * party_remove_room_success toast. PartyManager.removeUser subscribes through the INSTANCE
 * singleton.
 */
package com.lorrenia.ktvlib.gateway;

import com.google.protobuf.GeneratedMessageLite;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

import io.reactivex.functions.Consumer;

final class RemoveRoomSuccessConsumer<T> implements Consumer<SMGatewayResponse<? extends GeneratedMessageLite<?, ?>>> {
    public static final RemoveRoomSuccessConsumer INSTANCE = new RemoveRoomSuccessConsumer();

    RemoveRoomSuccessConsumer() {
    }

    public final void accept(SMGatewayResponse<? extends GeneratedMessageLite<?, ?>> smGatewayResponse) {
        ToastUtilsKt.showToastResId(R.string.party_remove_room_success);
    }
}
