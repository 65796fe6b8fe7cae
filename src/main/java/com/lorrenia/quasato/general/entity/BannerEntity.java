/*
 * Lets a list of BannerBean items travel through an Android Parcel. writeToParcel writes the
 * inherited list field as a typed list. CREATOR calls the Parcel constructor to rebuild that list.
 */
package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.general.bean.BannerBean;

public class BannerEntity extends SubListEntity<BannerBean> {

    public BannerEntity() {

    }

    protected BannerEntity(Parcel in) {
        // Reads the same typed-list format that writeToParcel writes. Any change on one side must
        // be mirrored on the other.
        list = in.createTypedArrayList(BannerBean.CREATOR);
    }

    public static final Parcelable.Creator<BannerEntity> CREATOR = new Parcelable.Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel in) {
            return new BannerEntity(in);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
