package com.lorrenia.quasato.general.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an album screen was opened from. Source 2 is the photo picker: only there does the photo
 * browser offer to choose the photo shown; 1 is a party room's album.
 */
public class AlbumExtra implements Parcelable {

    public final int source;

    public AlbumExtra(int source) {
        this.source = source;
    }

    public static AlbumExtra fromType(int type) {
        return new AlbumExtra(type);
    }

    protected AlbumExtra(Parcel in) {
        source = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumExtra> CREATOR = new Creator<AlbumExtra>() {
        @Override
        public AlbumExtra createFromParcel(Parcel in) {
            return new AlbumExtra(in);
        }

        @Override
        public AlbumExtra[] newArray(int size) {
            return new AlbumExtra[size];
        }
    };
}
