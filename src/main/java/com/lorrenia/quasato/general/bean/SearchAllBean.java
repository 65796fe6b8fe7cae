/*
 * Holds one combined search response parsed by Gson. It contains recommended and matched artists
 * and songs, matched users, tags and topics, a single best match, and the order list that decides
 * which result tabs are shown. The has methods treat a null list and an empty list alike as
 * absent. The isShow methods look up RESULT_TYPE names in orderList. When parceled, each list is
 * rebuilt through its element type's CREATOR.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchAllBean implements Parcelable {
    @SerializedName("rec_artists")
    public List<SearchArtist> recArtists;

    @SerializedName("rec_songs")
    public List<SearchSong> recSongs;

    @SerializedName("best")
    public SearchBest best;

    @SerializedName("order_list")
    public List<String> orderList;

    @SerializedName("artists")
    public List<SearchArtist> artists;

    @SerializedName("songs")
    public List<SearchSong> songs;

    @SerializedName("users")
    public List<SearchUser> users;

    @SerializedName("tags")
    public List<SearchTag> tags;

    /**
     * showAdultCard is not written to the parcel, so a copy rebuilt from a parcel has it false.
     */
    @SerializedName("has_nv")
    public boolean showAdultCard;

    @SerializedName("topics")
    public List<TopicModel> topics;

    @SerializedName("show_guide")
    public boolean showGuide;

    /**
     * True when recommended artists or recommended songs are present; the matched lists are not
     * consulted.
     */
    public boolean isRecResult() {
        return hasRecSingers() || hasRecSongs();
    }

    /**
     * Each has method returns false for both null and empty, so callers need no separate null
     * check before reading the list.
     */
    public boolean hasRecSingers() {
        return recArtists != null && recArtists.size() > 0;
    }

    public boolean hasRecSongs() {
        return recSongs != null && recSongs.size() > 0;
    }

    public boolean hasSingers() {
        return artists != null && artists.size() > 0;
    }

    public boolean hasSongs() {
        return songs != null && songs.size() > 0;
    }

    public boolean hasUsers() {
        return users != null && users.size() > 0;
    }

    public boolean hasTags() {
        return tags != null && tags.size() > 0;
    }

    public boolean hasBest() {
        return best != null;
    }

    public boolean hasOrderList() {
        return orderList != null && orderList.size() > 0;
    }

    public boolean hasTopic() {
        return topics != null && topics.size() > 0;
    }

    /**
     * These names are the values compared against orderList entries.
     */
    public static final String RESULT_TYPE_TAGS = "tags";
    public static final String RESULT_TYPE_USERS = "users";
    public static final String RESULT_TYPE_SONG = "songs";
    public static final String RESULT_TYPE_ARTISTS = "artists";
    public static final String RESULT_TYPE_TOPIC = "topics";
    public static final String RESULT_TYPE_POSTS = "posts";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.recArtists);
        dest.writeTypedList(this.recSongs);
        dest.writeParcelable(this.best, flags);
        dest.writeStringList(this.orderList);
        dest.writeTypedList(this.artists);
        dest.writeTypedList(this.songs);
        dest.writeTypedList(this.users);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.topics);
        // showGuide is written as one byte, 1 for true, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.showGuide ? (byte) 1 : (byte) 0);
    }

    public SearchAllBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. A list written as null comes back null from
     * createTypedArrayList.
     */
    protected SearchAllBean(Parcel in) {
        this.recArtists = in.createTypedArrayList(SearchArtist.CREATOR);
        this.recSongs = in.createTypedArrayList(SearchSong.CREATOR);
        this.best = in.readParcelable(SearchBest.class.getClassLoader());
        this.orderList = in.createStringArrayList();
        this.artists = in.createTypedArrayList(SearchArtist.CREATOR);
        this.songs = in.createTypedArrayList(SearchSong.CREATOR);
        this.users = in.createTypedArrayList(SearchUser.CREATOR);
        this.tags = in.createTypedArrayList(SearchTag.CREATOR);
        this.topics = in.createTypedArrayList(TopicModel.CREATOR);
        this.showGuide = in.readByte() != 0;
    }

    public static final Creator<SearchAllBean> CREATOR = new Creator<SearchAllBean>() {
        @Override
        public SearchAllBean createFromParcel(Parcel source) {
            return new SearchAllBean(source);
        }

        @Override
        public SearchAllBean[] newArray(int size) {
            return new SearchAllBean[size];
        }
    };

    /**
     * Requires orderList to contain exactly "topics". For example, ["songs","topics"] gives true,
     * while a null or empty list gives false.
     */
    public boolean isShowTabTopic() {
        return hasOrderList() && orderList.contains(RESULT_TYPE_TOPIC);
    }

    /**
     * Same check as isShowTabTopic, but for the "posts" entry.
     */
    public boolean isShowPostTab() {
        return hasOrderList() && orderList.contains(RESULT_TYPE_POSTS);
    }
}
