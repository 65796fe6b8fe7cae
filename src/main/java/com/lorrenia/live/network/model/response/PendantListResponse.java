/*
 * Gson model of a pendant list reply, where data maps to DataBean and the JSON array under the key
 * adList fills its pendantList field.
 */
package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.PendantInfoModel;

import java.util.List;

public final class PendantListResponse extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    public final DataBean getData() {
        return this.data;
    }

    public final void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public static final class DataBean {
        @SerializedName("adList")
        private List<? extends PendantInfoModel> pendantList;

        /**
         * Casts the stored wildcard list to List<PendantInfoModel> and returns the same instance,
         * so callers see the parsed list itself.
         */
        public final List<PendantInfoModel> getPendantList() {
            return (List<PendantInfoModel>) this.pendantList;
        }

        public final void setPendantList(List<? extends PendantInfoModel> list) {
            this.pendantList = list;
        }
    }
}
