/*
 * Extends a song entry with state used by search result lists: recommend and with-suggest flags, a
 * list index, and an add state with three constants. Its parcel form is the SongBean form followed
 * by the two flags and the index. The subclass constructor therefore calls super(in) first and
 * then reads its own three values.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchSong extends SongBean {

    public static final int STATE_ADD = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ADDED = 2;

    /**
     * Only isRecommend, isWithSuggest and index are parceled. In an object rebuilt from a parcel,
     * isKtvFrom, addState and isAdded return to false, STATE_ADD and false.
     */
    private boolean isRecommend = false;
    private boolean isWithSuggest = false;
    /**
     * index is -1 until setIndex is called.
     */
    private int index = -1;
    private boolean isKtvFrom = false;
    /**
     * addState starts at STATE_ADD; setAddState stores any int without checking it against the
     * three constants.
     */
    private int addState = STATE_ADD;
    private boolean isAdded;

    public SearchSong() {
    }

    protected SearchSong(Parcel in) {
        super(in);
        this.isRecommend = in.readByte() != 0;
        this.isWithSuggest = in.readByte() != 0;
        this.index = in.readInt();
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isWithSuggest() {
        return isWithSuggest;
    }

    public void setWithSuggest(boolean withSuggest) {
        isWithSuggest = withSuggest;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getAddState() {
        return addState;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public boolean isKtvFrom() {
        return isKtvFrom;
    }

    public void setKtvFrom(boolean ktvFrom) {
        isKtvFrom = ktvFrom;
    }

    /**
     * These overrides read and write the inherited mPage and mPos fields.
     */
    @Override
    public int getPage() {
        return mPage;
    }

    @Override
    public void setPage(int page) {
        mPage = page;
    }

    @Override
    public int getPos() {
        return mPos;
    }

    @Override
    public void setPos(int pos) {
        mPos = pos;
    }

    @Override
    public String toString() {
        return "SearchSong{" +
                "index=" + index +
                ", isRecommend=" + isRecommend +
                ", isWithSuggest=" + isWithSuggest +
                ", mPage=" + mPage +
                ", mPos=" + mPos +
                "} " + super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must go first, because the parcel constructor calls super(in) before
        // reading the flags and index.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWithSuggest ? (byte) 1 : (byte) 0);
        dest.writeInt(this.index);
    }

    /**
     * SearchAllBean and SearchBest rebuild their song entries through this creator, so those
     * entries come back as SearchSong.
     */
    public static final Parcelable.Creator<SearchSong> CREATOR = new Parcelable.Creator<SearchSong>() {
        @Override
        public SearchSong createFromParcel(Parcel source) {
            return new SearchSong(source);
        }

        @Override
        public SearchSong[] newArray(int size) {
            return new SearchSong[size];
        }
    };
}
