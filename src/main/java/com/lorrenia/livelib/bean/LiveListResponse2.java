/*
 * Maps a live-list page: the lives, a callback string, a span count, banners, a log config and
 * entrance info, plus its own error code and message.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.quasato.general.bean.BannerBean;

import java.util.List;

public class LiveListResponse2 extends BaseResponseBean {

    @SerializedName(value = "data")
    public LiveListData data;


    @SerializedName(value = "dm_error")
    public int dm_error;


    @SerializedName(value = "error_msg")
    public String error_msg;

    public static class LiveListData {

        @SerializedName(value = "lives")
        public List<LiveModel> lives;

        @SerializedName(value = "callback")
        public String call_back;

        @SerializedName(value = "span_count")
        public int span_count;

        @SerializedName(value = "banner_list")
        public List<BannerBean> banners;

        @SerializedName(value = "config")
        public LogConfig configBean;

        @SerializedName("entrance_info")
        public EntranceInfo entranceInfo;
    }

    public static class EntranceInfo {

        @SerializedName("message")
        public String message;

        /**
         * Defaults to 1; a value present in the response replaces it.
         */
        @SerializedName("show_entrance")
        public int show_entrance = 1;

    }


    /**
     * Requires data and a non-empty lives list, so an empty list counts as no data. Banners,
     * config and entrance info are not checked.
     */
    public boolean isNoNullDatas() {
        return data != null && data.lives != null && !data.lives.isEmpty();
    }

}
