package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

/**
 * Collab recordings (related, recommended or to join) and the link of the next page.
 */
public class CollabBean {

    @SerializedName("recording_list")
    public List<Recordings> recording_list;

    @SerializedName("callback")
    public String callback;
}
