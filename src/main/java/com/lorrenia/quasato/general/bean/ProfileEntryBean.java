/*
 * Describes one profile entry with its image, name, title, deep link, key and a list of
 * second-level TabBean tabs, filled by Gson and passed between components as a Parcelable. The
 * parcel layout is four strings, then the tab list, then key, and the constructor must read them
 * back in exactly that order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ProfileEntryBean implements Parcelable {

    public static final ProfileEntryBeanCreator CREATOR = new ProfileEntryBeanCreator();

    @SerializedName(value = "img_url")
    private String imgUrl;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "deep_link_url")
    private String deepLinkUrl;

    /**
     * Starts as an empty list for Gson and the no-arg constructor, but setTabs, an explicit JSON
     * null or an incoming parcel can make it null.
     */
    @SerializedName(value = "second_tab_list")
    private List<TabBean> tabs = new ArrayList();

    @SerializedName(value = "key")
    private String key;

    public final String getImgUrl() {
        return imgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public final void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    /**
     * Returns the list held by this object rather than a copy, so a caller's changes to it alter
     * this object.
     */
    public final List<TabBean> getTabs() {
        return tabs;
    }

    public final void setTabs(List<TabBean> tabs) {
        this.tabs = tabs;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public ProfileEntryBean() {
    }

    public ProfileEntryBean(Parcel parcel) {
        this();
        imgUrl = parcel.readString();
        name = parcel.readString();
        title = parcel.readString();
        deepLinkUrl = parcel.readString();
        // Rebuilds each element through TabBean.CREATOR; when writeTypedList was given a null
        // list, it wrote a marker that makes this call return null.
        tabs = parcel.createTypedArrayList(TabBean.CREATOR);
        key = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(imgUrl);
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeString(deepLinkUrl);
        parcel.writeTypedList(tabs);
        parcel.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class ProfileEntryBeanCreator implements Creator<ProfileEntryBean> {
        private ProfileEntryBeanCreator() {
        }

        /**
         * Rebuilds the object through the Parcel constructor.
         */
        @Override
        public ProfileEntryBean createFromParcel(Parcel parcel) {
            return new ProfileEntryBean(parcel);
        }

        @Override
        public ProfileEntryBean[] newArray(int size) {
            return new ProfileEntryBean[size];
        }
    }
}
