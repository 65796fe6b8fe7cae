/*
 * Describes a playlist with its recordings, view count and cover, parceled field by field in
 * declaration order. Two records are equal when their playlist_id strings match, whatever the
 * other fields hold, so lists and hash sets treat refreshed copies of one playlist as the same
 * item.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

public class PlayListRecord implements Parcelable {
    public List<Recordings> recording_list;
    public String playlist_id;
    public String name;
    public String desc;
    public long total_view;
    public String cover_image;
    public int recording_num;

    protected PlayListRecord(Parcel in) {
        // createTypedArrayList builds a new list through Recordings.CREATOR, and a null list
        // written by writeTypedList comes back as null.
        recording_list = in.createTypedArrayList(Recordings.CREATOR);
        playlist_id = in.readString();
        name = in.readString();
        desc = in.readString();
        total_view = in.readLong();
        cover_image = in.readString();
        recording_num = in.readInt();
    }

    public static final Creator<PlayListRecord> CREATOR = new Creator<PlayListRecord>() {
        @Override
        public PlayListRecord createFromParcel(Parcel in) {
            return new PlayListRecord(in);
        }

        @Override
        public PlayListRecord[] newArray(int size) {
            return new PlayListRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(recording_list);
        parcel.writeString(playlist_id);
        parcel.writeString(name);
        parcel.writeString(desc);
        parcel.writeLong(total_view);
        parcel.writeString(cover_image);
        parcel.writeInt(recording_num);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PlayListRecord)) {
            return false;
        }

        PlayListRecord anthor = (PlayListRecord) obj;
        // TextUtils.equals is null-safe, so two records without an id are equal to each other.
        return TextUtils.equals(playlist_id, anthor.playlist_id);
    }

    @Override
    public int hashCode() {
        // Hashes only playlist_id to stay consistent with equals; a null id hashes to 0.
        return playlist_id == null ? 0 : playlist_id.hashCode();
    }
}
