/*
 * Carries a contest's text, link, promotion id and voting flag between Android components as a
 * Parcelable; writeToParcel and the Parcel constructor handle the four fields in the same order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContestBean implements Parcelable {
    public String text;
    public String url;
    public String promotion_id;
    public boolean is_voting;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeString(this.promotion_id);
        // The flag travels as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.is_voting ? (byte) 1 : (byte) 0);
    }
    protected ContestBean(Parcel in) {
        this.text = in.readString();
        this.url = in.readString();
        this.promotion_id = in.readString();
        this.is_voting = in.readByte() != 0;
    }
    public ContestBean() {
    }
    public static final Creator<ContestBean> CREATOR = new Creator<ContestBean>() {
        @Override
        public ContestBean createFromParcel(Parcel source) {
            return new ContestBean(source);
        }

        @Override
        public ContestBean[] newArray(int size) {
            return new ContestBean[size];
        }
    };

}
