package com.lorrenia.quasato.sing.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.LabelBean;
import com.lorrenia.quasato.general.bean.LiveKtvBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.sing.postab.PostTabBean;

import java.util.List;

/**
 * One block of the song library page, or one page of a library tab. The container type tells
 * which list it carries; the others stay null. The callback is the URL of the next page, if any.
 */
public class LibraryBean {

    @SerializedName("container_type")
    public ContainerType containerType;

    @SerializedName("callback")
    public String callback;

    @SerializedName("banner_list")
    public List<BannerBean> banners;

    @SerializedName("label_list")
    public List<LabelBean> labels;

    @SerializedName("tab_list")
    public List<TabBean> tabs;

    @SerializedName("song_list")
    public List<SongBean> songs;

    @SerializedName("record_list")
    public List<Recordings> records;

    @SerializedName("live_ktv")
    public List<LiveKtvBean> live_ktv;

    @SerializedName("post_tabs")
    public List<PostTabBean> postTabs;
}
