package com.lorrenia.quasato.trend.tabchannel;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * A trend tab as the server sends it in a list of channels.
 */
public class TrendDiyCategory extends TrendTabCategory {
    @SerializedName("id")
    private Integer id;
    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("index")
    private Integer index;
    @SerializedName("is_default")
    private boolean isDefault;

    public TrendDiyCategory() {
    }

    protected TrendDiyCategory(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        key = in.readString();
        name = in.readString();
        url = in.readString();
        index = (Integer) in.readValue(Integer.class.getClassLoader());
        isDefault = in.readByte() != 0;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Integer getIndex() {
        return index;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Two tabs are the same when id, name and URL are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrendDiyCategory)) {
            return false;
        }
        TrendDiyCategory other = (TrendDiyCategory) o;
        return equal(id, other.id) && equal(name, other.name) && equal(url, other.url);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int h = id == null ? 0 : id.hashCode();
        h = 31 * h + (name == null ? 0 : name.hashCode());
        return 31 * h + (url == null ? 0 : url.hashCode());
    }

    @Override
    public String toString() {
        return "TrendDiyCategory(id=" + id + ", key=" + key + ", name=" + name + ", url=" + url + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeValue(index);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrendDiyCategory> CREATOR = new Creator<TrendDiyCategory>() {
        @Override
        public TrendDiyCategory createFromParcel(Parcel in) {
            return new TrendDiyCategory(in);
        }

        @Override
        public TrendDiyCategory[] newArray(int size) {
            return new TrendDiyCategory[size];
        }
    };
}
