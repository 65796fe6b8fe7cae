package com.lorrenia.quasato.sing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.entity.SubListEntity;

/**
 * The records of a library block.
 */
public class RecordEntity extends SubListEntity<Recordings> {

    /** URL of the next page; null on the last one. */
    public String callback;

    public RecordEntity() {
    }

    protected RecordEntity(Parcel in) {
        list = in.createTypedArrayList(Recordings.CREATOR);
        callback = in.readString();
    }

    public static final Parcelable.Creator<RecordEntity> CREATOR = new Parcelable.Creator<RecordEntity>() {
        @Override
        public RecordEntity createFromParcel(Parcel in) {
            return new RecordEntity(in);
        }

        @Override
        public RecordEntity[] newArray(int size) {
            return new RecordEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeString(callback);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
