package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One user's window in a mixed stream, as the stream's SEI describes it: who, which slot, and
 * whether it carries video.
 */
public class SeiPosition {
    @SerializedName("id")
    private String id;
    @SerializedName("slot")
    private int slotIndex;
    @SerializedName("video")
    private boolean video;

    public String getId() {
        return id;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public boolean getVideo() {
        return video;
    }
}
