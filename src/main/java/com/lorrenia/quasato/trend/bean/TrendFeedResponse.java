/*
 * Gson model for one trend feed page. The item list is read from either "items" or "feed_list" and
 * written as "items", next to "total" and "tips". postNum starts at 0, so a reply without "total"
 * reads as 0, but the setter accepts null. feedList stays null when neither key is present.
 */
package com.lorrenia.quasato.trend.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;

import java.util.List;

public final class TrendFeedResponse extends BaseResponseBean {
    @SerializedName(value = "items", alternate = {"feed_list"})
    private List<TrendResponseItemModel> feedList;

    @SerializedName("total")
    private Integer postNum = 0;

    @SerializedName("tips")
    private String tips;

    public final List<TrendResponseItemModel> getFeedList() {
        return this.feedList;
    }

    public final void setFeedList(List<TrendResponseItemModel> feedList) {
        this.feedList = feedList;
    }

    public final Integer getPostNum() {
        return this.postNum;
    }

    public final void setPostNum(Integer postNum) {
        this.postNum = postNum;
    }

    public final String getTips() {
        return this.tips;
    }

    public final void setTips(String tips) {
        this.tips = tips;
    }
}
