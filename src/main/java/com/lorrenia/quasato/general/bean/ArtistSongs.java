package com.lorrenia.quasato.general.bean;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a singer's (or a tag's, or a chart's) songs, with the URL of the next page in
 * callback (empty on the last page).
 */
public class ArtistSongs {

    @SerializedName("songs")
    public List<SongListBean> songList;
    @SerializedName("callback")
    public String callback;

    /** A song of the page. */
    public static class SongListBean extends SongBean {

        public SongListBean() {
        }

        protected SongListBean(Parcel in) {
            super(in);
        }

        public static final Creator<SongListBean> CREATOR = new Creator<SongListBean>() {
            @Override
            public SongListBean createFromParcel(Parcel source) {
                return new SongListBean(source);
            }

            @Override
            public SongListBean[] newArray(int size) {
                return new SongListBean[size];
            }
        };
    }
}
