package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * The chart of the user's friends.
 */
public final class FriendChartEntity extends ChartEntity<UserModel> {

    public FriendChartEntity() {
    }

    private FriendChartEntity(Parcel in) {
        super(in);
    }

    public static final Creator<FriendChartEntity> CREATOR = new Creator<FriendChartEntity>() {
        @Override
        public FriendChartEntity createFromParcel(Parcel in) {
            return new FriendChartEntity(in);
        }

        @Override
        public FriendChartEntity[] newArray(int size) {
            return new FriendChartEntity[size];
        }
    };
}
