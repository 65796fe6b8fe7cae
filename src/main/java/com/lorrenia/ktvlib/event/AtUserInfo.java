/*
 * Holds a user id, a name and a flag read through isSendDanmu. The class has no setters, so
 * nothing changes these values after construction. The two-argument constructor always sets the
 * flag to false.
 */
package com.lorrenia.ktvlib.event;

public class AtUserInfo {
    private String atUserName;
    private long atUserId;
    // 是否需要转化为弹幕
    private boolean sendDanmu;

    public AtUserInfo(long id, String name) {
        this.atUserId = id;
        this.atUserName = name;
        this.sendDanmu = false;
    }

    public AtUserInfo(long id, String name, boolean sendDanmu) {
        this.atUserId = id;
        this.atUserName = name;
        this.sendDanmu = sendDanmu;
    }

    public String getAtUserName() {
        return atUserName;
    }

    public long getAtUserId() {
        return atUserId;
    }

    public boolean isSendDanmu() {
        return sendDanmu;
    }
}
