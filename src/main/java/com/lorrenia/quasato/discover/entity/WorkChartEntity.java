package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import com.lorrenia.quasato.general.bean.Recordings;

/**
 * The chart of recordings (works).
 */
public final class WorkChartEntity extends ChartEntity<Recordings> {

    public WorkChartEntity() {
    }

    private WorkChartEntity(Parcel in) {
        super(in);
    }

    public static final Creator<WorkChartEntity> CREATOR = new Creator<WorkChartEntity>() {
        @Override
        public WorkChartEntity createFromParcel(Parcel in) {
            return new WorkChartEntity(in);
        }

        @Override
        public WorkChartEntity[] newArray(int size) {
            return new WorkChartEntity[size];
        }
    };
}
