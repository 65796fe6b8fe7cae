package com.lorrenia.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A broadcaster's PK rating badge: its text, colour, icon and backgrounds (one for right-to-left
 * layouts), and the page it opens.
 */
public class LivePkRating implements Parcelable {
    @SerializedName("rating_text")
    private String ratingText;
    @SerializedName("rating_text_color")
    private String ratingTextColor;
    @SerializedName("rating_icon")
    private String ratingIcon;
    @SerializedName("rating_bg")
    private String ratingBg;
    @SerializedName("rating_bg_rtl")
    private String ratingBgRtl;
    @SerializedName("jump_target")
    private String jumpTarget;

    public LivePkRating() {
    }

    protected LivePkRating(Parcel in) {
        ratingText = in.readString();
        ratingTextColor = in.readString();
        ratingIcon = in.readString();
        ratingBg = in.readString();
        ratingBgRtl = in.readString();
        jumpTarget = in.readString();
    }

    public String getRatingText() {
        return ratingText;
    }

    public String getRatingTextColor() {
        return ratingTextColor;
    }

    public String getRatingIcon() {
        return ratingIcon;
    }

    public String getRatingBg() {
        return ratingBg;
    }

    public String getRatingBgRtl() {
        return ratingBgRtl;
    }

    public String getJumpTarget() {
        return jumpTarget;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ratingText);
        dest.writeString(ratingTextColor);
        dest.writeString(ratingIcon);
        dest.writeString(ratingBg);
        dest.writeString(ratingBgRtl);
        dest.writeString(jumpTarget);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LivePkRating> CREATOR = new Creator<LivePkRating>() {
        @Override
        public LivePkRating createFromParcel(Parcel in) {
            return new LivePkRating(in);
        }

        @Override
        public LivePkRating[] newArray(int size) {
            return new LivePkRating[size];
        }
    };
}
