package com.lorrenia.quasato.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.tweet.draft.TweetDraft;

/**
 * A tweet was handed to the publisher: which draft, of which user, and the kind of publish job.
 * It travels to the home screen in the "publish_event" extra, so it keeps only ids.
 */
public class PostTweetEvent implements Parcelable {

    private final long draftId;
    private final String userId;
    private final int jobType;

    public PostTweetEvent(TweetDraft draft, String userId) {
        Long id = draft == null ? null : draft.getId();
        this.draftId = id == null ? -1L : id;
        this.userId = userId;
        this.jobType = 0;
    }

    public PostTweetEvent(int jobType, long draftId) {
        this.draftId = draftId;
        this.userId = null;
        this.jobType = jobType;
    }

    protected PostTweetEvent(Parcel in) {
        draftId = in.readLong();
        userId = in.readString();
        jobType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(draftId);
        dest.writeString(userId);
        dest.writeInt(jobType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostTweetEvent> CREATOR = new Creator<PostTweetEvent>() {
        @Override
        public PostTweetEvent createFromParcel(Parcel source) {
            return new PostTweetEvent(source);
        }

        @Override
        public PostTweetEvent[] newArray(int size) {
            return new PostTweetEvent[size];
        }
    };
}
