package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import com.lorrenia.quasato.general.bean.Recordings;

/**
 * The chart of collab recordings.
 */
public final class CollabChartEntity extends ChartEntity<Recordings> {

    public CollabChartEntity() {
    }

    private CollabChartEntity(Parcel in) {
        super(in);
    }

    public static final Creator<CollabChartEntity> CREATOR = new Creator<CollabChartEntity>() {
        @Override
        public CollabChartEntity createFromParcel(Parcel in) {
            return new CollabChartEntity(in);
        }

        @Override
        public CollabChartEntity[] newArray(int size) {
            return new CollabChartEntity[size];
        }
    };
}
