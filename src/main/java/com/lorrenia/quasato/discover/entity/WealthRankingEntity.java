package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * The wealth ranking of users.
 */
public final class WealthRankingEntity extends ChartEntity<UserModel> {

    public WealthRankingEntity() {
    }

    private WealthRankingEntity(Parcel in) {
        super(in);
    }

    public static final Creator<WealthRankingEntity> CREATOR = new Creator<WealthRankingEntity>() {
        @Override
        public WealthRankingEntity createFromParcel(Parcel in) {
            return new WealthRankingEntity(in);
        }

        @Override
        public WealthRankingEntity[] newArray(int size) {
            return new WealthRankingEntity[size];
        }
    };
}
