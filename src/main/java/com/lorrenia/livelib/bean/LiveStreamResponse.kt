/*
 * Gson parses the live stream reply, whose fields all sit under a nested "data" object holding
 * call limit, streams, push URL and switch flag.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.StreamInfoModel

class LiveStreamResponse {
    /**
     * Stays null when the reply has no "data" key.
     */
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("call_limit")
        var callLimit: Int?,
        @SerializedName("stream_info")
        var streamInfo: List<StreamInfoModel>?,
        @SerializedName("push_url")
        var pushUrl: String?,
        @SerializedName("switch_stream")
        var switchStream: Int?
    )
}
