/*
 * One entry of a trend feed response, deserialized by Gson and passed between Android components
 * as a Parcelable. containerType carries a string such as those named by the TYPE_ constants, and
 * each entry fills some of the many optional payload fields. The Parcel constructor and
 * writeToParcel move every field in one fixed order, using a three-state byte for recommend.
 * getRecordings() gathers the recording-related fields into a cached Recordings object, and
 * equals() compares by identity.
 */
package com.lorrenia.quasato.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.bean.LibraryKTVBean;
import com.lorrenia.quasato.bean.LibraryLiveBean;
import com.lorrenia.quasato.discover.bean.PictureChart;
import com.lorrenia.quasato.discover.bean.UserChartBean;
import com.lorrenia.quasato.discover.bean.WorkChartBean;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.ContestBean;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.RecordingRankTagBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class TrendResponseItemModel implements Parcelable {
    /**
     * Shares its value with the JSON key of tweetBean, just as TYPE_LIVE_PARTY, TYPE_BANNER,
     * TYPE_KTV_LIST, TYPE_LIVE_LIST, TYPE_IMAGE_LIST, TYPE_RECORDING_CHART, TYPE_USER_CHART,
     * TYPE_GUIDE_CARD and TYPE_RECOMMEND_FRIENDS match the keys of their payload fields.
     */
    public static final String TYPE_TWEET = "sm";
    public static final String TYPE_FOLLOW_CLICK_MORE = "follow_click_more"; // 点击更多
    public static final String TYPE_TREND_SPLIT_LINE = "follow_split_line"; // 分割线
    public static final String TYPE_HOT_TOPIC_LIST = "hot_topics"; // 热门话题
    public static final String TYPE_RECOMMEND_FRIENDS = "recommended_friend_list"; // 推荐好友
    public static final String TYPE_RECOMMEND_USERS = "recommended_users";//推荐用户列表
    public static final String TYPE_LIVE_PARTY = "live_party"; // 直播派对
    public static final String TYPE_IMAGE_LIST = "image_list"; // 图片bar
    public static final String TYPE_BANNER = "banner_list"; // BANNER
    public static final String TYPE_KTV_LIST = "ktv_list"; // KTV
    public static final String TYPE_LIVE_LIST = "live_list"; // 直播
    public static final String TYPE_RECORDING_CHART = "recording_chart"; // 为你推荐，歌曲
    public static final String TYPE_USER_CHART = "user_starlight_chart"; // 为你推荐，人
    public static final String TYPE_GUIDE_CARD = "guide_card"; // 引导卡片

    @SerializedName("container_type")
    public String containerType;
    @SerializedName("container_id")
    public String containerId;
    @SerializedName("recording")
    public RecordingBean recording;
    @SerializedName("user")
    public UserModel user;
    public SongBean song;
    public UserModel shared_by;
    public UserModel user_invite;
    public ContestBean contest;
    public Recordings.StarBean star;
    public Recordings.UsherBean usher;
    public int singSongRank = 0;
    /**
     * Starts as an empty list when built through the no-argument constructor, but an explicit JSON
     * null replaces it with null.
     */
    @SerializedName("tag_list")
    public List<RecordingRankTagBean> rankTags = new ArrayList<>();
    @SerializedName("rank_tag_info")
    public RecordingRankTagBean rankTagInfo = null;

    @SerializedName("guide_card")
    public TrendGuideType guideCard;

    @SerializedName("user_shared")
    public TrendUserShared userShared;

    @SerializedName("container_title")
    public String recommendTitle;

    @SerializedName("container_desc")
    public String recommendDesc;

    @SerializedName("action_url")
    public String recommendActionUrl;

    @SerializedName("action_text")
    public String recommendActionText;

    @SerializedName("recommended_friend_list")
    public List<TrendRecommendItem> recommendList;

    /**
     * Filled from the generic JSON key items rather than a key named after hot topics.
     */
    @SerializedName("items")
    public List<TopicModel> hotTopicList;

    @SerializedName("live_party")
    public List<LivePartyItem> livePartyList;

    @SerializedName("image")
    public PictureModel pictureModel;

    @SerializedName("live_list")
    public LibraryLiveBean liveModel;

    @SerializedName("ktv_list")
    public LibraryKTVBean ktvModel;

    @SerializedName("banner_list")
    public List<BannerBean> bannerList;

    @SerializedName("image_list")
    public PictureChart pictureChart;

    @SerializedName("recording_chart")
    public WorkChartBean recordingChart;

    @SerializedName("user_starlight_chart")
    public UserChartBean userChart;

    @SerializedName("callback")
    public String callback;

    @SerializedName("link")
    public String link;

    @SerializedName("sm")
    public TweetBean tweetBean;

    @SerializedName("for_you")
    public String forYou;

    /**
     * Boxed so an absent or null JSON value stays null, distinct from false; the parcel code keeps
     * that third state.
     */
    @SerializedName("recommend")
    public Boolean recommend;

    @SerializedName("symbol")
    public TweetSymbol tweetSymbol;

    public boolean isShowed = false;

    public boolean isClicked = false;

    public TrendResponseItemModel() {
    }

    /**
     * Reads every field in exactly the order writeToParcel writes it; a field added to one method
     * must be added at the same position in the other, or each later read takes the wrong bytes.
     */
    protected TrendResponseItemModel(Parcel in) {
        this.containerType = in.readString();
        this.containerId = in.readString();
        this.recording = in.readParcelable(RecordingBean.class.getClassLoader());
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.song = in.readParcelable(SongBean.class.getClassLoader());
        this.shared_by = in.readParcelable(UserModel.class.getClassLoader());
        this.user_invite = in.readParcelable(UserModel.class.getClassLoader());
        this.contest = in.readParcelable(ContestBean.class.getClassLoader());
        this.star = in.readParcelable(Recordings.StarBean.class.getClassLoader());
        this.usher = in.readParcelable(Recordings.UsherBean.class.getClassLoader());
        this.singSongRank = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so rankTags can
        // come back null despite its empty-list initializer.
        this.rankTags = in.createTypedArrayList(RecordingRankTagBean.CREATOR);
        this.rankTagInfo = in.readParcelable(RecordingRankTagBean.class.getClassLoader());
        this.guideCard = in.readParcelable(TrendGuideType.class.getClassLoader());
        this.userShared = in.readParcelable(TrendUserShared.class.getClassLoader());
        this.recommendTitle = in.readString();
        this.recommendDesc = in.readString();
        this.recommendActionUrl = in.readString();
        this.recommendActionText = in.readString();
        this.recommendList = in.createTypedArrayList(TrendRecommendItem.CREATOR);
        this.hotTopicList = in.createTypedArrayList(TopicModel.CREATOR);
        this.livePartyList = in.createTypedArrayList(LivePartyItem.CREATOR);
        this.pictureModel = in.readParcelable(PictureModel.class.getClassLoader());
        this.liveModel = in.readParcelable(LibraryLiveBean.class.getClassLoader());
        this.ktvModel = in.readParcelable(LibraryKTVBean.class.getClassLoader());
        this.bannerList = in.createTypedArrayList(BannerBean.CREATOR);
        this.pictureChart = in.readParcelable(PictureChart.class.getClassLoader());
        this.recordingChart = in.readParcelable(WorkChartBean.class.getClassLoader());
        this.userChart = in.readParcelable(UserChartBean.class.getClassLoader());
        this.callback = in.readString();
        this.link = in.readString();
        this.tweetBean = in.readParcelable(TweetBean.class.getClassLoader());
        this.forYou = in.readString();
        // Decodes the byte from writeToParcel: 0 gives null, 1 gives true, any other value gives
        // false; a stored 2 fails both tests and yields false.
        byte tmpRecommend = in.readByte();
        this.recommend = tmpRecommend == 0 ? null : tmpRecommend == 1;
        this.tweetSymbol = in.readParcelable(TweetSymbol.class.getClassLoader());
        this.isShowed = in.readByte() != 0;
        this.isClicked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.containerType);
        dest.writeString(this.containerId);
        dest.writeParcelable(this.recording, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.song, flags);
        dest.writeParcelable(this.shared_by, flags);
        dest.writeParcelable(this.user_invite, flags);
        dest.writeParcelable(this.contest, flags);
        dest.writeParcelable(this.star, flags);
        dest.writeParcelable(this.usher, flags);
        dest.writeInt(this.singSongRank);
        dest.writeTypedList(this.rankTags);
        dest.writeParcelable(this.rankTagInfo, flags);
        dest.writeParcelable(this.guideCard, flags);
        dest.writeParcelable(this.userShared, flags);
        dest.writeString(this.recommendTitle);
        dest.writeString(this.recommendDesc);
        dest.writeString(this.recommendActionUrl);
        dest.writeString(this.recommendActionText);
        dest.writeTypedList(this.recommendList);
        dest.writeTypedList(this.hotTopicList);
        dest.writeTypedList(this.livePartyList);
        dest.writeParcelable(this.pictureModel, flags);
        dest.writeParcelable(this.liveModel, flags);
        dest.writeParcelable(this.ktvModel, flags);
        dest.writeTypedList(this.bannerList);
        dest.writeParcelable(this.pictureChart, flags);
        dest.writeParcelable(this.recordingChart, flags);
        dest.writeParcelable(this.userChart, flags);
        dest.writeString(this.callback);
        dest.writeString(this.link);
        dest.writeParcelable(this.tweetBean, flags);
        dest.writeString(this.forYou);
        // Encodes recommend as 0 for null, 1 for true and 2 for false, so one byte keeps the null
        // state that a plain boolean byte would lose.
        dest.writeByte((byte) (this.recommend == null ? 0 : this.recommend ? 1 : 2));
        dest.writeParcelable(this.tweetSymbol, flags);
        dest.writeByte((byte) (this.isShowed ? 1 : 0));
        dest.writeByte((byte) (this.isClicked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrendResponseItemModel> CREATOR = new Creator<TrendResponseItemModel>() {
        @Override
        public TrendResponseItemModel createFromParcel(Parcel in) {
            return new TrendResponseItemModel(in);
        }

        @Override
        public TrendResponseItemModel[] newArray(int size) {
            return new TrendResponseItemModel[size];
        }
    };

    /**
     * The superclass is Object, so super.equals is a reference test; the result is true only for
     * the same instance and false for null, which stays consistent with the inherited hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && (this == obj || super.equals(obj));
    }

    /**
     * transient keeps this cache out of Gson reading and writing under default settings; it is
     * also absent from the parcel, so a parcel-built copy starts with null and rebuilds on first
     * use.
     */
    private transient Recordings mAssembleRecordings = null;

    /**
     * Builds the Recordings on the first call from the current field values and returns that same
     * object afterwards; reassigning recording, user or any other copied field later does not
     * update the cached result, and singSongRank is copied as its value at that moment.
     */
    public Recordings getRecordings() {
        if (mAssembleRecordings == null) {
            Recordings ret = new Recordings();
            ret.recording = recording;
            ret.user = user;
            ret.song = song;
            ret.shared_by = shared_by;
            ret.user_invite = user_invite;
            ret.contest = contest;
            ret.star = star;
            ret.usher = usher;
            ret.singSongRank = singSongRank;
            ret.rankTags = rankTags;
            ret.rankTagInfo = rankTagInfo;
            mAssembleRecordings = ret;
        }
        return mAssembleRecordings;
    }
}
