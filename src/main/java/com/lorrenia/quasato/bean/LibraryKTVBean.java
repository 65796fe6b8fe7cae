package com.lorrenia.quasato.bean;

import android.os.Parcel;

import com.lorrenia.quasato.general.bean.LiveKtvBean;

/**
 * A party-room entry of the library's live and KTV row (values "parties", "ktv_svga").
 */
public class LibraryKTVBean extends LiveKtvBean {

    public LibraryKTVBean() {
    }

    protected LibraryKTVBean(Parcel in) {
        super(in);
    }

    public static final Creator<LibraryKTVBean> CREATOR = new Creator<LibraryKTVBean>() {
        @Override
        public LibraryKTVBean createFromParcel(Parcel source) {
            return new LibraryKTVBean(source);
        }

        @Override
        public LibraryKTVBean[] newArray(int size) {
            return new LibraryKTVBean[size];
        }
    };
}
