/*
 * Maps a detail response whose "data" object nests one live model under "live", along with its own
 * "dm_error" and "error_msg" fields.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.live.model.LiveModel;

public class LiveDetailResponse extends BaseResponseBean {

    @SerializedName(value = "data")
    public LiveDetailData data;


    @SerializedName(value = "dm_error")
    public int dm_error;


    @SerializedName(value = "error_msg")
    public String error_msg;

    public static class LiveDetailData {

        @SerializedName(value = "live" )
        public LiveModel live;

    }

    /**
     * True only when both data and data.live are present; no further content check is made.
     */
    public boolean isNoNullDatas(){
        return data != null && data.live != null ;
    }

}
