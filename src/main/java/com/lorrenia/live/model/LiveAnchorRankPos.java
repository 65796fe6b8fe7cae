package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * A broadcaster's place on a ranking, shown in the room's header; the jump target may hold the
 * "XXXXXX" placeholder for the live's start time.
 */
public class LiveAnchorRankPos {
    @SerializedName("rank_pos")
    private String rankPos;
    @SerializedName("show_detail_pos")
    private boolean showDetailPos;
    @SerializedName("jump_target")
    private String jumpTarget;

    public String getRankPos() {
        return rankPos;
    }

    public boolean isShowDetailPos() {
        return showDetailPos;
    }

    public String getJumpTarget() {
        return jumpTarget;
    }
}
