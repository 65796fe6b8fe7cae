package com.lorrenia.quasato.user.model;

import android.os.Parcel;

/**
 * A user as the live rooms receive one: the full UserModel, on which the live models build.
 */
public class AdvanceUserModel extends UserModel {

    public AdvanceUserModel() {
    }

    protected AdvanceUserModel(Parcel in) {
        super(in);
    }

    public static final Creator<AdvanceUserModel> CREATOR = new Creator<AdvanceUserModel>() {
        @Override
        public AdvanceUserModel createFromParcel(Parcel in) {
            return new AdvanceUserModel(in);
        }

        @Override
        public AdvanceUserModel[] newArray(int size) {
            return new AdvanceUserModel[size];
        }
    };
}
