package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The check-in page: whether today is done, the run of days so far and the awards of the week.
 */
public final class CheckInPageModel {
    @SerializedName("have_checked_in")
    public Boolean haveCheckedIn;

    @SerializedName("cont_check_in_days")
    public Integer contCheckInDays;

    @SerializedName("awards")
    public ArrayList<CheckInAwardModel> awards;
}
