package com.lorrenia.quasato.profile.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;

import java.util.List;

/**
 * A page of a user's recordings or songs on the profile: the items of the tab, their total and
 * the next page's address (none on the last page).
 */
public final class UserProfileRecordsBean {
    @SerializedName("recordings")
    public List<Recordings> recordings;
    @SerializedName("songs")
    public List<SongBean> songs;
    @SerializedName("pictures")
    public List<PictureDetailModel> pictures;
    @SerializedName("total")
    public int total;
    @SerializedName("callback")
    public String callback;
}
