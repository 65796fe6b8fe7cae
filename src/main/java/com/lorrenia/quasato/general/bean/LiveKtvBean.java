package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A live or party entry of the library and feed: its key, text, icon and link, a few lines to show
 * under it, and the rooms it leads to (content), each with a host picture and a link.
 */
public class LiveKtvBean implements Parcelable {

    @SerializedName("value")
    private String value;
    @SerializedName("text")
    private String text;
    @SerializedName("icon")
    private String icon;
    @SerializedName("url")
    private String url;
    @SerializedName("content")
    private List<ContentBean> content;
    @SerializedName("sentences")
    private List<String> sentences;

    public LiveKtvBean() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public List<String> getSentences() {
        return sentences;
    }

    public void setSentences(List<String> sentences) {
        this.sentences = sentences;
    }

    protected LiveKtvBean(Parcel in) {
        value = in.readString();
        text = in.readString();
        icon = in.readString();
        url = in.readString();
        content = in.createTypedArrayList(ContentBean.CREATOR);
        sentences = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(text);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeTypedList(content);
        dest.writeStringList(sentences);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveKtvBean> CREATOR = new Creator<LiveKtvBean>() {
        @Override
        public LiveKtvBean createFromParcel(Parcel source) {
            return new LiveKtvBean(source);
        }

        @Override
        public LiveKtvBean[] newArray(int size) {
            return new LiveKtvBean[size];
        }
    };

    /** One room of the entry: its host's picture and the link into it, its host, line and audience. */
    public static class ContentBean implements Parcelable {
        @SerializedName("profile_image")
        private String profile_image;
        @SerializedName("live_url")
        private String live_url;
        @SerializedName("sentence")
        private String sentence;
        @SerializedName("stage_name")
        private String stage_name;
        @SerializedName("online_users")
        private int online_users;

        public ContentBean() {
        }

        public String getProfile_image() {
            return profile_image;
        }

        public String getLive_url() {
            return live_url;
        }

        public String getSentence() {
            return sentence;
        }

        public String getStage_name() {
            return stage_name;
        }

        public int getOnline_users() {
            return online_users;
        }

        protected ContentBean(Parcel in) {
            profile_image = in.readString();
            live_url = in.readString();
            sentence = in.readString();
            stage_name = in.readString();
            online_users = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(profile_image);
            dest.writeString(live_url);
            dest.writeString(sentence);
            dest.writeString(stage_name);
            dest.writeInt(online_users);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel source) {
                return new ContentBean(source);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };
    }
}
