package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * The gradient in which a privileged user's name is drawn.
 */
public class UserNameColorModel implements Parcelable {
    @SerializedName("privilege_id")
    public String privilegeId;

    @SerializedName("base_color")
    public String baseColor;

    @SerializedName("light_color")
    public String lightColor;

    public UserNameColorModel() {
    }

    protected UserNameColorModel(Parcel in) {
        this.privilegeId = in.readString();
        this.baseColor = in.readString();
        this.lightColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.privilegeId);
        dest.writeString(this.baseColor);
        dest.writeString(this.lightColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserNameColorModel> CREATOR = new Creator<UserNameColorModel>() {
        @Override
        public UserNameColorModel createFromParcel(Parcel in) {
            return new UserNameColorModel(in);
        }

        @Override
        public UserNameColorModel[] newArray(int size) {
            return new UserNameColorModel[size];
        }
    };
}
