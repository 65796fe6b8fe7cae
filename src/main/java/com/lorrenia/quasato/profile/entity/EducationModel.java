package com.lorrenia.quasato.profile.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One school on a profile: its name, the years there and what one did there.
 */
public class EducationModel {
    @SerializedName("university_name")
    private String universityName;
    @SerializedName("during_time")
    private String duringTime;
    @SerializedName("position")
    private String position;

    public String getUniversityName() {
        return universityName;
    }

    public String getDuringTime() {
        return duringTime;
    }

    public String getPosition() {
        return position;
    }
}
