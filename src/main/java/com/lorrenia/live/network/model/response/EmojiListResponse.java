package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;

import java.util.List;

/**
 * The emojis of the emoji panel.
 */
public class EmojiListResponse extends BaseResponse {

    @SerializedName("data")
    private List<EmojiInfoEntity> data;

    public List<EmojiInfoEntity> getData() {
        return data;
    }
}
