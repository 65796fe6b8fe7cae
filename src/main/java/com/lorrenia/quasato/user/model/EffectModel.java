package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * A chat bubble, barrage, card, name colour or noble effect that a user can own.
 */
public class EffectModel implements Parcelable {
    @SerializedName("privilege_id")
    public String privilegeId;

    @SerializedName("noble_id")
    public String nobleId;

    @SerializedName("img")
    public String img;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("color")
    public String color;

    @SerializedName("highlight_color")
    public String highlightColor;

    public EffectModel() {
    }

    protected EffectModel(Parcel in) {
        this.privilegeId = in.readString();
        this.nobleId = in.readString();
        this.img = in.readString();
        this.iconUrl = in.readString();
        this.color = in.readString();
        this.highlightColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.privilegeId);
        dest.writeString(this.nobleId);
        dest.writeString(this.img);
        dest.writeString(this.iconUrl);
        dest.writeString(this.color);
        dest.writeString(this.highlightColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EffectModel> CREATOR = new Creator<EffectModel>() {
        @Override
        public EffectModel createFromParcel(Parcel in) {
            return new EffectModel(in);
        }

        @Override
        public EffectModel[] newArray(int size) {
            return new EffectModel[size];
        }
    };
}
