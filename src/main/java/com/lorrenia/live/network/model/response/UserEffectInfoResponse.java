package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.EffectModel;

/**
 * The effects the current user has equipped, one per kind; a kind with none stays null.
 */
public class UserEffectInfoResponse extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("bubble")
        public EffectModel bubble;
        @SerializedName("barrage")
        public EffectModel barrage;
        @SerializedName("card")
        public EffectModel card;
        @SerializedName("name_high")
        public EffectModel name_high;
        @SerializedName("noble")
        public EffectModel noble;
    }
}
