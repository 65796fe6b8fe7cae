package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import com.lorrenia.quasato.general.bean.Recordings;

/**
 * The recordings shared most.
 */
public final class ShareRecordingEntity extends ChartEntity<Recordings> {

    public ShareRecordingEntity() {
    }

    private ShareRecordingEntity(Parcel in) {
        super(in);
    }

    public static final Creator<ShareRecordingEntity> CREATOR = new Creator<ShareRecordingEntity>() {
        @Override
        public ShareRecordingEntity createFromParcel(Parcel in) {
            return new ShareRecordingEntity(in);
        }

        @Override
        public ShareRecordingEntity[] newArray(int size) {
            return new ShareRecordingEntity[size];
        }
    };
}
