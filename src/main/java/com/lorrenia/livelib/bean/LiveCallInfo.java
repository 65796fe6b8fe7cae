/*
 * Holds one call's user and broadcaster ids, its start and end timestamps, and its stream type,
 * call type and video size, all read and written through getters and setters.
 */
package com.lorrenia.livelib.bean;

import kotlin.jvm.internal.Intrinsics;

public final class LiveCallInfo {
    private String uid = "";

    private String broadcasterId = "";
    private long startTimeStamp;
    private long endTimeStamp;

    private String streamType = "";
    private String callType = "";
    private String videoSize = "";

    /**
     * Checks each string argument for null before any assignment, so a null throws from Kotlin's
     * Intrinsics and no instance is built. The size argument is stored as videoSize.
     */
    public LiveCallInfo(String uid, String broadcasterId, long startTimeStamp, long endTimeStamp, String
            streamType, String callType, String size) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Intrinsics.checkParameterIsNotNull(broadcasterId, "broadcasterId");
        Intrinsics.checkParameterIsNotNull(streamType, "streamType");
        Intrinsics.checkParameterIsNotNull(callType, "callType");
        Intrinsics.checkParameterIsNotNull(size, "size");
        this.uid = uid;
        this.broadcasterId = broadcasterId;
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.streamType = streamType;
        this.callType = callType;
        this.videoSize = size;
    }

    /**
     * Leaves every string at its empty-string default and both timestamps at 0, so a fresh
     * instance never returns null from a string getter.
     */
    public LiveCallInfo() {
    }

    public final String getUid() {
        return uid;
    }

    /**
     * Like each string setter here, throws from Intrinsics on null, which keeps the no-null rule
     * the defaults start with.
     */
    public final void setUid(String uid) {
        Intrinsics.checkParameterIsNotNull(uid, "<set-?>");
        this.uid = uid;
    }

    public final String getBroadcasterId() {
        return broadcasterId;
    }

    public final void setBroadcasterId(String broadcasterId) {
        Intrinsics.checkParameterIsNotNull(broadcasterId, "<set-?>");
        this.broadcasterId = broadcasterId;
    }

    /**
     * The two timestamps are independent: nothing here orders them or fixes their unit.
     */
    public final long getStartTimeStamp() {
        return startTimeStamp;
    }

    public final void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public final long getEndTimeStamp() {
        return endTimeStamp;
    }

    public final void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public final String getStreamType() {
        return streamType;
    }

    public final void setStreamType(String streamType) {
        Intrinsics.checkParameterIsNotNull(streamType, "<set-?>");
        this.streamType = streamType;
    }

    public final String getCallType() {
        return callType;
    }

    public final void setCallType(String callType) {
        Intrinsics.checkParameterIsNotNull(callType, "<set-?>");
        this.callType = callType;
    }

    public final String getVideoSize() {
        return videoSize;
    }

    public final void setVideoSize(String videoSize) {
        Intrinsics.checkParameterIsNotNull(videoSize, "<set-?>");
        this.videoSize = videoSize;
    }

}
