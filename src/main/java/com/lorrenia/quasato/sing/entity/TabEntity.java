package com.lorrenia.quasato.sing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.sing.bean.TabBean;
import com.lorrenia.quasato.general.entity.SubListEntity;

/**
 * The tabs of a library block.
 */
public class TabEntity extends SubListEntity<TabBean> {

    public TabEntity() {
    }

    protected TabEntity(Parcel in) {
        list = in.createTypedArrayList(TabBean.CREATOR);
    }

    public static final Parcelable.Creator<TabEntity> CREATOR = new Parcelable.Creator<TabEntity>() {
        @Override
        public TabEntity createFromParcel(Parcel in) {
            return new TabEntity(in);
        }

        @Override
        public TabEntity[] newArray(int size) {
            return new TabEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
