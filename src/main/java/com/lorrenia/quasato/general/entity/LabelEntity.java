/*
 * Makes a list of LabelBean items Parcelable. writeToParcel writes the inherited list field with
 * writeTypedList. CREATOR uses the Parcel constructor to rebuild it through LabelBean.CREATOR.
 */
package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.general.bean.LabelBean;

public class LabelEntity extends SubListEntity<LabelBean> {
    protected LabelEntity(Parcel in) {
        // Must match writeToParcel's typed-list layout exactly, or the rebuilt list will be
        // misread.
        list = in.createTypedArrayList(LabelBean.CREATOR);
    }

    public LabelEntity() {

    }

    public static final Parcelable.Creator<LabelEntity> CREATOR = new Parcelable.Creator<LabelEntity>() {
        @Override
        public LabelEntity createFromParcel(Parcel in) {
            return new LabelEntity(in);
        }

        @Override
        public LabelEntity[] newArray(int size) {
            return new LabelEntity[size];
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
