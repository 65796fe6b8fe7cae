package com.lorrenia.quasato.contentclassify.category.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One way to create a post offered on the post entrance: its name, icon and the link it opens.
 */
public class CreateEntranceModel implements Parcelable {
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    @SerializedName("link")
    public String link;

    public CreateEntranceModel() {
    }

    protected CreateEntranceModel(Parcel in) {
        type = in.readString();
        name = in.readString();
        icon = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateEntranceModel> CREATOR = new Creator<CreateEntranceModel>() {
        @Override
        public CreateEntranceModel createFromParcel(Parcel in) {
            return new CreateEntranceModel(in);
        }

        @Override
        public CreateEntranceModel[] newArray(int size) {
            return new CreateEntranceModel[size];
        }
    };
}
