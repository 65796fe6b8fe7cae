/*
 * Gift broadcast payload that Gson fills through the SerializedName keys and that is passed
 * between Android components as a Parcel. Fields are public and copied one by one, and the Parcel
 * constructor must keep writeToParcel's order: four ints, three longs, five strings, then two
 * longs. If one field moves, every field after it reads the wrong bytes. The creator class has a
 * private constructor, so CREATOR is its only instance.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class GiftBroadcast implements Parcelable {
    @SerializedName("gift_id")
    public int giftId;
    @SerializedName("gold")
    public int gold;
    @SerializedName("starlight")
    public int starlight;
    @SerializedName("count")
    public int count;
    @SerializedName("from_uid")
    public long fromUid;
    @SerializedName("to_uid")
    public long toUid;
    @SerializedName("from_room_id")
    public long fromRoomId;
    @SerializedName("room_type")
    public String roomType;
    @SerializedName("gift_icon")
    public String giftIcon;
    @SerializedName("from_uid_name")
    public String fromUserName;
    @SerializedName("to_uid_name")
    public String toUserName;
    @SerializedName("room_name")
    public String roomName;
    /**
     * The Java name differs from the JSON key "ktv_room_index". Gson matches on the annotation, so
     * the field can be renamed without breaking parsing, but the key cannot.
     */
    @SerializedName("ktv_room_index")
    public long fromRoomIndex;
    @SerializedName("room_owner")
    public long roomOwner;

    /**
     * Leaves numbers at 0 and strings null. Gson can then set the fields from JSON.
     */
    public GiftBroadcast() {
    }

    /**
     * Reads giftId through roomOwner in the same sequence writeToParcel writes them. Strings may
     * come back null, because Parcel strings carry null.
     */
    public GiftBroadcast(Parcel parcel) {
        this();
        giftId = parcel.readInt();
        gold = parcel.readInt();
        starlight = parcel.readInt();
        count = parcel.readInt();
        fromUid = parcel.readLong();
        toUid = parcel.readLong();
        fromRoomId = parcel.readLong();
        roomType = parcel.readString();
        giftIcon = parcel.readString();
        fromUserName = parcel.readString();
        toUserName = parcel.readString();
        roomName = parcel.readString();
        fromRoomIndex = parcel.readLong();
        roomOwner = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(giftId);
        parcel.writeInt(gold);
        parcel.writeInt(starlight);
        parcel.writeInt(count);
        parcel.writeLong(fromUid);
        parcel.writeLong(toUid);
        parcel.writeLong(fromRoomId);
        parcel.writeString(roomType);
        parcel.writeString(giftIcon);
        parcel.writeString(fromUserName);
        parcel.writeString(toUserName);
        parcel.writeString(roomName);
        parcel.writeLong(fromRoomIndex);
        parcel.writeLong(roomOwner);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels a GiftBroadcast.
     */
    public static final GiftBroadcastCreator CREATOR = new GiftBroadcastCreator();

    public static final class GiftBroadcastCreator implements Creator<GiftBroadcast> {
        private GiftBroadcastCreator() {
        }

        @Override
        public GiftBroadcast createFromParcel(Parcel parcel) {
            return new GiftBroadcast(parcel);
        }

        @Override
        public GiftBroadcast[] newArray(int size) {
            return new GiftBroadcast[size];
        }
    }
}
