/*
 * Maps one page of a gift ranking: the "ranking" list of live user models and a "page_sum" count.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.LiveUserModel;
import com.lorrenia.live.network.model.response.BaseResponse;

import java.util.ArrayList;

public final class TopGiftResponse extends BaseResponse {

    @SerializedName("ranking")
    private ArrayList<LiveUserModel> topGiftList;

    /**
     * Starts at 1, so a response without page_sum still reports 1. topGiftList has no default and
     * stays null if "ranking" is missing.
     */
    @SerializedName("page_sum")
    private int pageSum = 1;


    public final ArrayList<LiveUserModel> getTopGiftList() {
        return this.topGiftList;
    }

    public final void setTopGiftList(ArrayList<LiveUserModel> topGiftList) {
        this.topGiftList = topGiftList;
    }

    public final int getPageSum() {
        return this.pageSum;
    }

    public final void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }
}
