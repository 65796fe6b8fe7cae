/*
 * Description and icon pair for a tweet, read from the JSON keys desc and icon into private fields
 * behind final getters and setters, and parcelled as two strings.
 */
package com.lorrenia.quasato.trend.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 推文标识对象
 */
public final class TweetSymbol implements android.os.Parcelable {

    @SerializedName("desc")
    private String symBolDesc;

    @SerializedName("icon")
    private String symBolIcon;

    public TweetSymbol(String symBolDesc, String symBolIcon) {
        this.symBolDesc = symBolDesc;
        this.symBolIcon = symBolIcon;
    }

    public final String getSymBolDesc() {
        return symBolDesc;
    }

    public final void setSymBolDesc(String symBolDesc) {
        this.symBolDesc = symBolDesc;
    }

    public final String getSymBolIcon() {
        return symBolIcon;
    }

    public final void setSymBolIcon(String symBolIcon) {
        this.symBolIcon = symBolIcon;
    }

    /**
     * Java evaluates arguments left to right, so the first readString() becomes symBolDesc and the
     * second symBolIcon, matching the write order in writeToParcel.
     */
    public TweetSymbol(android.os.Parcel source) {
        this(source.readString(), source.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.symBolDesc);
        dest.writeString(this.symBolIcon);
    }

    public static final android.os.Parcelable.Creator<TweetSymbol> CREATOR = new android.os.Parcelable.Creator<TweetSymbol>() {
        @Override
        public TweetSymbol createFromParcel(android.os.Parcel source) {
            return new TweetSymbol(source);
        }

        @Override
        public TweetSymbol[] newArray(int size) {
            return new TweetSymbol[size];
        }
    };

    /**
     * TweetSymbolCompanion has no members and a private constructor, so this field holds the only
     * instance the shown code creates.
     */
    public static final TweetSymbolCompanion Companion = new TweetSymbolCompanion();

    public static final class TweetSymbolCompanion {
        private TweetSymbolCompanion() {
        }
    }


}
