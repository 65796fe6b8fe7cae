/*
 * One hashtag entry from JSON (name, post count, url) that can be passed in a Parcel.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HashItemBean implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("posts_num")
    public int posts;

    @SerializedName("url")
    public String url;

    /**
     * Reads name, url, then posts, the same order writeToParcel uses, which differs from the field
     * order; both must change together.
     */
    public HashItemBean(Parcel in) {
        name = in.readString();
        url = in.readString();
        // posts is a plain int, so it is never null; Gson leaves it 0 when the key is absent.
        posts = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(posts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HashItemBean> CREATOR = new Creator<HashItemBean>() {
        @Override
        public HashItemBean createFromParcel(Parcel in) {
            return new HashItemBean(in);
        }

        @Override
        public HashItemBean[] newArray(int size) {
            return new HashItemBean[size];
        }
    };
}
