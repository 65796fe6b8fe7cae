/*
 * Holds the mutable state of one voice stream: user and room ids, role, and connected and mute
 * flags, plus a stream type fixed at construction. reset clears every field except the stream
 * type. The constructor calls reset, so a new object starts with ids 0, role 0, disconnected and
 * unmuted.
 */
package com.lorrenia.voicechat.core;

public final class VoiceStreamState {
    private long uid;
    private long roomId;

    /**
     * streamType has no getter or setter, so only the constructor sets it and reset leaves it
     * alone.
     */
    private int streamType;
    private int role;

    private boolean connected;
    private boolean mute;

    public VoiceStreamState(int streamType) {
        this.streamType = streamType;
        reset();
    }

    public final long getUid() {
        return this.uid;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    public final long getRoomId() {
        return this.roomId;
    }

    public final void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public final void setRole(int role) {
        this.role = role;
    }

    public final int getRole() {
        return this.role;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setMute(boolean mute) {
        this.mute = mute;
    }

    public final boolean isMute() {
        return this.mute;
    }

    public final void reset() {
        this.uid = 0L;
        this.roomId = 0L;
        this.role = 0;
        this.connected = false;
        this.mute = false;
    }


    @Override
    public String toString() {
        // The text has no stream type, so states of different streams with equal fields print the
        // same.
        return "uid: " + this.uid + ", roomId:" + this.roomId + ", role: " + this.role + ", connected: " + this.connected + ", mute: " + this.mute;
    }
}
