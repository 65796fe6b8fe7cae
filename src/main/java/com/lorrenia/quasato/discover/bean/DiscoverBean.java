/*
 * Gson maps each JSON key of one discover-page container to a field, mostly chart beans from this
 * package plus banner and label lists and plain strings. Several keys share a type: UserChartBean
 * serves the user, wealth, starlight and friend charts, and WorkChartBean serves the recording and
 * popular charts. When parcelled, only banners, labels, recordingChart, shareRecordingBean,
 * userChart and friendChart are written and read back; every other field of the rebuilt copy keeps
 * its default.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.LabelBean;

import java.util.List;

public class DiscoverBean implements Parcelable {

    public static final Creator<DiscoverBean> CREATOR = new Creator<DiscoverBean>() {
        @Override
        public DiscoverBean createFromParcel(Parcel in) {
            return new DiscoverBean(in);
        }

        @Override
        public DiscoverBean[] newArray(int size) {
            return new DiscoverBean[size];
        }
    };
    @SerializedName(value = "collab_recording_chart")
    public CollabChartBean collabChart;
    @SerializedName(value = "action_text")
    public String actionText;
    @SerializedName(value = "action_url")
    public String actionUrl;
    @SerializedName(value = "container_type")
    public ContainerType containerType;
    @SerializedName(value = "callback")
    public String callback;
    @SerializedName(value = "banner_list")
    public List<BannerBean> banners;
    @SerializedName(value = "label_list")
    public List<LabelBean> labels;
    @SerializedName(value = "recording_chart")
    public WorkChartBean recordingChart;
    @SerializedName(value = "user_chart")
    public UserChartBean userChart;
    @SerializedName(value = "container_title_sub")
    public String currentProvince;
    @SerializedName(value = "hashtag_list")
    public HashtagBean hashtags;
    @SerializedName(value = "share_channel_list")
    public ShareRecordingBean shareRecordingBean;
    @SerializedName(value = "user_wealth_chart")
    public UserChartBean wealthChart;
    // 星光飙升榜
    @SerializedName(value = "user_starlight_chart")
    public UserChartBean starlightChart;
    /**
     * The "image_list" key here holds an object decoded as PictureChart, whose own picture list
     * also sits under "image_list".
     */
    @SerializedName(value = "image_list")
    public PictureChart pictureChart;
    // 最受欢迎榜单
    @SerializedName(value = "popular_list")
    public WorkChartBean popularBean;
    // 好友榜
    @SerializedName(value = "friend_chart")
    public UserChartBean friendChart;
    @SerializedName(value = "container_title")
    public String containerTitle;

    @Keep
    public DiscoverBean() {
    }

    /**
     * readParcelable uses this class's loader to find each chart's CREATOR by the class name
     * stored in the parcel, and a field written as null reads back as null.
     */
    protected DiscoverBean(Parcel in) {
        banners = in.createTypedArrayList(BannerBean.CREATOR);
        labels = in.createTypedArrayList(LabelBean.CREATOR);
        recordingChart = in.readParcelable(getClass().getClassLoader());
        shareRecordingBean = in.readParcelable(getClass().getClassLoader());
        userChart = in.readParcelable(getClass().getClassLoader());
        friendChart = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: the two lists first, then the
        // four parcelables; a new field must go in at the same point in both.
        dest.writeTypedList(banners);
        dest.writeTypedList(labels);
        dest.writeParcelable(recordingChart, flags);
        dest.writeParcelable(shareRecordingBean, flags);
        dest.writeParcelable(userChart, flags);
        dest.writeParcelable(friendChart, flags);
    }

}
