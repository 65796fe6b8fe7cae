package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * The starlight ranking of singers.
 */
public final class StarRankingEntity extends ChartEntity<UserModel> {

    public StarRankingEntity() {
    }

    private StarRankingEntity(Parcel in) {
        super(in);
    }

    public static final Creator<StarRankingEntity> CREATOR = new Creator<StarRankingEntity>() {
        @Override
        public StarRankingEntity createFromParcel(Parcel in) {
            return new StarRankingEntity(in);
        }

        @Override
        public StarRankingEntity[] newArray(int size) {
            return new StarRankingEntity[size];
        }
    };
}
