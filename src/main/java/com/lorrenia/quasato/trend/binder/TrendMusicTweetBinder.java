package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.utils.ext.RxUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.action.recording.RecordingLikeApi;
import com.lorrenia.quasato.general.bean.ContestBean;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.trend.bean.TrendMusicContainer;
import com.lorrenia.quasato.trend.bean.TrendMusicTweetBase;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.view.animView.HeartView;
import com.lorrenia.quasato.view.animView.HeartViewControl;
import com.quavarex.lego.d;

import java.util.Map;

/**
 * The card of a post with a recording (its own or a reposted one): a tap on the card or on the
 * recording's cover plays it (a repost's card opens the repost); the heart likes or unlikes it.
 */
public abstract class TrendMusicTweetBinder<M extends TrendMusicTweetBase> extends d<TrendTweetHolder, M> {

    /**
     * What a recording post's card asks for.
     */
    public interface TrendItemActions<M extends TrendMusicTweetBase> {
        void onItemClick(Context ctx, int position, M model, int index);

        void onPlayClick(Context ctx, int position, M model, int index);

        void onAvatarClick(Context ctx, String userId);

        void onUserNameClick(Context ctx, String userId);

        void onMoreClick(Context ctx, M model);

        void onDislikeClick(Context ctx, M model);

        void onCommentClick(Context ctx, M model, int index);

        void onQuickShareClick(int posY, int height, M model, int index);

        void onCardClick(Context ctx, int position, M model);

        void onJoinNowClick(Context ctx, int position, M model);

        void onShareClick(Context ctx, M model, int index);

        void updateHeartState(HeartViewControl heartViewControl, M model);

        void onFollowClick(String userId, Map<String, Object> params);

        void onUnfollowClick(String userId, Map<String, Object> params);

        void onRepostClick(int posY, int height, M model, int index);

        void onRepostAvatarClick(Context ctx, String userId);

        void onRepostUserNameClick(Context ctx, String userId);

        void logLikeToggle(boolean like, Map<String, Object> params);

        void logSing(Map<String, Object> params);

        void logUserAvatarClick(Map<String, Object> params, String userId);

        void logUserNameClick(Map<String, Object> params, String userId);

        void logCoverClick(Map<String, Object> params);

        void logCardTap(Map<String, Object> params);

        void logCardImpression(Map<String, Object> params);

        void logMoreButtonClick(Map<String, Object> params);

        void logWhatsAppRepost(Map<String, Object> params);

        void logCommentButtonClick(Map<String, Object> params);

        void logShareClick(Map<String, Object> params);
    }

    private final TrendItemActions<M> actions;
    private final boolean hideFollow;
    private final boolean isTopicDetail;
    private final Map<String, Object> extraLogParams;

    protected TrendMusicTweetBinder(TrendItemActions<M> actions, boolean hideFollow, boolean isTopicDetail, Map<String, Object> extraLogParams) {
        this.actions = actions;
        this.hideFollow = hideFollow;
        this.isTopicDetail = isTopicDetail;
        this.extraLogParams = extraLogParams;
    }

    @Override
    public TrendTweetHolder a(ViewGroup parent) {
        return TrendTweetHolder.create(parent);
    }

    @Override
    public void a(TrendTweetHolder holder, M model) {
        TrendMusicContainer music = model.getTheMusic();
        String cover = music == null || music.recording == null ? null : music.recording.cover_image;
        if (cover == null && music != null && music.song != null) {
            cover = music.song.cover_image;
        }
        holder.bindPost(model, hideFollow, cover);
        Map<String, Object> params = TrendTweetHolder.logParams(extraLogParams, model);
        // the song, and a collab's partner: a tap sings it, or joins an invite
        holder.song.setVisibility(music == null || music.song == null ? View.GONE : View.VISIBLE);
        if (music != null && music.song != null) {
            UserModel partner = music.invitedUserModel;
            holder.songTitle.setText(partner == null ? music.song.title
                    : holder.itemView.getResources().getString(R.string.trend_card_song_partner, music.song.title, partner.stageName));
            holder.songSing.setText(music.recording != null && music.recording.isCollabInvite() ? R.string.join : R.string.sing);
        }
        holder.song.setOnClickListener(v -> {
            actions.logSing(params);
            actions.onCardClick(v.getContext(), holder.getAdapterPosition(), model);
        });
        // the contest the recording is in: Join now opens the contests
        ContestBean contest = music == null ? null : music.contest;
        holder.contest.setVisibility(contest == null ? View.GONE : View.VISIBLE);
        holder.contestText.setText(contest == null ? null : contest.text);
        holder.joinNow.setOnClickListener(v -> actions.onJoinNowClick(v.getContext(), holder.getAdapterPosition(), model));
        // a followed author's button reads Following and unfollows
        boolean followed = model.user != null && model.user.isFollowed;
        if (followed && !hideFollow && !UserManager.INSTANCE.isCurrentUser(model.userId)) {
            holder.follow.setVisibility(View.VISIBLE);
        }
        holder.follow.setText(followed ? R.string.following_new : R.string.trend_card_follow);
        actions.updateHeartState(holder.likeControl, model);
        holder.itemView.setOnClickListener(v -> {
            actions.logCardTap(params);
            actions.onItemClick(v.getContext(), holder.getAdapterPosition(), model, holder.getAdapterPosition());
        });
        holder.cover.setOnClickListener(v -> {
            actions.logCoverClick(params);
            actions.onPlayClick(v.getContext(), holder.getAdapterPosition(), model, holder.getAdapterPosition());
        });
        holder.avatar.setOnClickListener(v -> actions.onAvatarClick(v.getContext(), model.userId));
        holder.name.setOnClickListener(v -> actions.onUserNameClick(v.getContext(), model.userId));
        holder.repostAvatar.setOnClickListener(v -> actions.onRepostAvatarClick(v.getContext(), model.repost.userId));
        holder.repostName.setOnClickListener(v -> actions.onRepostUserNameClick(v.getContext(), model.repost.userId));
        holder.follow.setOnClickListener(v -> {
            boolean unfollow = model.user != null && model.user.isFollowed;
            if (unfollow) {
                actions.onUnfollowClick(model.userId, params);
            } else {
                actions.onFollowClick(model.userId, params);
            }
            if (model.user != null) {
                model.user.isFollowed = !unfollow;
            }
            holder.follow.setText(unfollow ? R.string.trend_card_follow : R.string.following_new);
        });
        holder.like.setOnClickListener(v -> {
            boolean like = !holder.like.isLiked();
            actions.logLikeToggle(like, params);
            // as the heart shows it: the card's own recording, else (a repost) the post itself
            RecordingBean recording = model.music == null ? null : model.music.recording;
            if (recording != null && recording.id != null) {
                RxUtils.subscribeQuietly((like ? RecordingLikeApi.likeRecording(recording.id, model.tweetId)
                        : RecordingLikeApi.unlikeRecording(recording.id, model.tweetId)).compose(CacheTransformers.getIoToMainTransformer()));
                recording.has_liked = like;
            } else if (model.tweetId != null) {
                RxUtils.subscribeQuietly(like ? TweetActions.likeTweet(model.tweetId) : TweetActions.unlikeTweet(model.tweetId));
            } else {
                return;
            }
            model.isLiked = like;
            model.likeNum = (model.likeNum == null ? 0 : model.likeNum) + (like ? 1 : -1);
            holder.like.setStatus(like ? HeartView.LikeStatus.LIKE : HeartView.LikeStatus.UNLIKE, true);
            holder.likeCount.setText(String.valueOf(model.likeNum));
        });
        holder.comment.setOnClickListener(v -> actions.onCommentClick(v.getContext(), model, holder.getAdapterPosition()));
        holder.share.setOnClickListener(v -> actions.onShareClick(v.getContext(), model, holder.getAdapterPosition()));
        holder.more.setOnClickListener(v -> actions.onMoreClick(v.getContext(), model));
        holder.dislike.setVisibility(View.VISIBLE);
        holder.dislike.setOnClickListener(v -> actions.onDislikeClick(v.getContext(), model));
        holder.repost.setVisibility(View.VISIBLE);
        holder.repost.setOnClickListener(v -> actions.onRepostClick(holder.top(), holder.itemView.getHeight(), model, holder.getAdapterPosition()));
        holder.quickShare.setVisibility(View.VISIBLE);
        holder.quickShare.setOnClickListener(v -> {
            actions.logWhatsAppRepost(params);
            actions.onQuickShareClick(holder.top(), holder.itemView.getHeight(), model, holder.getAdapterPosition());
        });
        actions.logCardImpression(params);
    }
}
