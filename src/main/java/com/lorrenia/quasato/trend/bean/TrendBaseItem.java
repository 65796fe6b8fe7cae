package com.lorrenia.quasato.trend.bean;

import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.tweet.model.LocationResBean;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * A post (tweet) as a feed card: the fields the card shows, copied from the TweetBean, and the
 * reposted post as a card of its own.
 */
public abstract class TrendBaseItem {
    public static final Companion Companion = new Companion();

    public TweetBean tweetBean;
    public String containerType;
    public String tweetId;
    public String userId;
    public UserModel user;
    public String tweetType;
    public Integer commentStatus;
    public Boolean isPublic;
    public Boolean isLiked;
    public Boolean isFavored;
    public Boolean isTop;
    public Boolean isCommentOpen;
    public Integer likeNum;
    public Integer displayNum;
    public Integer commentNum;
    public Integer rePostNum;
    public Integer grade;
    public String language;
    public String webDesc;
    public String webUrl;
    public CharSequence textLayout;
    public LocationResBean location;
    public TweetSymbol tweetSymbol;
    public TrendBaseItem repost;
    /**
     * Whether the card shows when the post was made.
     */
    public boolean isShow;
    /**
     * Whether adult content is shown unblurred.
     */
    public boolean isShowAdult;
    public String forYou;
    public Boolean recommend;

    public abstract String getContainerId();

    /**
     * Copies the post's fields into this card; the reposted post becomes a card of its own.
     */
    public TrendBaseItem toModel(TweetBean tweetBean, String indexPrefix, String containerType) {
        this.tweetBean = tweetBean;
        this.containerType = containerType;
        this.tweetId = tweetBean.getTweetId();
        this.userId = tweetBean.getUserId();
        this.user = tweetBean.getUser();
        this.tweetType = tweetBean.getTweetType();
        this.commentStatus = tweetBean.getCommentStatus();
        this.isCommentOpen = tweetBean.getCommentStatus() == 1;
        this.isPublic = tweetBean.isPublic();
        this.isLiked = tweetBean.isLiked();
        this.isFavored = tweetBean.isFavored();
        this.isTop = tweetBean.isTop();
        this.likeNum = tweetBean.getLikeNum();
        this.displayNum = tweetBean.getDisplayNum();
        this.commentNum = tweetBean.getCommentNum();
        this.rePostNum = tweetBean.getRepostNum();
        this.grade = tweetBean.getGrade();
        this.language = tweetBean.getLanguage();
        this.webDesc = tweetBean.getWebDesc();
        this.webUrl = tweetBean.getWebUrl();
        this.textLayout = tweetBean.getText();
        this.location = tweetBean.getLocation();
        TweetBean reposted = tweetBean.getRepost();
        this.repost = reposted == null ? null : Companion.create(reposted).toModel(reposted, null, containerType);
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The card for a post of the feed, or null when there is no post.
         */
        public final TrendBaseItem mapToTweetViewModel(TweetBean tweetBean, String forYou, Boolean recommend, String containerId,
                                                       String containerType, Boolean showPostTime, boolean showAdult, TweetSymbol symbol) {
            if (tweetBean == null) {
                return null;
            }
            TrendBaseItem item = create(tweetBean).toModel(tweetBean, containerId, containerType);
            item.forYou = forYou;
            item.recommend = recommend;
            item.isShow = showPostTime != null && showPostTime;
            item.isShowAdult = showAdult;
            item.tweetSymbol = symbol;
            return item;
        }

        /**
         * The kind of card that shows this post: by its type, and for a recording whether it is a
         * video; a repost shows on the card of the post it reposts.
         */
        final TrendBaseItem create(TweetBean tweetBean) {
            String type = tweetBean.getTweetType();
            if (TweetBean.TYPE_REPOST.equals(type) && tweetBean.getRepost() != null) {
                return create(tweetBean.getRepost());
            }
            if (TweetBean.TYPE_IMAGE.equals(type)) {
                return new TrendImageTweet();
            }
            if (TweetBean.TYPE_VIDEO.equals(type)) {
                return new TrendVideoTweet();
            }
            if (TweetBean.TYPE_RECORDING.equals(type)) {
                RecordingBean recording = tweetBean.getRecoding() == null ? null : tweetBean.getRecoding().recording;
                boolean video = recording != null && recording.media_type != null && recording.media_type.contains("video");
                return video ? new TrendMusicTweet() : new TrendRecordingTweet();
            }
            return new TrendTextTweet();
        }
    }
}
