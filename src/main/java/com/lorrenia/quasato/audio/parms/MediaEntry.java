package com.lorrenia.quasato.audio.parms;

/**
 * The media being sung: its type, the singers' avatars and which part this singer takes.
 */
public class MediaEntry {
    private String mediaType;
    private String firstAvatar;
    private String secondAvatar;
    private int player;
    private boolean hook;
    private Object lyricData;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getFirstAvatar() {
        return firstAvatar;
    }

    public void setFirstAvatar(String firstAvatar) {
        this.firstAvatar = firstAvatar;
    }

    public String getSecondAvatar() {
        return secondAvatar;
    }

    public void setSecondAvatar(String secondAvatar) {
        this.secondAvatar = secondAvatar;
    }

    public int getPlayer() {
        return player;
    }

    public void setPlayer(int player) {
        this.player = player;
    }

    public boolean isHook() {
        return hook;
    }

    public void setHook(boolean hook) {
        this.hook = hook;
    }

    public Object getLyricData() {
        return lyricData;
    }

    public void setLyricData(Object lyricData) {
        this.lyricData = lyricData;
    }

    /** A collab is sung by two: "audio_collab_join", "video_collab_join" and the like. */
    public boolean isDuet() {
        return mediaType != null && mediaType.contains("collab");
    }

    public boolean isVideo() {
        return mediaType != null && mediaType.startsWith("video");
    }
}
