/*
 * Holds a list of LobbyTabBean that can be passed as a Parcelable. writeToParcel writes the
 * inherited list as a typed list, and CREATOR uses the protected Parcel constructor to read it
 * back with LobbyTabBean.CREATOR.
 */
package com.lorrenia.ktvlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.ktvlib.bean.LobbyTabBean;
import com.lorrenia.quasato.general.entity.SubListEntity;

public final class LobbyTabEntity extends SubListEntity<LobbyTabBean> {
    public static final Parcelable.Creator<LobbyTabEntity> CREATOR = new Parcelable.Creator<LobbyTabEntity>() {
        @Override
        public LobbyTabEntity createFromParcel(Parcel source) {
            return new LobbyTabEntity(source);
        }

        @Override
        public LobbyTabEntity[] newArray(int size) {
            return new LobbyTabEntity[size];
        }
    };

    public LobbyTabEntity() {}

    protected LobbyTabEntity(Parcel src) {
        // This is the mirror of writeToParcel; keep both in the same format so the list survives
        // the round trip.
        list = src.createTypedArrayList(LobbyTabBean.CREATOR);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
