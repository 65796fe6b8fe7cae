/*
 * Models a category node that Gson fills from JSON and that Android can pass between components as
 * a Parcelable; each node may hold child categories of the same type. A parcel round trip goes
 * through writeToParcel and the Parcel constructor, which must read the fields in exactly the
 * order they are written. The child list is encoded recursively with the same CREATOR, so nesting
 * of any depth survives.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.utils.extensions.ParcelExtKt;

import java.util.List;

/**
 * 分类
 * 包含下一级分类
 */
public final class Category implements Parcelable {

    public static final CategoryCompanion Companion = new CategoryCompanion();

    public static final Creator<Category> CREATOR = (Creator<Category>) new Creator<Category>() {

        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name = "";

    @SerializedName("icon")
    public String imageUrl = "";

    @SerializedName("language")
    public String language = "";

    @SerializedName("link")
    public String actionUrl = "";

    @SerializedName("new_tag")
    public boolean isNew;

    /**
     * Null when the JSON has no "children" key; writeTypedList then writes a null marker, and the
     * Parcel constructor reads null back rather than an empty list.
     */
    @SerializedName("children")
    public List<Category> secondCategoryList;

    public static final class CategoryCompanion {
        private CategoryCompanion() {
        }
    }

    public Category() {
    }

    public Category(Parcel parcel) {
        this();
        id = parcel.readLong();
        name = parcel.readString();
        imageUrl = parcel.readString();
        language = parcel.readString();
        actionUrl = parcel.readString();
        // Must stay paired with ParcelExtKt.writeBoolean in writeToParcel, since those two helpers
        // together define how the flag is encoded.
        isNew = ParcelExtKt.readBoolean(parcel);
        secondCategoryList = parcel.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(language);
        dest.writeString(actionUrl);
        ParcelExtKt.writeBoolean(dest, isNew);
        dest.writeTypedList(secondCategoryList);
    }
}
