/*
 * Holds one search tag parsed from JSON by Gson through its SerializedName keys, plus a page and
 * position that callers set themselves. getTagType turns the raw tagType string into an int
 * constant. The whole object, page and position included, moves between Android components as a
 * Parcelable whose read order mirrors its write order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SearchTag implements Parcelable {

    public static final int TAG_TYPE_UNKNOWN = 0;
    public static final int TAG_TYPE_SONG = 1;
    public static final int TAG_TYPE_IMAGE = 2;

    private static final String TAG_TYPE_STR_SONG = "song";
    private static final String TAG_TYPE_STR_IMAGE = "image";

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("song_num")
    public int songNum;

    @SerializedName("status")
    public int status;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("tag_type")
    public String tagType;

    /**
     * Page and position carry no SerializedName, so default Gson maps them only under the field
     * names mPage and mPos; callers normally set them through setPage and setPos, and both are
     * parcelled.
     */
    private int mPage;

    private int mPos;

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int pos) {
        mPos = pos;
    }

    /**
     * Maps the raw string to a constant by exact, case-sensitive match: "song" gives
     * TAG_TYPE_SONG, "image" gives TAG_TYPE_IMAGE, and anything else, null or "Image" included,
     * falls through to TAG_TYPE_SONG.
     */
    public int getTagType() {
        if (TextUtils.equals(tagType, TAG_TYPE_STR_SONG))
            return TAG_TYPE_SONG;
        if (TextUtils.equals(tagType, TAG_TYPE_STR_IMAGE))
            return TAG_TYPE_IMAGE;
        return TAG_TYPE_SONG;
    }

    @Override
    public String toString() {
        return "SearchTag{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", songNum=" + songNum +
                ", status=" + status +
                ", profileImage='" + profileImage + '\'' +
                ", tagType='" + tagType + '\'' +
                ", mPage=" + mPage +
                ", mPos=" + mPos +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly; tagType goes last, after mPage
        // and mPos, not in declaration order, so a new field has to be inserted at the same spot
        // in both places.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.songNum);
        dest.writeInt(this.status);
        dest.writeString(this.profileImage);
        dest.writeInt(this.mPage);
        dest.writeInt(this.mPos);
        dest.writeString(this.tagType);
    }

    public SearchTag() {
    }

    protected SearchTag(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.songNum = in.readInt();
        this.status = in.readInt();
        this.profileImage = in.readString();
        this.mPage = in.readInt();
        this.mPos = in.readInt();
        this.tagType = in.readString();
    }

    public static final Parcelable.Creator<SearchTag> CREATOR = new Parcelable.Creator<SearchTag>() {
        @Override
        public SearchTag createFromParcel(Parcel source) {
            return new SearchTag(source);
        }

        @Override
        public SearchTag[] newArray(int size) {
            return new SearchTag[size];
        }
    };
}
