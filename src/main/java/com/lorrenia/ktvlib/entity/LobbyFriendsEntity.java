/*
 * Holds a list of FriendsPartyBean that can be passed as a Parcelable. writeToParcel writes the
 * inherited list as a typed list. CREATOR rebuilds an instance through the protected Parcel
 * constructor, which reads that list back with FriendsPartyBean.CREATOR.
 */
package com.lorrenia.ktvlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.ktvlib.bean.FriendsPartyBean;
import com.lorrenia.quasato.general.entity.SubListEntity;

public final class LobbyFriendsEntity extends SubListEntity<FriendsPartyBean> {
    public static final Parcelable.Creator<LobbyFriendsEntity> CREATOR = new Parcelable.Creator<LobbyFriendsEntity>() {
        @Override
        public LobbyFriendsEntity createFromParcel(Parcel source) {
            return new LobbyFriendsEntity(source);
        }

        @Override
        public LobbyFriendsEntity[] newArray(int size) {
            return new LobbyFriendsEntity[size];
        }
    };

    public LobbyFriendsEntity() {}

    protected LobbyFriendsEntity(Parcel src) {
        // This must read exactly the format that writeToParcel writes. If either side changes
        // alone, unparceling reads the stream wrongly.
        list = src.createTypedArrayList(FriendsPartyBean.CREATOR);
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
