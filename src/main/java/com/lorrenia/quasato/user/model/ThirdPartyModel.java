package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What a third-party sign-in hands back to the login page: the token of the service.
 */
public final class ThirdPartyModel {

    private ThirdPartyModel() {
    }

    /**
     * A Facebook access token.
     */
    public static class FacebookModel implements Parcelable {
        @SerializedName("token")
        public String token;

        public FacebookModel() {
        }

        protected FacebookModel(Parcel in) {
            this.token = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.token);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FacebookModel> CREATOR = new Creator<FacebookModel>() {
            @Override
            public FacebookModel createFromParcel(Parcel in) {
                return new FacebookModel(in);
            }

            @Override
            public FacebookModel[] newArray(int size) {
                return new FacebookModel[size];
            }
        };
    }

    /**
     * A Google id token and its server auth code.
     */
    public static class GoogleModel implements Parcelable {
        @SerializedName("token")
        public String token;

        @SerializedName("auth_service_code")
        public String authServiceCode;

        public GoogleModel() {
        }

        protected GoogleModel(Parcel in) {
            this.token = in.readString();
            this.authServiceCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.token);
            dest.writeString(this.authServiceCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GoogleModel> CREATOR = new Creator<GoogleModel>() {
            @Override
            public GoogleModel createFromParcel(Parcel in) {
                return new GoogleModel(in);
            }

            @Override
            public GoogleModel[] newArray(int size) {
                return new GoogleModel[size];
            }
        };
    }

    /**
     * The token of a verified phone number or email address.
     */
    public static class AccountKitModel implements Parcelable {
        @SerializedName("token")
        public String token;

        public AccountKitModel() {
        }

        protected AccountKitModel(Parcel in) {
            this.token = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.token);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AccountKitModel> CREATOR = new Creator<AccountKitModel>() {
            @Override
            public AccountKitModel createFromParcel(Parcel in) {
                return new AccountKitModel(in);
            }

            @Override
            public AccountKitModel[] newArray(int size) {
                return new AccountKitModel[size];
            }
        };
    }
}
