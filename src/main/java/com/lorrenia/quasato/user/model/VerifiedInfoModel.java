package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * Verification badge of a user: type 1 a verified person, 3 a verified organization.
 */
public class VerifiedInfoModel implements Parcelable {
    @SerializedName("verified_type")
    public Integer verifiedType;

    @SerializedName("verified_desc")
    public String verifiedDesc;

    public VerifiedInfoModel() {
    }

    protected VerifiedInfoModel(Parcel in) {
        this.verifiedType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.verifiedDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.verifiedType);
        dest.writeString(this.verifiedDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VerifiedInfoModel> CREATOR = new Creator<VerifiedInfoModel>() {
        @Override
        public VerifiedInfoModel createFromParcel(Parcel in) {
            return new VerifiedInfoModel(in);
        }

        @Override
        public VerifiedInfoModel[] newArray(int size) {
            return new VerifiedInfoModel[size];
        }
    };
}
