package com.lorrenia.quasato.bean;

import android.os.Parcel;

import com.lorrenia.quasato.general.bean.LiveKtvBean;

/**
 * A party-room entry of the library's live and KTV row (values "parties", "ktv_svga").
 */
public class LibraryKTVBean extends LiveKtvBean {
    /** The entry of content (or of sentences) shown now; the row steps it through the list. */
    public int contentIndex;
    /** Which face of the flipping host picture shows now (true: the back one). */
    public boolean profileShowBack;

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
