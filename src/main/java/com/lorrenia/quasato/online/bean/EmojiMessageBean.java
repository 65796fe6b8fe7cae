/*
 * Holds one emoji message for a room: the emoji id, a picture index, the seat id and the sender's
 * name, plus a local isPlayed flag, and lets it be cloned or carried in an Android Parcel. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them:
 * picIndex, seatId, emojiId, fromUserName, then isPlayed as one byte. Only the fields declared
 * here are written to the parcel.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EmojiMessageBean extends BaseRoomInfo implements Parcelable, Cloneable {

    private int picIndex;
    private int seatId;
    private int emojiId;

    private String fromUserName;

    /**
     * Starts false for new beans, and it is parceled too, so a copy rebuilt from a Parcel keeps
     * its played state.
     */
    private boolean isPlayed = false;

    public EmojiMessageBean() {
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getPicIndex() {
        return picIndex;
    }

    public void setPicIndex(int picIndex) {
        this.picIndex = picIndex;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }


    /**
     * Object.clone copies fields shallowly; the fields declared here are primitives and a String,
     * so setting isPlayed or seatId on the copy leaves the original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    protected EmojiMessageBean(Parcel in) {
        picIndex = in.readInt();
        seatId = in.readInt();
        emojiId = in.readInt();
        fromUserName = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isPlayed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(picIndex);
        dest.writeInt(seatId);
        dest.writeInt(emojiId);
        dest.writeString(fromUserName);
        dest.writeByte(isPlayed ? (byte) 1 : (byte) 0);
    }

    /**
     * Android looks up this static field by name to rebuild beans; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<EmojiMessageBean> CREATOR = new Creator<EmojiMessageBean>() {
        @Override
        public EmojiMessageBean createFromParcel(Parcel source) {
            return new EmojiMessageBean(source);
        }

        @Override
        public EmojiMessageBean[] newArray(int size) {
            return new EmojiMessageBean[size];
        }
    };
}
