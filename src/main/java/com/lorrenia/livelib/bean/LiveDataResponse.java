/*
 * Wraps a single live model read from the "data" key of a base response; getData returns null when
 * that key is absent.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.network.model.response.BaseResponse;

public final class LiveDataResponse extends BaseResponse {

    @SerializedName(value = "data" )
    private LiveModel data;

    public final LiveModel getData() {
        return data;
    }

    public final void setData( LiveModel data ) {
        this.data = data;
    }
}
