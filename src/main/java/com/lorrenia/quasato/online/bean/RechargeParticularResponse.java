/*
 * Adds a Gson-mapped data payload to the shared response base, read and replaced through final
 * accessors; the class itself cannot be subclassed.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.network.model.response.BaseResponse;

//后台充值明细
public final class RechargeParticularResponse extends BaseResponse {
    @SerializedName("data")
    private RechargeParticularData data;

    public final RechargeParticularData getData() {
        return data;
    }

    public final void setData(RechargeParticularData rechargeParticularData) {
        data = rechargeParticularData;
    }
}
