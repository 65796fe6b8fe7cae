/*
 * Holds four chart parameters as strings (rank id, title, location and period) and lets them
 * travel through an Android Parcel. writeToParcel writes the fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. Only
 * location can change after construction, and title has no getter.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChartParamsEntity implements Parcelable {
    private String rankId;
    private String title;
    private String location;
    private String period;

    public ChartParamsEntity(String rankId, String title, String location, String period) {
        this.rankId = rankId;
        this.title = title;
        this.location = location;
        this.period = period;
    }

    public String getRankId() {
        return rankId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPeriod() {
        return period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rankId);
        dest.writeString(this.title);
        dest.writeString(this.location);
        dest.writeString(this.period);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so reordering either side silently swaps
     * values between fields.
     */
    protected ChartParamsEntity(Parcel in) {
        this.rankId = in.readString();
        this.title = in.readString();
        this.location = in.readString();
        this.period = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds the object, so a Parcelable needs
     * it.
     */
    public static final Creator<ChartParamsEntity> CREATOR = new Creator<ChartParamsEntity>() {
        @Override
        public ChartParamsEntity createFromParcel(Parcel source) {
            return new ChartParamsEntity(source);
        }

        @Override
        public ChartParamsEntity[] newArray(int size) {
            return new ChartParamsEntity[size];
        }
    };
}
