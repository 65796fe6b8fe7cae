package com.lorrenia.quasato.sing.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One tab of the song library pager: its title, the URL of its first page, its kind and key, and
 * whether it is the one to open on.
 */
public class TabBean implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;

    @SerializedName("celltype")
    public String celltype;

    @SerializedName("key")
    public String key;

    @SerializedName("active")
    public boolean active;

    public TabBean() {
    }

    protected TabBean(Parcel in) {
        name = in.readString();
        url = in.readString();
        celltype = in.readString();
        key = in.readString();
        active = in.readByte() != 0;
    }

    public static final Creator<TabBean> CREATOR = new Creator<TabBean>() {
        @Override
        public TabBean createFromParcel(Parcel in) {
            return new TabBean(in);
        }

        @Override
        public TabBean[] newArray(int size) {
            return new TabBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(celltype);
        dest.writeString(key);
        dest.writeByte((byte) (active ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TabBean)) {
            return false;
        }
        TabBean that = (TabBean) o;
        return active == that.active && eq(name, that.name) && eq(url, that.url)
                && eq(celltype, that.celltype) && eq(key, that.key);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
