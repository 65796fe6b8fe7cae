/*
 * Gathers what is needed to publish one recording: ids, cover, message, song data, media type,
 * tag, and details of the recording that started it. It travels as a Parcelable, with
 * writeToParcel and the Parcel constructor sharing one order of thirteen entries. score and
 * duration are not in that order, so they are null after unparcelling.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.user.model.UserModel;

public class PublishRecordBean implements Parcelable {

    public long recordingDbId;
    public String recordingId;
    public String coverImage;
    public String message;
    public String score;
    public String type;
    public String songId;
    public String songName;
    public String artist;
    public String mediaType;
    /**
     * -1 is the default when no tag is set; field initializers also run before the Parcel
     * constructor body, whose readLong then replaces this value.
     */
    public long tagId = -1;
    public UserModel userStartRecording;    // 发起录音的用户信息
    public String startRecordingId; // 发起录音的id
    public String startRecordingCover;// 发起录音的封面
    public String duration;

    public PublishRecordBean() {
    }

    /**
     * Leaves songName, artist, score, the start-recording fields and duration null, and leaves
     * tagId at -1.
     */
    public PublishRecordBean(long recordingDbId, String recordingId, String coverImage, String message, String type, String songId, String mediaType) {
        this.recordingDbId = recordingDbId;
        this.recordingId = recordingId;
        this.coverImage = coverImage;
        this.message = message;
        this.type = type;
        this.songId = songId;
        this.mediaType = mediaType;
    }

    protected PublishRecordBean(Parcel in) {
        recordingDbId = in.readLong();
        recordingId = in.readString();
        coverImage = in.readString();
        message = in.readString();
        type = in.readString();
        songId = in.readString();
        songName = in.readString();
        artist = in.readString();
        mediaType = in.readString();
        tagId = in.readLong();
        // Uses UserModel's class loader so the nested object can be rebuilt; a null written by
        // writeParcelable reads back as null.
        userStartRecording = in.readParcelable(UserModel.class.getClassLoader());
        startRecordingId = in.readString();
        startRecordingCover = in.readString();
    }

    public static final Creator<PublishRecordBean> CREATOR = new Creator<PublishRecordBean>() {
        @Override
        public PublishRecordBean createFromParcel(Parcel in) {
            return new PublishRecordBean(in);
        }

        @Override
        public PublishRecordBean[] newArray(int size) {
            return new PublishRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(recordingDbId);
        dest.writeString(recordingId);
        dest.writeString(coverImage);
        dest.writeString(message);
        dest.writeString(type);
        dest.writeString(songId);
        dest.writeString(songName);
        dest.writeString(artist);
        dest.writeString(mediaType);
        dest.writeLong(tagId);
        // Writes the nested UserModel with the same flags this method received.
        dest.writeParcelable(userStartRecording, flags);
        dest.writeString(startRecordingId);
        dest.writeString(startRecordingCover);
    }

    @Override
    public String toString() {
        // Labels recordingDbId as "id" and leaves out score, tagId, the start-recording fields and
        // duration, so the text shows only part of the object.
        return "PublishRecordBean{" +
                "id=" + recordingDbId +
                ", recordingId='" + recordingId + '\'' +
                ", coveImage='" + coverImage + '\'' +
                ", message='" + message + '\'' +
                ", type='" + type + '\'' +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", artist='" + artist + '\'' +
                ", mediaType='" + mediaType + '\'' +
                '}';
    }
}
