package com.lorrenia.quasato.sing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.entity.SubListEntity;

/**
 * The songs of a library block.
 */
public class SongEntity extends SubListEntity<SongBean> {

    /** URL of the next page; null on the last one. */
    public String callback;

    public SongEntity() {
    }

    protected SongEntity(Parcel in) {
        list = in.createTypedArrayList(SongBean.CREATOR);
        callback = in.readString();
    }

    public static final Parcelable.Creator<SongEntity> CREATOR = new Parcelable.Creator<SongEntity>() {
        @Override
        public SongEntity createFromParcel(Parcel in) {
            return new SongEntity(in);
        }

        @Override
        public SongEntity[] newArray(int size) {
            return new SongEntity[size];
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
