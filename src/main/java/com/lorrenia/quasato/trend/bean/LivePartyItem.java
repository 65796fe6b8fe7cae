/*
 * Live party entry filled from JSON by Gson and passed between Android components as a Parcelable;
 * the Parcel constructor and writeToParcel move the same five fields in the same order.
 */
package com.lorrenia.quasato.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class LivePartyItem implements Parcelable {

    @Keep
    public long id;

    @SerializedName("stage_name")
    public String stageName;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("type")
    public int type;

    @SerializedName("url")
    public String url;

    protected LivePartyItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (long, string, string, int,
     * string); changing one side without the other misaligns every later field.
     */
    protected LivePartyItem(Parcel in) {
        this.id = in.readLong();
        this.stageName = in.readString();
        this.profileImage = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.stageName);
        dest.writeString(this.profileImage);
        dest.writeInt(this.type);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers such as createTypedArrayList(LivePartyItem.CREATOR) in TrendResponseItemModel
     * use this to rebuild entries and lists of entries.
     */
    public static final Creator<LivePartyItem> CREATOR = new Creator<LivePartyItem>() {
        @Override
        public LivePartyItem createFromParcel(Parcel in) {
            return new LivePartyItem(in);
        }

        @Override
        public LivePartyItem[] newArray(int size) {
            return new LivePartyItem[size];
        }
    };
}
