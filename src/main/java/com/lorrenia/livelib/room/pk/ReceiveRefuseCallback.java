/*
 * Logs the gateway reply to the receive role's refusal. It records the retCode, or "null" when
 * there is no result, and on failure the code. It uses the same log tags as SendRefuseCallback.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.online.smgateway.bean.response.CommonResF;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;

import org.jetbrains.annotations.Nullable;

public final class ReceiveRefuseCallback extends GatewayResponseCallback<CommonResF> {
    ReceiveRefuseCallback() {}

    @Override
    public void onSuccess(@Nullable CommonResF result) {
        LogUtils2.log("send_pk_refusal_response", String.valueOf(result != null ? result.retCode : null));
    }

    @Override
    public void onFailure(int retCode, @Nullable String msg) {
        LogUtils2.log("send_pk_refusal_response_error", String.valueOf(retCode));
    }
}
