package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.EffectModel;

import java.util.List;

/**
 * The catalogue of every effect, one list per kind.
 */
public class EffectInfoResponse extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("bubble")
        private List<EffectModel> bubble;
        @SerializedName("card")
        private List<EffectModel> card;
        @SerializedName("barrage")
        private List<EffectModel> barrage;
        @SerializedName("name_high")
        private List<EffectModel> name_high;
        @SerializedName("noble")
        private List<EffectModel> noble;

        public List<EffectModel> getBubble() {
            return bubble;
        }

        public List<EffectModel> getCard() {
            return card;
        }

        public List<EffectModel> getBarrage() {
            return barrage;
        }

        public List<EffectModel> getName_high() {
            return name_high;
        }

        public List<EffectModel> getNoble() {
            return noble;
        }
    }
}
