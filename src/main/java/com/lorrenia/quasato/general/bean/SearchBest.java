/*
 * Holds the single best match of a search: a score, a type string, and one slot for each possible
 * kind of object. Callers use the hasType methods to decide which object to show. Each one accepts
 * only when type names that kind and the matching object is present.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchBest implements Parcelable {
    /**
     * These are the names expected in type. They are singular, unlike SearchAllBean's RESULT_TYPE
     * names.
     */
    private static final String BEST_TYPE_SONG = "song";
    private static final String BEST_TYPE_ARTISTS = "artist";
    private static final String BEST_TYPE_USERS = "user";
    private static final String BEST_TYPE_TAGS = "tag";

    @SerializedName("score")
    public int score;

    @SerializedName("type")
    public String type;

    @SerializedName("song")
    public SearchSong song;

    @SerializedName("artist")
    public SearchArtist artist;

    @SerializedName("user")
    public SearchUser user;

    @SerializedName("tag")
    public SearchTag tag;

    /**
     * Calling equals on the constant keeps a null type from throwing. For example, type "song"
     * with a null song still gives false.
     */
    public boolean hasTypeSong() {
        return BEST_TYPE_SONG.equals(type) && song != null;
    }

    public boolean hasTypeArtist() {
        return BEST_TYPE_ARTISTS.equals(type) && artist != null;
    }

    public boolean hasTypeUser() {
        return BEST_TYPE_USERS.equals(type) && user != null;
    }

    public boolean hasTypeTag() {
        return BEST_TYPE_TAGS.equals(type) && tag != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is score, type, then the four objects, and the parcel constructor reads them
        // back in that order. A null object is written as null and read back as null.
        dest.writeInt(this.score);
        dest.writeString(this.type);
        dest.writeParcelable(this.song, flags);
        dest.writeParcelable(this.artist, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.tag, flags);
    }

    public SearchBest() {
    }

    protected SearchBest(Parcel in) {
        this.score = in.readInt();
        this.type = in.readString();
        this.song = in.readParcelable(SearchSong.class.getClassLoader());
        this.artist = in.readParcelable(SearchArtist.class.getClassLoader());
        this.user = in.readParcelable(SearchUser.class.getClassLoader());
        this.tag = in.readParcelable(SearchTag.class.getClassLoader());
    }

    public static final Creator<SearchBest> CREATOR = new Creator<SearchBest>() {
        @Override
        public SearchBest createFromParcel(Parcel source) {
            return new SearchBest(source);
        }

        @Override
        public SearchBest[] newArray(int size) {
            return new SearchBest[size];
        }
    };
}
