/*
 * Holds a room together with the current user's edit permissions on it, as Gson reads them from
 * JSON. Only room and the five can-edit flags travel through a Parcel, each flag as one byte, and
 * the Parcel constructor reads them back in the order they were written.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.online.bean.PhotoUploadInfo;

@SuppressWarnings("unused")
public class RoomExtraBean implements Parcelable {

    public RoomExtraBean() {

    }

    @SerializedName("can_multi_sing")
    public boolean canChorus;

    @SerializedName("room")
    public RoomBean room;

    @SerializedName("cover")
    public PhotoUploadInfo cover;

    @SerializedName("can_edit_basic")
    public boolean canEditBasic;

    @SerializedName("config")
    public LogSwitchBean config;

    @SerializedName("can_edit_who_can_join_sing")
    public boolean canEditRule;

    @SerializedName("can_edit_co_owner")
    public boolean canEditCoOwner;

    @SerializedName("can_edit_admin")
    public boolean canEditAdmin;

    @SerializedName("can_edit_lead_singer")
    public boolean canEditBroad;

    /**
     * Read from the JSON key "can_edit_management", but typed as a link with a title and a url.
     */
    @SerializedName(value = "can_edit_management")
    public RoomLink recommendations;

    /**
     * Reads room first, then the flags in the order basic, rule, co-owner, admin, broad. Changing
     * the order on only one side shifts every value that follows.
     */
    protected RoomExtraBean(Parcel in) {
        room = in.readParcelable(RoomBean.class.getClassLoader());
        canEditBasic = in.readByte() != 0;
        canEditRule = in.readByte() != 0;
        canEditCoOwner = in.readByte() != 0;
        canEditAdmin = in.readByte() != 0;
        canEditBroad = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(room, flags);
        // Booleans are written as 1 or 0, and reading treats any non-zero byte as true.
        dest.writeByte((byte) (canEditBasic ? 1 : 0));
        dest.writeByte((byte) (canEditRule ? 1 : 0));
        dest.writeByte((byte) (canEditCoOwner ? 1 : 0));
        dest.writeByte((byte) (canEditAdmin ? 1 : 0));
        dest.writeByte((byte) (canEditBroad ? 1 : 0));
    }

    public static final Creator<RoomExtraBean> CREATOR = new Creator<RoomExtraBean>() {
        @Override
        public RoomExtraBean createFromParcel(Parcel in) {
            return new RoomExtraBean(in);
        }

        @Override
        public RoomExtraBean[] newArray(int size) {
            return new RoomExtraBean[size];
        }
    };
}
