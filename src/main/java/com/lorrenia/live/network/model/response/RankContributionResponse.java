package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.StarModel;

import java.util.List;

/**
 * A singer's top contributors, highest first.
 */
public class RankContributionResponse extends BaseResponse {

    @SerializedName("data")
    private List<StarModel> data;

    public List<StarModel> getData() {
        return data;
    }
}
