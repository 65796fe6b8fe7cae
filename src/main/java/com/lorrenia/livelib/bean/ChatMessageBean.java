/*
 * Holds one room chat message as public fields. Instances sort by priority and can be
 * shallow-copied.
 */
package com.lorrenia.livelib.bean;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.List;

/**
 * 直播间消息
 */
public class ChatMessageBean implements Cloneable, Comparable {
    public UserInfo userInfo;
    public int priority;
    public int chatType;
    public String chatContent;
    public int giftCount;
    public int chatGuideType = -1;
    public long roomId;
    public int chatActionType = -1;
    public int boxRebate;
    public List<UserInfo> mentionedUidList;
    public String fromNickName;
    public long fromUid;
    public String toUserName;
    public String giftIcon;
    public String giftBoxIcon;
    public String barrageInfoId;
    public String bubbleInfoId;
    public boolean isGuard;
    public List<Integer> roles;

    public ChatMessageBean() {
    }

    /**
     * Sorts ascending by priority: 5 against 2 gives 3, so the higher priority sorts later. A null
     * or any other type compares as equal and returns 0.
     */
    @Override
    public int compareTo(Object o) {
        int prior = 0;

        if (o != null && o instanceof ChatMessageBean) {
            ChatMessageBean msg = (ChatMessageBean) o;
            prior = priority - msg.priority;
        }
        return prior;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares userInfo, mentionedUidList and
     * roles with the original.
     */
    @Override public ChatMessageBean clone() throws CloneNotSupportedException {
        return (ChatMessageBean) super.clone();
    }
}
