package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.List;

/**
 * A room's admins.
 */
public class LiveAdminListResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    @Override
    public String toString() {
        return "LiveAdminListResponse{admins=" + (data == null || data.admin == null ? 0 : data.admin.size()) + "}";
    }

    public static class DataBean {
        @SerializedName("admin")
        public List<BaseUserModel> admin;
    }
}
