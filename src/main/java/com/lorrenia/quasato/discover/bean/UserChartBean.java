/*
 * A chart of users read by Gson from "user_list" or the alternate key "friend_list", plus the
 * country code and name it carries. DiscoverBean uses this one class for its user, wealth,
 * starlight and friend charts.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public class UserChartBean extends ChartBean implements Parcelable {

    /**
     * With an alternate name, Gson fills users from whichever of the two keys appears; if both
     * appear, the later one in the JSON wins.
     */
    @SerializedName(value = "user_list", alternate = "friend_list")
    public List<UserModel> users;

    @SerializedName(value = "country_code")
    public String countryCode;

    @SerializedName(value = "country_name")
    public String countryName;

    @Keep
    public UserChartBean() {
    }

    protected UserChartBean(Parcel in) {
        super(in);
        // UserModel.CREATOR rebuilds each user; a list written as null comes back null.
        users = in.createTypedArrayList(UserModel.CREATOR);
        countryCode = in.readString();
        countryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds the parent fields followed by users, country code and country name, and the constructor reads exactly
     * these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.users);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryName);
    }

    public static final Parcelable.Creator<UserChartBean> CREATOR = new Parcelable.Creator<UserChartBean>() {
        @Override
        public UserChartBean createFromParcel(Parcel in) {
            return new UserChartBean(in);
        }

        @Override
        public UserChartBean[] newArray(int size) {
            return new UserChartBean[size];
        }
    };
}
