/*
 * Gson fills this from the live index config JSON: banners, entrance info and categories, each
 * left null when its key is absent.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.LiveCategory
import com.lorrenia.quasato.general.bean.BannerBean

data class LiveIndexConfigResponse(
    @SerializedName("banner_list")
    var bannerList: List<BannerBean>?,
    @SerializedName("entrance_info")
    var entranceInfo: EntranceInfo?,
    @SerializedName("category_list")
    var categoryList: List<LiveCategory>?
)
