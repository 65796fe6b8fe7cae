package com.lorrenia.quasato.user.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * A viewer who asks to join a live host on a call: "audio" or "video" in connectType, and whether
 * the viewer's app can take a call at all.
 */
public class LiveConnectUserModel extends UserModel {
    @SerializedName("connect_type")
    public String connectType;

    @SerializedName("can_connect")
    public boolean canConnect;

    /**
     * Local only: set while the host marks the user for removal from the waiting list.
     */
    public transient boolean isSelectedToDelete;

    public LiveConnectUserModel() {
    }

    protected LiveConnectUserModel(Parcel in) {
        super(in);
        this.connectType = in.readString();
        this.canConnect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.connectType);
        dest.writeByte(this.canConnect ? (byte) 1 : (byte) 0);
    }

    public static final Creator<LiveConnectUserModel> CREATOR = new Creator<LiveConnectUserModel>() {
        @Override
        public LiveConnectUserModel createFromParcel(Parcel in) {
            return new LiveConnectUserModel(in);
        }

        @Override
        public LiveConnectUserModel[] newArray(int size) {
            return new LiveConnectUserModel[size];
        }
    };
}
