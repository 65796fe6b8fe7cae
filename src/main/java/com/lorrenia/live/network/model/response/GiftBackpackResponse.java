package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's backpack: props and the gifts held outside the shop.
 */
public class GiftBackpackResponse extends BaseResponse {

    @SerializedName("user_backpack")
    private List<BaggageBackpackBean> user_backpack;
    @SerializedName("other_gifts")
    private List<BaggageGiftBean> other_gifts;

    public List<BaggageBackpackBean> getUser_backpack() {
        return user_backpack;
    }

    public List<BaggageGiftBean> getOther_gifts() {
        return other_gifts;
    }

    public static class BaggageBackpackBean {
        @SerializedName("props_id")
        private int props_id;
        @SerializedName("props_num")
        private int props_num;
        @SerializedName("expire_time")
        private long expire_time;
        @SerializedName("remaining_time")
        private long remaining_time;
        @SerializedName("ids")
        private String ids;

        public int getProps_id() {
            return props_id;
        }

        public int getProps_num() {
            return props_num;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public long getRemaining_time() {
            return remaining_time;
        }

        public String getIds() {
            return ids;
        }
    }

    public static class BaggageGiftBean {
        @SerializedName("gift_id")
        private int gift_id;
        @SerializedName("gift_num")
        private int gift_num;
        @SerializedName("expire_time")
        private long expire_time;
        @SerializedName("remaining_time")
        private long remaining_time;
        @SerializedName("ids")
        private String ids;

        public int getGift_id() {
            return gift_id;
        }

        public int getGift_num() {
            return gift_num;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public long getRemaining_time() {
            return remaining_time;
        }

        public String getIds() {
            return ids;
        }
    }
}
