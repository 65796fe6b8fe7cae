package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

/**
 * 直播页面入口数据
 */
data class EntranceInfo(
        @SerializedName("show_entrance")
        var showEntrance: Int? = 1,
        @SerializedName("message")
        var message: String?
)
