/*
 * Describes one co-hosting participant sent to the server: user id, slot index and audio or video
 * type, serialized by Gson and also Parcelable. The three-argument constructor turns local values
 * into wire values. LiveParticipantResponseBean.UserListBean maps index and type back the other
 * way when a response is read.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveParticipantBean implements Parcelable {
    public static final String AUDIO_TYPE_FLAG = "audio";
    public static final String VIDEO_TYPE_FLAG = "video";
    @SerializedName("user_id")
    public String userID;
    @SerializedName("index")
    public int index;
    @SerializedName("type")
    public String type;

    public LiveParticipantBean() {
    }

    /**
     * Example: (id, 0, true) gives index 1 and type video; (id, 3, false) gives index 2 and type
     * audio.
     */
    public LiveParticipantBean(String id, int index, boolean isVideo) {
        this.userID = id;
        // local index 0 is sent as 1, any other as 2
        this.index = (index == 0 ? 1 : 2);
        this.type = isVideo ? VIDEO_TYPE_FLAG : AUDIO_TYPE_FLAG;
    }

    /**
     * Reads userID, index and type in exactly the order writeToParcel writes them; the two must
     * change together.
     */
    public LiveParticipantBean(Parcel in) {
        userID = in.readString();
        index = in.readInt();
        type = in.readString();
    }

    public static final Creator<LiveParticipantBean> CREATOR = new Creator<LiveParticipantBean>() {
        @Override
        public LiveParticipantBean createFromParcel(Parcel in) {
            return new LiveParticipantBean(in);
        }

        @Override
        public LiveParticipantBean[] newArray(int size) {
            return new LiveParticipantBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeInt(index);
        dest.writeString(type);
    }

    /**
     * Debug form using the JSON key names, e.g. {user_id : 42; index : 1; type : video}.
     */
    @Override
    public String toString() {
        return "{" +
                "user_id : " + userID + "; " +
                "index : " + index + "; " +
                "type : " + type + "}";
    }
}
