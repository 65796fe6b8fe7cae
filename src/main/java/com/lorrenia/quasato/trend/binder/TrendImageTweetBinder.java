package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.quasato.share.ui.DownloadShareDialogFragment;
import com.lorrenia.quasato.trend.bean.TrendImageTweet;
import com.lorrenia.quasato.tweet.model.ImageRespBean;
import com.lorrenia.quasato.view.animView.HeartViewControl;
import com.quavarex.lego.d;

import java.util.Map;

/**
 * The card of a picture post: its first picture; a tap opens the post, a tap on the picture shows
 * the pictures.
 */
public final class TrendImageTweetBinder extends d<TrendTweetHolder, TrendImageTweet> {

    /**
     * What a picture post's card asks for.
     */
    public interface TrendActionCallback {
        void openTweetDetail(Context ctx, TrendImageTweet model, int index);

        void openRepostDetail(Context ctx, TrendImageTweet model, int index);

        void previewImages(Context ctx, TrendImageTweet model, int index);

        void openUserProfile(Context ctx, String userId);

        void openUserProfileFromName(Context ctx, String userId);

        void followUser(String userId, Map<String, Object> params);

        void unfollowUser(String userId);

        void bindLikeControl(HeartViewControl heartViewControl, TrendImageTweet model);

        void openTweetDetailAutoPlay(Context ctx, TrendImageTweet model, int index);

        void showShareDialog(TrendImageTweet model, int index, Map<String, Object> logParams, DownloadShareDialogFragment.DownloadListener downloadListener);

        void shareTweet(int posY, int height, TrendImageTweet model, int index, Map<String, Object> logParams);

        void showTweetMoreDialog(Context ctx, TrendImageTweet model);

        void likeTweet(Context ctx, TrendImageTweet model);

        void showMoreMenu(TrendImageTweet model, int index);

        void openLofterPost(int posY, int height, TrendImageTweet model, int index);

        void trackExpose(Map<String, Object> params);

        void trackClick(Map<String, Object> params);

        void trackDetail(Map<String, Object> params);

        void trackLike(boolean isLike, Map<String, Object> params);

        void trackShare(Map<String, Object> params);

        void trackDownload(Map<String, Object> params);

        void trackReport(Map<String, Object> params);

        void trackFollow(Map<String, Object> params);

        void trackBlock(Map<String, Object> params);
    }

    private final TrendActionCallback callback;
    private final boolean hideFollow;
    private final Map<String, Object> extraLogParams;

    public TrendImageTweetBinder(TrendActionCallback callback, boolean hideFollow, Map<String, Object> extraLogParams) {
        this.callback = callback;
        this.hideFollow = hideFollow;
        this.extraLogParams = extraLogParams;
    }

    @Override
    public TrendTweetHolder a(ViewGroup parent) {
        return TrendTweetHolder.create(parent);
    }

    @Override
    public void a(TrendTweetHolder holder, TrendImageTweet model) {
        TrendImageTweet shown = model.repost instanceof TrendImageTweet ? (TrendImageTweet) model.repost : model;
        ImageRespBean first = MiscExtKt.safeGet(shown.images, 0);
        holder.bindPost(model, hideFollow, first == null ? null : first.getUrl());
        Map<String, Object> params = TrendTweetHolder.logParams(extraLogParams, model);
        callback.bindLikeControl(holder.likeControl, model);
        holder.itemView.setOnClickListener(v -> {
            callback.trackClick(params);
            if (model.repost != null) {
                callback.openRepostDetail(v.getContext(), model, holder.getAdapterPosition());
            } else {
                callback.openTweetDetail(v.getContext(), model, holder.getAdapterPosition());
            }
        });
        holder.cover.setOnClickListener(v -> callback.previewImages(v.getContext(), model, holder.getAdapterPosition()));
        holder.avatar.setOnClickListener(v -> callback.openUserProfile(v.getContext(), model.userId));
        holder.name.setOnClickListener(v -> callback.openUserProfileFromName(v.getContext(), model.userId));
        holder.repostAvatar.setOnClickListener(v -> callback.openUserProfile(v.getContext(), model.repost.userId));
        holder.repostName.setOnClickListener(v -> callback.openUserProfileFromName(v.getContext(), model.repost.userId));
        holder.follow.setOnClickListener(v -> callback.followUser(model.userId, params));
        holder.like.setOnClickListener(v -> {
            callback.trackLike(!holder.like.isLiked(), params);
            callback.likeTweet(v.getContext(), model);
        });
        holder.comment.setOnClickListener(v -> {
            callback.trackDownload(params);
            callback.openTweetDetailAutoPlay(v.getContext(), model, holder.getAdapterPosition());
        });
        holder.share.setOnClickListener(v -> {
            callback.trackFollow(params);
            callback.showMoreMenu(model, holder.getAdapterPosition());
        });
        holder.more.setOnClickListener(v -> {
            callback.trackDetail(params);
            callback.showTweetMoreDialog(v.getContext(), model);
        });
        holder.repost.setVisibility(View.VISIBLE);
        holder.repost.setOnClickListener(v -> callback.openLofterPost(holder.top(), holder.itemView.getHeight(), model, holder.getAdapterPosition()));
        holder.quickShare.setVisibility(View.VISIBLE);
        holder.quickShare.setOnClickListener(v -> {
            callback.trackShare(params);
            callback.shareTweet(holder.top(), holder.itemView.getHeight(), model, holder.getAdapterPosition(), params);
        });
        callback.trackExpose(params);
    }
}
