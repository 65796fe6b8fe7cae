package com.lorrenia.quasato.bean;

import android.os.Parcel;

import com.lorrenia.quasato.general.bean.LiveKtvBean;

/**
 * A live entry of the library's live and KTV row (values "live", "top_lives", "svga", "no_live"). contentIndex is the entry of content shown now; the row steps it through the list.
 */
public class LibraryLiveBean extends LiveKtvBean {

    public int contentIndex;
    /** Which face of the flipping host picture shows now (true: the back one). */
    public boolean profileShowBack;

    public LibraryLiveBean() {
    }

    protected LibraryLiveBean(Parcel in) {
        super(in);
    }

    public static final Creator<LibraryLiveBean> CREATOR = new Creator<LibraryLiveBean>() {
        @Override
        public LibraryLiveBean createFromParcel(Parcel source) {
            return new LibraryLiveBean(source);
        }

        @Override
        public LibraryLiveBean[] newArray(int size) {
            return new LibraryLiveBean[size];
        }
    };
}
