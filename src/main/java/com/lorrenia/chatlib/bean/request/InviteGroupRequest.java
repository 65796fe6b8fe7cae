package com.lorrenia.chatlib.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The IM ids of the users invited into a group chat.
 */
public final class InviteGroupRequest {
    @SerializedName("members")
    public final List<String> members;

    public InviteGroupRequest(List<String> members) {
        this.members = members;
    }
}
