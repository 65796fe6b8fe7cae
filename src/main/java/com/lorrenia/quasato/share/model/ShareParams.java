package com.lorrenia.quasato.share.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to share: title, link, picture, text and hashtag, a video for channels that take one, and
 * extra values for the share's log and in-app targets.
 */
public class ShareParams implements Parcelable {
    public String title;
    public String link;
    public String imageUrl;
    public String content;
    public String hashTag;
    public String shareContent;
    public String summary;
    public String videoUrl;
    public Bundle extra;

    public ShareParams() {
    }

    public ShareParams(String title, String link, String imageUrl, String content, String hashTag, String shareContent, String summary) {
        this.title = title;
        this.link = link;
        this.imageUrl = imageUrl;
        this.content = content;
        this.hashTag = hashTag;
        this.shareContent = shareContent;
        this.summary = summary;
    }

    protected ShareParams(Parcel in) {
        title = in.readString();
        link = in.readString();
        imageUrl = in.readString();
        content = in.readString();
        hashTag = in.readString();
        shareContent = in.readString();
        summary = in.readString();
        videoUrl = in.readString();
        extra = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(imageUrl);
        dest.writeString(content);
        dest.writeString(hashTag);
        dest.writeString(shareContent);
        dest.writeString(summary);
        dest.writeString(videoUrl);
        dest.writeBundle(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareParams> CREATOR = new Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel in) {
            return new ShareParams(in);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };

    /**
     * The text a channel posts: the share content, else the content, with the link after it.
     */
    public String getText() {
        String text = shareContent != null && !shareContent.isEmpty() ? shareContent : content;
        if (link == null || link.isEmpty()) {
            return text == null ? "" : text;
        }
        return text == null || text.isEmpty() ? link : text + " " + link;
    }
}
