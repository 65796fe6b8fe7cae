/*
 * Groups the rooms a user is linked to by role, each as a RoomListBean, together with a
 * CreatableBean read from "enable_create_room". All five are parcelled as nested Parcelables.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyRoomsBean implements Parcelable {
    @SerializedName("owner_room")
    public RoomListBean owners;
    @SerializedName("co_owner_room")
    public RoomListBean coOwners;
    @SerializedName("admin_room")
    public RoomListBean admins;
    @SerializedName("lead_room")
    public RoomListBean broads;
    @SerializedName("enable_create_room")
    public CreatableBean creatable;

    public MyRoomsBean() {
    }

    protected MyRoomsBean(Parcel in) {
        // Reads follow the write order owners, coOwners, admins, broads, creatable. Each read
        // needs its class's loader to resolve the stored class name, and a field written as null
        // reads back as null.
        this.owners = in.readParcelable(RoomListBean.class.getClassLoader());
        this.coOwners = in.readParcelable(RoomListBean.class.getClassLoader());
        this.admins = in.readParcelable(RoomListBean.class.getClassLoader());
        this.broads = in.readParcelable(RoomListBean.class.getClassLoader());
        this.creatable = in.readParcelable(CreatableBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.owners, flags);
        dest.writeParcelable(this.coOwners, flags);
        dest.writeParcelable(this.admins, flags);
        dest.writeParcelable(this.broads, flags);
        dest.writeParcelable(this.creatable, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MyRoomsBean> CREATOR = new Parcelable.Creator<MyRoomsBean>() {
        @Override
        public MyRoomsBean createFromParcel(Parcel in) {
            return new MyRoomsBean(in);
        }

        @Override
        public MyRoomsBean[] newArray(int size) {
            return new MyRoomsBean[size];
        }
    };
}
