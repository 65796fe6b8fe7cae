/*
 * Logs the gateway's reply to the start request sent by BasePkController.sendStartPk.
 */
package com.lorrenia.livelib.room.pk;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.online.smgateway.bean.response.CommonResF;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;

public final class PkStartCallback extends GatewayResponseCallback<CommonResF> {
    PkStartCallback() {
    }

    @Override public void onSuccess(CommonResF result) {

        LogUtils2.log("send_pk_start_response", String.valueOf(result != null ? Integer.valueOf(result.retCode) : null));
        // Unlike the other PK callbacks, success is also recorded in the PK role manager's live_pk
        // log, so both outcomes of a start request appear there.
        LivePKRoleManager.Companion.getInstance().logPk("live_pk", "sendStartPkMsg:onSuccess");
    }

    @Override public void onFailure(int retCode, String msg) {

        LogUtils2.log("send_pk_start_response_error", String.valueOf(retCode));
        // The failure entry carries the gateway's return code after the colon; msg is not logged.
        LivePKRoleManager.Companion.getInstance().logPk("live_pk", "sendStartPkMsg:onFailed:" + retCode);
    }
}
