package com.lorrenia.quasato.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.TweetShareInfoModel;
import com.lorrenia.quasato.tweet.model.ImageRespBean;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.VideoRespBean;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shares of posts (tweets): what they say, and the share info the server has for each, fetched
 * before the share is handed on.
 */
public final class ShareCore {

    /**
     * Told when a post's share info was fetched (or could not be).
     */
    public interface ShareResultListener {
        void onShareResult(boolean success);
    }

    /**
     * The share info fetched for each post, by its id.
     */
    private static final Map<String, TweetShareInfoModel> shareInfos = new HashMap<>();

    private ShareCore() {
    }

    /**
     * What a post's share says: the author's words, a link to it and its first picture or video
     * cover; the post itself travels in the extra values, with its chat card (which opens its page) for a friend.
     */
    public static ShareParams createTweetParams(TweetBean tweet) {
        ShareParams params = new ShareParams();
        TweetBean shown = TweetBean.TYPE_REPOST.equals(tweet.getTweetType()) && tweet.getRepost() != null ? tweet.getRepost() : tweet;
        params.title = shown.getUser() == null ? null : shown.getUser().stageName;
        params.content = !TextUtils.isEmpty(shown.getText()) ? shown.getText() : shown.getWebDesc();
        params.link = shown.getWebUrl();
        params.imageUrl = coverOf(shown);
        Bundle extra = new Bundle();
        extra.putString(ShareConstants.BundleKeys.TWEET_ID, shown.getTweetId());
        extra.putParcelable(ShareConstants.BundleKeys.TWEET, tweet);
        UserModel user = shown.getUser();
        extra.putParcelable(ShareConstants.KEY_CHAT_SHARE, new ChatShareBean(shown.getUserId(), user == null ? null : user.avatar,
                params.title, user != null && user.isBlueVerify(), user == null ? null : user.verifiedInfo, shown.getTweetId(), "",
                params.content, params.imageUrl, false, "", SmLinks.builder.playRecordingLink("", shown.getTweetId(), false), "none"));
        params.extra = extra;
        return params;
    }

    private static String coverOf(TweetBean tweet) {
        List<ImageRespBean> images = tweet.getImages();
        if (images != null && !images.isEmpty()) {
            return images.get(0).getUrl();
        }
        List<VideoRespBean> videos = tweet.getVideos();
        if (videos != null && !videos.isEmpty()) {
            return videos.get(0).getCoverUrl();
        }
        if (tweet.getRecoding() != null && tweet.getRecoding().recording != null) {
            return tweet.getRecoding().recording.cover_image;
        }
        return null;
    }

    /**
     * Fetches the server's share info for a post, credited to the author given where one is given;
     * the listener is told on the main thread.
     */
    public static void prepareShare(final String tweetId, String authorName, final ShareResultListener listener) {
        QuasaToApplication.getComponent().getApiClient().getApiService().getTweetShareContent(tweetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (!TextUtils.isEmpty(authorName)) {
                        info.shareTitle = authorName;
                    }
                    shareInfos.put(tweetId, info);
                    listener.onShareResult(true);
                }, error -> listener.onShareResult(false));
    }

    /**
     * Puts the fetched share info of the post into the share, where the server gave any.
     */
    public static void applyTweetDefaults(String tweetId, ShareParams params) {
        TweetShareInfoModel info = shareInfos.get(tweetId);
        if (info == null || params == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.shareTitle)) {
            params.title = info.shareTitle;
        }
        if (!TextUtils.isEmpty(info.shareDescription)) {
            params.content = info.shareDescription;
        }
        if (!TextUtils.isEmpty(info.shareImageUrl)) {
            params.imageUrl = info.shareImageUrl;
        }
        if (!TextUtils.isEmpty(info.shareLink)) {
            params.link = info.shareLink;
        }
    }
}
