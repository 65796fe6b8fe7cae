/*
 * Makes a list of LiveKtvBean items Parcelable. writeToParcel writes the inherited list field as a
 * typed list. CREATOR passes the Parcel to the protected constructor, which rebuilds the list with
 * LiveKtvBean.CREATOR.
 */
package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.general.bean.LiveKtvBean;

public class LiveKTVLabelEntity extends SubListEntity<LiveKtvBean> {
    protected LiveKTVLabelEntity(Parcel in) {
        // Element CREATOR and read order must mirror writeToParcel, since the Parcel holds no
        // field names.
        list = in.createTypedArrayList(LiveKtvBean.CREATOR);
    }

    public LiveKTVLabelEntity() {

    }

    public static final Parcelable.Creator<LiveKTVLabelEntity> CREATOR = new Parcelable.Creator<LiveKTVLabelEntity>() {
        @Override
        public LiveKTVLabelEntity createFromParcel(Parcel in) {
            return new LiveKTVLabelEntity(in);
        }

        @Override
        public LiveKTVLabelEntity[] newArray(int size) {
            return new LiveKTVLabelEntity[size];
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
