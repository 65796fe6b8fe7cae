package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

/**
 * A song's chart (hot, new, collab, friends, daily) as the song chart endpoints return it: a page
 * of recordings and the address of the next page (empty on the last); the daily chart adds the
 * signed-in singer's own rank on it.
 */
public class SongChartBean {
    @SerializedName("recordings")
    public List<Recordings> recordings;
    @SerializedName("callback")
    public String callback;
    @SerializedName("rank_detail")
    public RankDetail rankDetail;
}
