package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The award of one day of the check-in week.
 */
public final class CheckInAwardModel {
    @SerializedName("award_type")
    public Integer awardType;

    @SerializedName("image")
    public String checkInAwardImage;

    @SerializedName("description")
    public String checkInAwardDescription;

    @SerializedName("have_checked_in")
    public Boolean haveCheckedIn;
}
