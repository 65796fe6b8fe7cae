/*
 * Room-wide notice payload: prefix and tail texts, an image and an action URL, filled by Gson from
 * snake_case keys and carried in a Parcel. The four strings are written and read in the same
 * order: msg_prefix, msg_tail, img, action_url. Any of them may be null, since Parcel strings keep
 * null.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class RoomAllNotifyBean implements Parcelable {
    @SerializedName("msg_prefix")
    public String msg_prefix;
    @SerializedName("msg_tail")
    public String msg_tail;
    @SerializedName("img")
    public String img;
    @SerializedName("action_url")
    public String action_url;

    public RoomAllNotifyBean() {
    }

    /**
     * Reads the four strings in writeToParcel's order. Swapping two lines would silently swap
     * their values, because every field is a String.
     */
    public RoomAllNotifyBean(Parcel parcel) {
        this();
        msg_prefix = parcel.readString();
        msg_tail = parcel.readString();
        img = parcel.readString();
        action_url = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(msg_prefix);
        parcel.writeString(msg_tail);
        parcel.writeString(img);
        parcel.writeString(action_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR. The private creator constructor keeps it the
     * single instance.
     */
    public static final RoomAllNotifyBeanCreator CREATOR = new RoomAllNotifyBeanCreator();

    public static final class RoomAllNotifyBeanCreator implements Creator<RoomAllNotifyBean> {
        private RoomAllNotifyBeanCreator() {
        }

        @Override
        public RoomAllNotifyBean createFromParcel(Parcel parcel) {
            return new RoomAllNotifyBean(parcel);
        }

        @Override
        public RoomAllNotifyBean[] newArray(int size) {
            return new RoomAllNotifyBean[size];
        }
    }
}
