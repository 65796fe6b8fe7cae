/*
 * Logs the gateway's reply to the round-end request sent by BasePkController.sendRoundEnd, without
 * touching PK state.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.online.smgateway.bean.response.CommonResF;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;

public final class PkRoundEndCallback extends GatewayResponseCallback<CommonResF> {
    PkRoundEndCallback() {
    }

    @Override public void onSuccess(CommonResF result) {

        // The retCode is boxed, so a null result can be logged as "null" instead of being
        // dereferenced.
        LogUtils2.log("send_pk_round_end_response", String.valueOf(result != null ? Integer.valueOf(result.retCode) : null));
    }

    @Override public void onFailure(int retCode, String msg) {

        LogUtils2.log("send_pk_round_end_response_error", String.valueOf(retCode));
        // Failures are copied into the PK role manager's live_pk log with the code appended, for
        // example "send_pk_round_end_response_error:3".
        LivePKRoleManager.Companion.getInstance().logPk("live_pk", "send_pk_round_end_response_error:" + retCode);
    }
}
