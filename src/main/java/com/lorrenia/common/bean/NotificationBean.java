/*
 * A notification record that Gson fills from the JSON keys named in the annotations, that Android
 * can pass between components as a Parcelable, and that sorts by priority and then by time. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order, because
 * Parcel data carries no field names. Sorting with compareTo puts higher priority first and,
 * within equal priority, the smaller time first.
 */
package com.lorrenia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationBean implements Parcelable, Comparable{
    @SerializedName("id")
    public String notificationId;

    @SerializedName("icon")
    public String icon;

    @SerializedName("sound")
    public int sound;

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;


    @SerializedName("time")
    public long time;

    @SerializedName("action_url")
    public String actionUrl;

    @SerializedName("kind")
    public String kind;


    @SerializedName("user_id")
    public String userId;

    @SerializedName("is_read")
    public boolean isRead;

    @SerializedName("media_style")
    public String mediaStyle;

    @SerializedName("media_url")
    public String mediaUrl;

    @SerializedName("media_type")
    public int mediaType = 0;

    @SerializedName("is_follow")
    public boolean isFollow;

    @SerializedName("unique_id")
    public  String uniqueId;

    @SerializedName("priority")
    public int priority;

    /**
     * Returns the inherited Object hash because hashCode is not overridden here, so two beans with
     * equal fields usually give different values.
     */
    public int hashValue(){
        return  hashCode();
    }

    public NotificationBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field in one
     * method without the other shifts every later read. Each boolean comes back as true for any
     * nonzero byte.
     */
    protected NotificationBean(Parcel in) {
        mediaType = in.readInt();
        mediaUrl = in.readString();
        notificationId = in.readString();
        icon = in.readString();
        title = in.readString();
        text = in.readString();
        time = in.readLong();
        actionUrl = in.readString();
        kind = in.readString();
        userId = in.readString();
        isRead = in.readByte() != 0;
        isFollow = in.readByte() != 0;
        mediaStyle = in.readString();
        sound = in.readInt();
        uniqueId = in.readString();
        priority = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeString(mediaUrl);
        dest.writeString(notificationId);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeLong(time);
        dest.writeString(actionUrl);
        dest.writeString(kind);
        dest.writeString(userId);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeByte((byte) (isFollow ? 1 : 0));
        dest.writeString(mediaStyle);
        dest.writeInt(sound);
        dest.writeString(uniqueId);
        dest.writeInt(priority);
    }

    /**
     * Sorts by priority, highest first, then by time, smallest first. Priority 5 against 3 returns
     * -1, so 5 sorts first. Equal priority with time 100 against 200 also returns -1. Passing null
     * throws NullPointerException.
     */
    public int compareByPriorityAndTime(NotificationBean another){
        if (priority < another.priority){
            return  1;
        } else if (priority > another.priority){
            return -1;
        } else {
            if (time > another.time){
                return 1;
            } else if (time < another.time){
                return -1;
            } else return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel in) {
            return new NotificationBean(in);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };

    @Override
    public int compareTo(Object o) {
        // Casts without a check, so an argument that is not a NotificationBean throws
        // ClassCastException.
        return compareByPriorityAndTime((NotificationBean) o);
    }
}
