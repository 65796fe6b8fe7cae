package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.share.ui.DownloadShareDialogFragment;
import com.lorrenia.quasato.trend.bean.TrendVideoTweet;
import com.lorrenia.quasato.view.animView.HeartViewControl;
import com.quavarex.lego.d;

import java.util.Map;

/**
 * The card of a video post: the video's cover; a tap opens the post, a portrait clip full screen.
 * In a topic's page the card stays the same.
 */
public final class TrendVideoTweetBinder extends d<TrendTweetHolder, TrendVideoTweet> {

    /**
     * What a video post's card asks for.
     */
    public interface VideoInteraction {
        void openTweetDetail(Context ctx, TrendVideoTweet model, int position);

        void openRepostDetail(Context ctx, TrendVideoTweet model, int position);

        void showTweetInfo(Context ctx, TrendVideoTweet model);

        void reportTweet(Context ctx, TrendVideoTweet model);

        void openTweetFromRepost(Context ctx, TrendVideoTweet model, int position);

        void openUserProfile(Context ctx, String userId);

        void openUserHome(Context ctx, String userId);

        void followUser(String userId, Map<String, Object> params);

        void unfollowUser(String userId);

        void updateLikeView(HeartViewControl heartViewControl, TrendVideoTweet model);

        void openTweetComments(Context ctx, TrendVideoTweet model, int position);

        void showShareDialog(TrendVideoTweet model, int position, Map<String, Object> logParams, DownloadShareDialogFragment.DownloadListener downloadListener);

        void showTweetPopup(int startY, int height, TrendVideoTweet model, int position);

        void reportLike(boolean like, Map<String, Object> params);

        void shareTweet(TrendVideoTweet model, int position);

        void showPostPopup(int startY, int height, TrendVideoTweet model, int position);

        void logItemClick(Map<String, Object> eventParameter);

        void logItemExpose(Map<String, Object> eventParameter);

        void logItemShow(Map<String, Object> eventParameter);

        void logShareWhatsapp(Map<String, Object> eventParameter);

        void logItemComment(Map<String, Object> eventParameter);

        void logItemFavorite(Map<String, Object> eventParameter);

        void logItemReport(Map<String, Object> eventParameter);
    }

    private final VideoInteraction interaction;
    private final boolean hideFollow;
    private final boolean isTopicDetail;
    private final Map<String, Object> extraLogParams;

    public TrendVideoTweetBinder(VideoInteraction interaction, boolean hideFollow, boolean isTopicDetail, Map<String, Object> extraLogParams) {
        this.interaction = interaction;
        this.hideFollow = hideFollow;
        this.isTopicDetail = isTopicDetail;
        this.extraLogParams = extraLogParams;
    }

    @Override
    public TrendTweetHolder a(ViewGroup parent) {
        return TrendTweetHolder.create(parent);
    }

    @Override
    public void a(TrendTweetHolder holder, TrendVideoTweet model) {
        TrendVideoTweet shown = model.repost instanceof TrendVideoTweet ? (TrendVideoTweet) model.repost : model;
        String cover = shown.video == null ? null : shown.video.getCoverUrl();
        holder.bindPost(model, hideFollow, cover);
        if (TextUtils.isEmpty(cover)) {
            // a video without a cover (bindPost hid it) shows a placeholder in its place, which opens it as a cover does
            GlideImageLoader.with(holder.cover).clear(holder.cover);
            holder.cover.setImageResource(R.drawable.trend_video_cover_placeholder);
            holder.cover.setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = TrendTweetHolder.logParams(extraLogParams, model);
        interaction.updateLikeView(holder.likeControl, model);
        // the post's video page: full screen for a portrait clip (ActivityJumpUtil.openTweetDetail), else the post's page
        holder.itemView.setOnClickListener(v -> {
            interaction.logItemClick(params);
            interaction.openTweetFromRepost(v.getContext(), model, holder.getAdapterPosition());
        });
        holder.cover.setOnClickListener(v -> {
            if (model.repost != null) {
                interaction.openRepostDetail(v.getContext(), model, holder.getAdapterPosition());
            } else {
                interaction.openTweetDetail(v.getContext(), model, holder.getAdapterPosition());
            }
        });
        holder.avatar.setOnClickListener(v -> interaction.openUserProfile(v.getContext(), model.userId));
        holder.name.setOnClickListener(v -> interaction.openUserHome(v.getContext(), model.userId));
        holder.repostAvatar.setOnClickListener(v -> interaction.openUserProfile(v.getContext(), model.repost.userId));
        holder.repostName.setOnClickListener(v -> interaction.openUserHome(v.getContext(), model.repost.userId));
        holder.follow.setOnClickListener(v -> interaction.followUser(model.userId, params));
        holder.like.setOnClickListener(v -> interaction.reportLike(!holder.like.isLiked(), params));
        holder.comment.setOnClickListener(v -> {
            interaction.logItemComment(params);
            interaction.openTweetComments(v.getContext(), model, holder.getAdapterPosition());
        });
        holder.share.setOnClickListener(v -> {
            interaction.logItemReport(params);
            interaction.shareTweet(model, holder.getAdapterPosition());
        });
        holder.more.setOnClickListener(v -> interaction.showTweetInfo(v.getContext(), model));
        holder.dislike.setVisibility(View.VISIBLE);
        holder.dislike.setOnClickListener(v -> interaction.reportTweet(v.getContext(), model));
        holder.repost.setVisibility(View.VISIBLE);
        holder.repost.setOnClickListener(v -> interaction.showPostPopup(holder.top(), holder.itemView.getHeight(), model, holder.getAdapterPosition()));
        holder.quickShare.setVisibility(View.VISIBLE);
        holder.quickShare.setOnClickListener(v -> {
            interaction.logShareWhatsapp(params);
            interaction.showTweetPopup(holder.top(), holder.itemView.getHeight(), model, holder.getAdapterPosition());
        });
        interaction.logItemExpose(params);
    }
}
