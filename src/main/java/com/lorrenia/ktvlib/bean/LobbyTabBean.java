/*
 * Describes one lobby tab from JSON: an integer type, an integer style and a display name. Gson
 * fills the private fields and other code reaches them only through getters, so they cannot be
 * changed from outside.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LobbyTabBean implements Parcelable {

    @SerializedName("type")
    private int type;
    @SerializedName("style")
    private int style;
    @SerializedName("tab")
    private String tabName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type, style, tab name must match the reads in the Parcel constructor.
        dest.writeInt(this.type);
        dest.writeInt(this.style);
        dest.writeString(this.tabName);
    }

    public LobbyTabBean() {
    }

    protected LobbyTabBean(Parcel in) {
        this.type = in.readInt();
        this.style = in.readInt();
        this.tabName = in.readString();
    }

    public static final Creator<LobbyTabBean> CREATOR = new Creator<LobbyTabBean>() {
        @Override
        public LobbyTabBean createFromParcel(Parcel source) {
            return new LobbyTabBean(source);
        }

        @Override
        public LobbyTabBean[] newArray(int size) {
            return new LobbyTabBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public String getTabName() {
        return tabName;
    }
}
