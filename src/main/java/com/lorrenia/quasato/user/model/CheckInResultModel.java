package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * What a check-in earned: the award added today and the total the user now holds.
 */
public final class CheckInResultModel {
    @SerializedName("award_image")
    private String awardImageUrl;

    @SerializedName("increase_award_num")
    public Integer increaseAwardNum;

    @SerializedName("total_award_num")
    public Integer totalAwardNum;

    public String getAwardImageUrl() {
        return awardImageUrl;
    }
}
