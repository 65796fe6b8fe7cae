/*
 * An immutable record of a playback stop, holding the playlist, media, played time, duration and
 * stop reason. isStopped treats a user stop, an error or the end of the playlist as a full stop,
 * while any other reason does not count.
 */
package com.lorrenia.quasato.player;

public class PlayStopInfo {
    private PlayList playList;
    private MediaSrc mediaSrc;
    private int playedTime;
    private int duration;
    private PlayerManager.PlayerControllerAction stopReason;

    PlayStopInfo(PlayList playListHead,
                 MediaSrc mediaSrcEntity,
                 int playedTime,
                 int duration,
                 PlayerManager.PlayerControllerAction playStopReason) {
        this.playList = playListHead;
        this.mediaSrc = mediaSrcEntity;
        this.playedTime = playedTime;
        this.duration = duration;
        this.stopReason = playStopReason;
    }

    public PlayList getPlayList() {
        return playList;
    }

    public int getPlayedTime() {
        return playedTime;
    }

    public int getDuration() {
        return duration;
    }

    public PlayerManager.PlayerControllerAction getStopReason() {
        return stopReason;
    }

    /**
     * Any reason other than USER_STOP, ERROR or PLAY_LIST_END returns false, and so does a null
     * reason.
     */
    public boolean isStopped() {
        return isUserStopped()
                || PlayerManager.PlayerControllerAction.ERROR == stopReason
                || PlayerManager.PlayerControllerAction.PLAY_LIST_END == stopReason;
    }

    public boolean isUserStopped() {
        return PlayerManager.PlayerControllerAction.USER_STOP == stopReason;
    }

}
