/*
 * Logs the gateway reply to a PK application. On success it logs the result's retCode, or "null"
 * when there is no result. On failure it logs the failure code. Nothing else changes.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.online.smgateway.bean.response.CommonResF;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;

import org.jetbrains.annotations.Nullable;

public final class PkApplyCallback extends GatewayResponseCallback<CommonResF> {
    PkApplyCallback() {}

    @Override
    public void onSuccess(@Nullable CommonResF result) {
        LogUtils2.log("send_pk_req_response", String.valueOf(result != null ? result.retCode : null));
    }

    @Override
    public void onFailure(int retCode, @Nullable String msg) {
        LogUtils2.log("send_pk_req_response_error", String.valueOf(retCode));
    }
}
