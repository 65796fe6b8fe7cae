/*
 * One picture entry that pairs an image with the user from the same JSON object; both are
 * Parcelable models written and read as nested parcelables.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.user.model.UserModel;

public class PictureItemBean implements Parcelable {

    @SerializedName(value = "image")
    public PictureModel image;

    @SerializedName(value = "user")
    public UserModel user;

    public PictureItemBean() {
    }

    protected PictureItemBean(Parcel in) {
        // Image before user, as written; each readParcelable finds the stored class name through
        // that model's class loader, and a null written value reads back null.
        image = in.readParcelable(PictureModel.class.getClassLoader());
        user = in.readParcelable(UserModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name too, so a subclass of either model is rebuilt as
        // that subclass.
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureItemBean> CREATOR = new Creator<PictureItemBean>() {
        @Override
        public PictureItemBean createFromParcel(Parcel in) {
            return new PictureItemBean(in);
        }

        @Override
        public PictureItemBean[] newArray(int size) {
            return new PictureItemBean[size];
        }
    };
}
