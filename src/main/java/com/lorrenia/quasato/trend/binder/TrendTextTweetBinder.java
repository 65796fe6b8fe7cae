package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.trend.bean.TrendTextTweet;
import com.lorrenia.quasato.view.animView.HeartViewControl;
import com.quavarex.lego.d;

import java.util.Map;

/**
 * The card of a text post (or a repost of one): a tap opens the post, or the reposted one.
 */
public final class TrendTextTweetBinder extends d<TrendTweetHolder, TrendTextTweet> {

    /**
     * What a text post's card asks for.
     */
    public interface TextInteraction {
        void openTweet(Context ctx, TrendTextTweet model, int position);

        void openTweetOrRepost(Context ctx, TrendTextTweet model, int position);

        void openProfile(Context ctx, String userId);

        void openProfileFromName(Context ctx, String userId);

        void followUser(String userId, Map<String, Object> params);

        void unfollowUser(String userId);

        void bindLikeView(HeartViewControl heartViewControl, TrendTextTweet model);

        void showTweetDialog(Context ctx, TrendTextTweet model);

        void rateTweet(Context ctx, TrendTextTweet model);

        void openTweetComments(Context ctx, TrendTextTweet model, int position);

        void shareTweet(int posY, int height, TrendTextTweet model, int position);

        void updateLike(boolean like, Map<String, Object> params);

        void shareLink(Map<String, Object> params);

        void shareFacebook(Map<String, Object> params);

        void shareTwitter(Map<String, Object> params);

        void shareWhatsApp(Map<String, Object> params);

        void shareMessenger(Map<String, Object> params);

        void shareCopyLink(Map<String, Object> params);

        void shareMore(Map<String, Object> params);

        void openShareMenu(TrendTextTweet model, int position);

        void postToLofter(int posY, int height, TrendTextTweet model, int position);
    }

    private final TextInteraction interaction;
    private final boolean hideFollow;
    private final Map<String, Object> extraLogParams;

    public TrendTextTweetBinder(TextInteraction interaction, boolean hideFollow, Map<String, Object> extraLogParams) {
        this.interaction = interaction;
        this.hideFollow = hideFollow;
        this.extraLogParams = extraLogParams;
    }

    @Override
    public TrendTweetHolder a(ViewGroup parent) {
        return TrendTweetHolder.create(parent);
    }

    @Override
    public void a(TrendTweetHolder holder, TrendTextTweet model) {
        holder.bindPost(model, hideFollow, null);
        Map<String, Object> params = TrendTweetHolder.logParams(extraLogParams, model);
        interaction.bindLikeView(holder.likeControl, model);
        holder.itemView.setOnClickListener(v -> interaction.openTweetOrRepost(v.getContext(), model, holder.getAdapterPosition()));
        holder.avatar.setOnClickListener(v -> interaction.openProfile(v.getContext(), model.userId));
        holder.name.setOnClickListener(v -> interaction.openProfileFromName(v.getContext(), model.userId));
        holder.repostAvatar.setOnClickListener(v -> interaction.openProfile(v.getContext(), model.repost.userId));
        holder.repostName.setOnClickListener(v -> interaction.openProfileFromName(v.getContext(), model.repost.userId));
        holder.follow.setOnClickListener(v -> interaction.followUser(model.userId, params));
        holder.like.setOnClickListener(v -> interaction.updateLike(!holder.like.isLiked(), params));
        holder.comment.setOnClickListener(v -> interaction.openTweetComments(v.getContext(), model, holder.getAdapterPosition()));
        holder.share.setOnClickListener(v -> interaction.openShareMenu(model, holder.getAdapterPosition()));
        holder.more.setOnClickListener(v -> interaction.showTweetDialog(v.getContext(), model));
        holder.dislike.setVisibility(View.VISIBLE);
        holder.dislike.setOnClickListener(v -> interaction.rateTweet(v.getContext(), model));
        holder.repost.setVisibility(View.VISIBLE);
        holder.repost.setOnClickListener(v -> interaction.postToLofter(holder.top(), holder.itemView.getHeight(), model, holder.getAdapterPosition()));
        holder.quickShare.setVisibility(View.VISIBLE);
        holder.quickShare.setOnClickListener(v -> {
            interaction.shareWhatsApp(params);
            interaction.shareTweet(holder.top(), holder.itemView.getHeight(), model, holder.getAdapterPosition());
        });
    }
}
