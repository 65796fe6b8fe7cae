package com.lorrenia.chatlib.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A new group chat: its name and the IM ids of its first members.
 */
public final class CreateGroupRequest {
    @SerializedName("group_name")
    public final String groupName;
    @SerializedName("members")
    public final List<String> members;

    public CreateGroupRequest(String groupName, List<String> members) {
        this.groupName = groupName;
        this.members = members;
    }
}
