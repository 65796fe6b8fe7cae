package com.lorrenia.quasato.trend.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.view.animView.HeartView;
import com.lorrenia.quasato.view.animView.HeartViewControl;

import java.util.HashMap;
import java.util.Map;

/**
 * The card of a post in a feed (item_trend_tweet): its author with the follow and more buttons, its
 * text, a picture, and the like, comment and share actions with their counts.
 */
public final class TrendTweetHolder extends RecyclerView.ViewHolder {
    public final AvatarView avatar;
    public final TextView name;
    public final TextView follow;
    public final TextView more;
    public final TextView text;
    public final View repostPost;
    public final AvatarView repostAvatar;
    public final TextView repostName;
    public final TextView repostText;
    public final ImageView cover;
    public final View song;
    public final TextView songTitle;
    public final TextView songSing;
    public final View contest;
    public final TextView contestText;
    public final TextView joinNow;
    public final HeartView like;
    public final TextView likeCount;
    public final TextView comment;
    public final TextView share;
    public final TextView dislike;
    public final TextView repost;
    public final TextView quickShare;
    public final HeartViewControl likeControl;

    private TrendTweetHolder(View view) {
        super(view);
        avatar = view.findViewById(R.id.trend_tweet_avatar);
        name = view.findViewById(R.id.trend_tweet_name);
        follow = view.findViewById(R.id.trend_tweet_follow);
        more = view.findViewById(R.id.trend_tweet_more);
        text = view.findViewById(R.id.trend_tweet_text);
        repostPost = view.findViewById(R.id.trend_tweet_repost_post);
        repostAvatar = view.findViewById(R.id.trend_tweet_repost_avatar);
        repostName = view.findViewById(R.id.trend_tweet_repost_name);
        repostText = view.findViewById(R.id.trend_tweet_repost_text);
        cover = view.findViewById(R.id.trend_tweet_cover);
        song = view.findViewById(R.id.trend_tweet_song);
        songTitle = view.findViewById(R.id.trend_tweet_song_title);
        songSing = view.findViewById(R.id.trend_tweet_song_sing);
        contest = view.findViewById(R.id.trend_tweet_contest);
        contestText = view.findViewById(R.id.trend_tweet_contest_text);
        joinNow = view.findViewById(R.id.trend_tweet_join_now);
        like = view.findViewById(R.id.trend_tweet_like);
        likeCount = view.findViewById(R.id.trend_tweet_like_count);
        comment = view.findViewById(R.id.trend_tweet_comment);
        share = view.findViewById(R.id.trend_tweet_share);
        dislike = view.findViewById(R.id.trend_tweet_dislike);
        repost = view.findViewById(R.id.trend_tweet_repost);
        quickShare = view.findViewById(R.id.trend_tweet_quick_share);
        likeControl = new HeartViewControl(like);
    }

    static TrendTweetHolder create(ViewGroup parent) {
        return new TrendTweetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trend_tweet, parent, false));
    }

    /**
     * Shows the post: the follow button only when it is not hidden, the author is someone else and
     * not followed yet; the picture only when there is one; a repost's reposted post with its author
     * under the reposter's words.
     */
    void bindPost(TrendBaseItem item, boolean hideFollow, String picture) {
        UserModel user = item.user;
        avatar.setAvatar(user == null ? null : user.avatar);
        name.setText(user == null ? null : user.stageName);
        boolean showFollow = !hideFollow && user != null && !user.isFollowed && !UserManager.INSTANCE.isCurrentUser(item.userId);
        follow.setVisibility(showFollow ? View.VISIBLE : View.GONE);
        text.setText(item.textLayout);
        text.setVisibility(TextUtils.isEmpty(item.textLayout) ? View.GONE : View.VISIBLE);
        TrendBaseItem reposted = item.repost;
        repostPost.setVisibility(reposted == null ? View.GONE : View.VISIBLE);
        repostAvatar.setAvatar(reposted == null || reposted.user == null ? null : reposted.user.avatar);
        repostName.setText(reposted == null || reposted.user == null ? null : reposted.user.stageName);
        repostText.setText(reposted == null ? null : reposted.textLayout);
        repostText.setVisibility(reposted == null || TextUtils.isEmpty(reposted.textLayout) ? View.GONE : View.VISIBLE);
        cover.setVisibility(TextUtils.isEmpty(picture) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(picture)) {
            GlideImageLoader.with(cover).load(picture).into(cover);
        }
        likeCount.setText(String.valueOf(item.likeNum == null ? 0 : item.likeNum));
        comment.setText(String.valueOf(item.commentNum == null ? 0 : item.commentNum));
    }

    /**
     * The card's top on the screen, where the share and repost popups open beside it.
     */
    int top() {
        int[] at = new int[2];
        itemView.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * The log parameters of a card: the page's own and the post's id.
     */
    static Map<String, Object> logParams(Map<String, Object> extraLogParams, TrendBaseItem item) {
        Map<String, Object> params = new HashMap<>();
        if (extraLogParams != null) {
            params.putAll(extraLogParams);
        }
        params.put("sm_id", item.tweetId);
        return params;
    }
}
