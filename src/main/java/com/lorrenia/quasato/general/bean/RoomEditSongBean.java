package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a request that adds songs to, or removes them from, a party room's song list; also
 * handed to the song search so that it can mark the songs the room already has.
 */
public class RoomEditSongBean implements Parcelable {

    @SerializedName("room_id")
    public long roomId;
    @SerializedName("song_ids")
    public List<String> songIds;

    public RoomEditSongBean(long roomId, List<String> songIds) {
        this.roomId = roomId;
        this.songIds = songIds;
    }

    protected RoomEditSongBean(Parcel in) {
        roomId = in.readLong();
        songIds = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(roomId);
        dest.writeStringList(songIds == null ? null : new ArrayList<>(songIds));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomEditSongBean> CREATOR = new Creator<RoomEditSongBean>() {
        @Override
        public RoomEditSongBean createFromParcel(Parcel source) {
            return new RoomEditSongBean(source);
        }

        @Override
        public RoomEditSongBean[] newArray(int size) {
            return new RoomEditSongBean[size];
        }
    };
}
