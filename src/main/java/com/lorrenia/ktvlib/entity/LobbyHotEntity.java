/*
 * Holds a list of RoomBean that can be passed as a Parcelable. writeToParcel writes the inherited
 * list as a typed list, and CREATOR uses the protected Parcel constructor to read it back with
 * RoomBean.CREATOR.
 */
package com.lorrenia.ktvlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.quasato.general.entity.SubListEntity;

public final class LobbyHotEntity extends SubListEntity<RoomBean> {
    public static final Parcelable.Creator<LobbyHotEntity> CREATOR = new Parcelable.Creator<LobbyHotEntity>() {
        @Override
        public LobbyHotEntity createFromParcel(Parcel source) {
            return new LobbyHotEntity(source);
        }
        @Override
        public LobbyHotEntity[] newArray(int size) {
            return new LobbyHotEntity[size];
        }
    };

    public LobbyHotEntity() {}

    protected LobbyHotEntity(Parcel src) {
        // This is the mirror of writeToParcel; keep both in the same format so the list survives
        // the round trip.
        list = src.createTypedArrayList(RoomBean.CREATOR);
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
