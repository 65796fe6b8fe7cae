/*
 * Three-int request for a room task box. Gson maps the fields to task_id, level and reward_object,
 * and a Parcel carries them in that same order: taskId, level, rewardObject.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomTaskBoxRequestBean implements Parcelable {
    @SerializedName("task_id")
    public int taskId;
    @SerializedName("level")
    public int level;
    @SerializedName("reward_object")
    public int rewardObject;

    /**
     * Android looks up this field by name when it unparcels the bean.
     */
    public static final Creator<RoomTaskBoxRequestBean> CREATOR = new Creator<RoomTaskBoxRequestBean>() {
        @Override
        public RoomTaskBoxRequestBean createFromParcel(Parcel in) {
            return new RoomTaskBoxRequestBean(in);
        }

        @Override
        public RoomTaskBoxRequestBean[] newArray(int size) {
            return new RoomTaskBoxRequestBean[size];
        }
    };

    /**
     * Must read in writeToParcel's order, because all three fields are ints and a swap would go
     * unnoticed.
     */
    public RoomTaskBoxRequestBean(Parcel in) {
        taskId = in.readInt();
        level = in.readInt();
        rewardObject = in.readInt();
    }

    /**
     * Leaves all three ints at 0 until Gson or a caller sets them.
     */
    public RoomTaskBoxRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeInt(level);
        dest.writeInt(rewardObject);
    }
}
