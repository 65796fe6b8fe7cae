package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * The chart of singers of a country.
 */
public final class UserChartEntity extends ChartEntity<UserModel> {
    public String countryCode;
    public String countryName;
    public String locationName;

    public UserChartEntity() {
    }

    private UserChartEntity(Parcel in) {
        super(in);
        countryCode = in.readString();
        countryName = in.readString();
        locationName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(locationName);
    }

    public static final Creator<UserChartEntity> CREATOR = new Creator<UserChartEntity>() {
        @Override
        public UserChartEntity createFromParcel(Parcel in) {
            return new UserChartEntity(in);
        }

        @Override
        public UserChartEntity[] newArray(int size) {
            return new UserChartEntity[size];
        }
    };
}
