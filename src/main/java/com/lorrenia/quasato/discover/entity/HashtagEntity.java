package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import com.lorrenia.quasato.discover.bean.HashItemBean;

/**
 * The hot hashtags.
 */
public final class HashtagEntity extends ChartEntity<HashItemBean> {

    public HashtagEntity() {
    }

    private HashtagEntity(Parcel in) {
        super(in);
    }

    public static final Creator<HashtagEntity> CREATOR = new Creator<HashtagEntity>() {
        @Override
        public HashtagEntity createFromParcel(Parcel in) {
            return new HashtagEntity(in);
        }

        @Override
        public HashtagEntity[] newArray(int size) {
            return new HashtagEntity[size];
        }
    };
}
