package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A recording as the server hands it out: the recording itself with its singer, its song, the
 * users it came through (shared by, invited by), its contest and starlight ranking.
 */
public class Recordings implements Parcelable {

    @SerializedName("recording")
    public RecordingBean recording;
    @SerializedName("user")
    public UserModel user;
    @SerializedName("song")
    public SongBean song;
    @SerializedName("shared_by")
    public UserModel shared_by;
    @SerializedName("user_invite")
    public UserModel user_invite;
    @SerializedName("contest")
    public ContestBean contest;
    @SerializedName("star")
    public StarBean star;
    @SerializedName("usher")
    public UsherBean usher;
    @SerializedName("sing_song_rank")
    public int singSongRank;
    @SerializedName("tag_list")
    public List<RecordingRankTagBean> rankTags = new ArrayList<>();
    @SerializedName("rank_tag_info")
    public RecordingRankTagBean rankTagInfo;

    public Recordings() {
    }

    public UserModel getUser() {
        return user;
    }

    /** The singer's user id, or null without a singer. */
    public String getUserId() {
        return user == null ? null : user.userID;
    }

    /** The song's name, or null without a song. */
    public String getSongName() {
        return song == null ? null : song.title;
    }

    public boolean isAudio() {
        return recording != null && recording.isAudio();
    }

    public boolean isVideo() {
        return recording != null && recording.isVideo();
    }

    protected Recordings(Parcel in) {
        recording = in.readParcelable(RecordingBean.class.getClassLoader());
        user = in.readParcelable(UserModel.class.getClassLoader());
        song = in.readParcelable(SongBean.class.getClassLoader());
        shared_by = in.readParcelable(UserModel.class.getClassLoader());
        user_invite = in.readParcelable(UserModel.class.getClassLoader());
        contest = in.readParcelable(ContestBean.class.getClassLoader());
        star = in.readParcelable(StarBean.class.getClassLoader());
        usher = in.readParcelable(UsherBean.class.getClassLoader());
        singSongRank = in.readInt();
        rankTags = in.createTypedArrayList(RecordingRankTagBean.CREATOR);
        rankTagInfo = in.readParcelable(RecordingRankTagBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(recording, flags);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(song, flags);
        dest.writeParcelable(shared_by, flags);
        dest.writeParcelable(user_invite, flags);
        dest.writeParcelable(contest, flags);
        dest.writeParcelable(star, flags);
        dest.writeParcelable(usher, flags);
        dest.writeInt(singSongRank);
        dest.writeTypedList(rankTags);
        dest.writeParcelable(rankTagInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Recordings> CREATOR = new Creator<Recordings>() {
        @Override
        public Recordings createFromParcel(Parcel source) {
            return new Recordings(source);
        }

        @Override
        public Recordings[] newArray(int size) {
            return new Recordings[size];
        }
    };

    /** A recording's starlight total and the users who gave it. */
    public static class StarBean implements Parcelable {
        @SerializedName("starlight")
        public long starlight;
        @SerializedName("users")
        public List<UserModel> users;

        public StarBean() {
        }

        protected StarBean(Parcel in) {
            starlight = in.readLong();
            users = in.createTypedArrayList(UserModel.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(starlight);
            dest.writeTypedList(users);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StarBean> CREATOR = new Creator<StarBean>() {
            @Override
            public StarBean createFromParcel(Parcel source) {
                return new StarBean(source);
            }

            @Override
            public StarBean[] newArray(int size) {
                return new StarBean[size];
            }
        };
    }

    /** The link to the page that ushered the recording in. */
    public static class UsherBean implements Parcelable {
        @SerializedName("label")
        public String label;
        @SerializedName("url")
        public String url;

        public UsherBean() {
        }

        protected UsherBean(Parcel in) {
            label = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(label);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UsherBean> CREATOR = new Creator<UsherBean>() {
            @Override
            public UsherBean createFromParcel(Parcel source) {
                return new UsherBean(source);
            }

            @Override
            public UsherBean[] newArray(int size) {
                return new UsherBean[size];
            }
        };
    }
}
