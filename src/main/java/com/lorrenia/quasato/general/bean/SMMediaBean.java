/*
 * Describes one media work: the song, its user, an optional recording and an optional userInvite,
 * plus a media type string and playback parameters. Song getters and setters read and write
 * straight through to the held SongBean. The start-recording methods take one path when userInvite
 * is set and another when it is not. Setters return this so calls can be chained. The object is
 * passed between components as a Parcelable, so the parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.audio2.MediaTypes;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class SMMediaBean implements Parcelable {
    public SongBean song;
    public UserModel user;
    public RecordingBean recording;
    public UserModel userInvite;
    // 作品类型
    private String mMediaType;
    /**
     * tagId starts at -1 from the no-arg constructor; it is parceled but left out of toString.
     */
    public long tagId;

    /**
     * index is -1 until setIndex is called or a parcel supplies it.
     */
    private int index;
    private int lyricStartTime;

    public long chorusRuleId;
    /**
     * playerList and chorusRuleId are filled by updateParams, which keeps the response's list
     * reference instead of copying the list.
     */
    public List<Integer> playerList;

    private String reportFromSource;

    /**
     * song is created here so the song getters and setters have an object to work on. If
     * setSong(null) is called, or a parcel holds a null song, those calls throw
     * NullPointerException.
     */
    public SMMediaBean() {
        song = new SongBean();
        index = -1;
        tagId = -1L;
    }


    /**
     * Copies only the chorus rule id and player list from the response; every other field keeps
     * its value.
     */
    public void updateParams(GetUserSongResponse response) {
        chorusRuleId = response.chorusRuleId;
        playerList = response.playerList;
    }


    public String getMedia_type() {
        return mMediaType;
    }

    public SMMediaBean setMediaType(String media_type) {
        this.mMediaType = media_type;
        return this;
    }

    public String getCoverImgUrl() {
        return song.cover_image;
    }

    public String getSongerName() {
        return song.artist;
    }

    public String getSongId() {
        return song.id;
    }

    public String getSongName() {
        return song.title;
    }

    public int getHookEnd() {
        return song.hookEnd;
    }

    public int getHookStart() {
        return song.hookStart;
    }

    /**
     * Casts song.duration to long, while setDurationTime stores it from an int.
     */
    public long getDurationTime() {
        return (long) song.duration;
    }

    public boolean isVip() {
        return song.is_vip;
    }

    public int getTokenPrice() {
        return song.token_price;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return song.status;
    }

    public String getDescription() {
        return song.description;
    }


    /**
     * Prefers userInvite's stageName over user's. Returns an empty string, not null, when neither
     * user is set.
     */
    public String getStartRecordingUserName() {
        if (userInvite != null) {
            return userInvite.stageName;
        } else if (user != null) {
            return user.stageName;
        } else {
            return "";
        }
    }

    /**
     * Uses the same preference as getStartRecordingUserName but returns the model itself, or null
     * when both are unset.
     */
    public UserModel getStartRecordingUser() {
        if (userInvite != null) {
            return userInvite;
        } else if (user != null) {
            return user;
        } else {
            return null;
        }
    }

    /**
     * With userInvite and a recording, the part is swapped: player 1 gives 2 and player 2 gives 1,
     * and any other value falls through to 0. Without userInvite, the recording's player is
     * returned unchanged, so 1 stays 1. With no recording the result is 0.
     */
    public int getStartRecordingPlayer() {
        if (userInvite != null && recording != null) {
            // the joining side sings the other part
            if (recording.player == 1) {
                return 2;
            } else if (recording.player == 2) {
                return 1;
            }
        } else if (recording != null) {
            return recording.player;
        }
        return 0;
    }

    /**
     * With userInvite the id comes from recording.startRecordingId, otherwise from recording.id.
     * Without a recording the result is an empty string.
     */
    public String getStartRecordingsId() {
        if (userInvite != null && recording != null) {
            return recording.startRecordingId;
        } else if (recording != null) {
            return recording.id;
        } else {
            return "";
        }
    }

    public String getStartRecordingCover() {
        if (recording != null) {
            return recording.cover_image;
        } else {
            return "";
        }
    }

    public SMMediaBean setRecording(RecordingBean recording) {
        this.recording = recording;
        return this;
    }

    public SMMediaBean setUser(UserModel user) {
        this.user = user;
        return this;
    }

    public SMMediaBean setSong(SongBean song) {
        this.song = song;
        return this;
    }

    public SMMediaBean setUserInvite(UserModel userInvite) {
        this.userInvite = userInvite;
        return this;
    }

    /**
     * This and the following song setters write into the current song object, so after setSong
     * they change the very instance the caller passed in.
     */
    public SMMediaBean setSongId(String songId) {
        this.song.id = songId;
        return this;
    }

    public SMMediaBean setSongName(String songName) {
        this.song.title = songName;
        return this;
    }

    public SMMediaBean setSongerName(String songerName) {
        this.song.artist = songerName;
        return this;
    }

    public SMMediaBean setDescription(String description) {
        this.song.description = description;
        return this;
    }

    public SMMediaBean setCoverImgUrl(String coverImgUrl) {
        this.song.cover_image = coverImgUrl;
        return this;
    }

    public SMMediaBean setVip(boolean vip) {
        this.song.is_vip = vip;
        return this;
    }

    public SMMediaBean setTokenPrice(int tokenPrice) {
        this.song.token_price = tokenPrice;
        return this;
    }

    public SMMediaBean setDurationTime(int durationTime) {
        this.song.duration = durationTime;
        return this;
    }

    public SMMediaBean setHookStart(int hookStart) {
        this.song.hookStart = hookStart;
        return this;
    }

    public SMMediaBean setHookEnd(int hookEnd) {
        this.song.hookEnd = hookEnd;
        return this;
    }

    public SMMediaBean setStatus(int status) {
        this.song.status = status;
        return this;
    }

    public SMMediaBean setIndex(int index) {
        this.index = index;
        return this;
    }

    public RecordingBean getRecording() {
        return recording;
    }

    public UserModel getUser() {
        return user;
    }

    public SongBean getSong() {
        return song;
    }

    public UserModel getUserInvite() {
        return userInvite;
    }


    /**
     * True only for status 2 or Integer.MIN_VALUE; any other status, including 0, gives false.
     */
    public boolean isStatusValid() {
        return this.song.status == 2
                || this.song.status == Integer.MIN_VALUE;
    }

    public String getReportFromSource() {
        return reportFromSource;
    }

    public void setReportFromSource(String reportFromSource) {
        this.reportFromSource = reportFromSource;
    }

    public int getLyricStartTime() {
        return lyricStartTime;
    }

    public void setLyricStartTime(int lyricStartTime) {
        this.lyricStartTime = lyricStartTime;
    }

    public boolean isHookeEnable() {
        return song.isHookeEnable();
    }

    public boolean isChorusEnable() {
        return song.isChorusEnable();
    }

    /**
     * Each media-type check passes mMediaType to MediaTypes. mMediaType is null until setMediaType
     * is called or a parcel supplies it.
     */
    public boolean isSoloHookMediaType() {
        return MediaTypes.isHookType(mMediaType);
    }

    public boolean isSoloAudioMediaType() {
        return MediaTypes.isAudioType(mMediaType);
    }

    public boolean isSoloVideoMediaType() {
        return MediaTypes.isVideoNative(mMediaType);
    }

    public boolean isAudioCollabInviteMediaType() {
        return MediaTypes.isAudioCollabInvite(mMediaType);
    }

    public boolean isVideoCollabInviteMediaType() {
        return MediaTypes.isVideoCollabInvite(mMediaType);
    }

    public boolean isAudioCollabJoinMediaType() {
        return MediaTypes.isAudioCollabJoin(mMediaType);
    }

    public boolean isVideoCollabJoinMediaType() {
        return MediaTypes.isVideoCollabJoin(mMediaType);
    }

    /**
     * True for any of the four collaboration types. isChorusJoin and isChorusInvite below split
     * the same set into the two join types and the two invite types.
     */
    public boolean isChorus() {
        return isAudioCollabInviteMediaType() || isAudioCollabJoinMediaType() ||
                isVideoCollabInviteMediaType() || isVideoCollabJoinMediaType();
    }

    public boolean isChorusJoin() {
        return isAudioCollabJoinMediaType() || isVideoCollabJoinMediaType();
    }

    public boolean isChorusInvite() {
        return isAudioCollabInviteMediaType() || isVideoCollabInviteMediaType();
    }

    @Override
    public String toString() {
        // userInvite is printed under the label userStartRecording, and tagId is not printed.
        return "SMMediaBean{" +
        "chorusRuleId=" + chorusRuleId +
                ", index=" + index +
                ", lyricStartTime=" + lyricStartTime +
                ", mMediaType='" + mMediaType + '\'' +
                ", playerList=" + playerList +
                ", recording=" + recording +
                ", reportFromSource='" + reportFromSource + '\'' +
                ", song=" + song +
                ", user=" + user +
                ", userStartRecording=" + userInvite +
        '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the parcel constructor. Adding, removing or
        // reordering a field in one place without the other shifts every later value.
        dest.writeParcelable(this.recording, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.song, flags);
        dest.writeParcelable(this.userInvite, flags);
        dest.writeString(this.mMediaType);
        dest.writeLong(this.chorusRuleId);
        dest.writeList(this.playerList);
        dest.writeString(reportFromSource);
        dest.writeInt(lyricStartTime);
        dest.writeInt(index);
        dest.writeLong(this.tagId);
    }

    protected SMMediaBean(Parcel in) {
        this.recording = in.readParcelable(RecordingBean.class.getClassLoader());
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.song = in.readParcelable(SongBean.class.getClassLoader());
        this.userInvite = in.readParcelable(UserModel.class.getClassLoader());
        this.mMediaType = in.readString();
        this.chorusRuleId = in.readLong();
        // readList appends into the list it is given, so a fresh ArrayList is created first.
        this.playerList = new ArrayList<>();
        in.readList(this.playerList, Integer.class.getClassLoader());
        this.reportFromSource = in.readString();
        this.lyricStartTime = in.readInt();
        this.index = in.readInt();
        this.tagId = in.readLong();
    }

    public static final Parcelable.Creator<SMMediaBean> CREATOR = new Parcelable.Creator<SMMediaBean>() {
        @Override
        public SMMediaBean createFromParcel(Parcel source) {
            return new SMMediaBean(source);
        }

        @Override
        public SMMediaBean[] newArray(int size) {
            return new SMMediaBean[size];
        }
    };
}
