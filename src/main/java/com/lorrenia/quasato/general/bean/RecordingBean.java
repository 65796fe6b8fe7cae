package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.audio2.MediaTypes;

/**
 * One recording: its media and cover, the song it sings, and its counts. media_type names the kind
 * of media ("audio", "video_native", "hook", and the collab kinds "audio_collab_invite",
 * "video_collab_join" ...); player is the part the singer took in a collab.
 */
public class RecordingBean implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("song_id")
    public String song_id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("media_type")
    public String media_type;
    @SerializedName("media_url")
    public String media_url;
    @SerializedName("web_url")
    public String web_url;
    @SerializedName("cover_image")
    public String cover_image;
    @SerializedName("small_cover_image")
    public String small_cover_image;
    @SerializedName("recording_desc")
    public String recording_desc;
    @SerializedName("share_mp4")
    public String shareMP4;
    @SerializedName("masterhls")
    public String masterhls;
    @SerializedName("is_public")
    public boolean is_public = true;
    @SerializedName("comment_status")
    public int comment_status;
    @SerializedName("sm_id")
    public String smId;
    @SerializedName("grade")
    public String grade;
    @SerializedName("joins")
    public String joins;
    @SerializedName("start_recording_id")
    public String startRecordingId;
    @SerializedName("player")
    public int player;
    @SerializedName("views")
    public int views;
    @SerializedName("play_count")
    public int play_count;
    @SerializedName("shares")
    public int shares;
    @SerializedName("has_liked")
    public boolean has_liked;
    @SerializedName("recommend_reason")
    public String recommend_reason;

    public RecordingBean() {
    }

    public String getId() {
        return id;
    }

    public String getRecordingDesc() {
        return recording_desc;
    }

    /** Audio of any kind: solo, collab or freestyle. */
    public boolean isAudio() {
        return media_type != null && media_type.startsWith("audio");
    }

    /** Video of any kind, a hook included. */
    public boolean isVideo() {
        return media_type != null && (media_type.startsWith("video") || MediaTypes.isHookType(media_type));
    }

    public boolean isCollabInvite() {
        return MediaTypes.isCollabInvite(media_type);
    }

    public boolean isAudioCollabInvite() {
        return MediaTypes.isAudioCollabInvite(media_type);
    }

    public boolean isVideoCollabInvite() {
        return MediaTypes.isVideoCollabInvite(media_type);
    }

    public boolean isAudioCollabJoin() {
        return MediaTypes.isAudioCollabJoin(media_type);
    }

    public boolean isVideoCollabJoin() {
        return MediaTypes.isVideoCollabJoin(media_type);
    }

    protected RecordingBean(Parcel in) {
        id = in.readString();
        song_id = in.readString();
        user_id = in.readString();
        media_type = in.readString();
        media_url = in.readString();
        web_url = in.readString();
        cover_image = in.readString();
        small_cover_image = in.readString();
        recording_desc = in.readString();
        shareMP4 = in.readString();
        masterhls = in.readString();
        is_public = in.readByte() != 0;
        comment_status = in.readInt();
        smId = in.readString();
        grade = in.readString();
        joins = in.readString();
        startRecordingId = in.readString();
        player = in.readInt();
        views = in.readInt();
        play_count = in.readInt();
        shares = in.readInt();
        has_liked = in.readByte() != 0;
        recommend_reason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(song_id);
        dest.writeString(user_id);
        dest.writeString(media_type);
        dest.writeString(media_url);
        dest.writeString(web_url);
        dest.writeString(cover_image);
        dest.writeString(small_cover_image);
        dest.writeString(recording_desc);
        dest.writeString(shareMP4);
        dest.writeString(masterhls);
        dest.writeByte((byte) (is_public ? 1 : 0));
        dest.writeInt(comment_status);
        dest.writeString(smId);
        dest.writeString(grade);
        dest.writeString(joins);
        dest.writeString(startRecordingId);
        dest.writeInt(player);
        dest.writeInt(views);
        dest.writeInt(play_count);
        dest.writeInt(shares);
        dest.writeByte((byte) (has_liked ? 1 : 0));
        dest.writeString(recommend_reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordingBean> CREATOR = new Creator<RecordingBean>() {
        @Override
        public RecordingBean createFromParcel(Parcel source) {
            return new RecordingBean(source);
        }

        @Override
        public RecordingBean[] newArray(int size) {
            return new RecordingBean[size];
        }
    };
}
