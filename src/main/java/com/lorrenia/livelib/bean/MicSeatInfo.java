/*
 * Describes one seat with a slot number, a user string and a video flag.
 */
package com.lorrenia.livelib.bean;

import kotlin.jvm.internal.Intrinsics;

/**
 * 视频坑位信息
 */
public final class MicSeatInfo {

    /**
     * The slot stays -1 until set. The user starts empty, and its setter throws from Intrinsics on
     * null.
     */
    private int slot = -1;
    private String user = "";
    private boolean video;

    public final int getSlot() {
        return this.slot;
    }

    public final void setSlot(int slot) {
        this.slot = slot;
    }

    public final String getUser() {
        return this.user;
    }

    public final void setUser(String user) {
        Intrinsics.checkParameterIsNotNull(user, "<set-?>");
        this.user = user;
    }

    public final boolean getVideo() {
        return this.video;
    }

    public final void setVideo(boolean video) {
        this.video = video;
    }
}
