package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A quick-entry label of a lobby or library page: its key (value), its text, its icon and the link
 * a tap opens; showBadge marks it as having something new.
 */
public class LabelBean implements Parcelable {

    @SerializedName("value")
    public String value;
    @SerializedName("text")
    public String text;
    @SerializedName("icon")
    public String icon;
    @SerializedName("url")
    public String url;
    @SerializedName("show_badge")
    public boolean showBadge;

    public LabelBean() {
    }

    public LabelBean(String value, String text, String icon, String url) {
        this.value = value;
        this.text = text;
        this.icon = icon;
        this.url = url;
    }

    protected LabelBean(Parcel in) {
        value = in.readString();
        text = in.readString();
        icon = in.readString();
        url = in.readString();
        showBadge = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(text);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeByte((byte) (showBadge ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel source) {
            return new LabelBean(source);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };
}
