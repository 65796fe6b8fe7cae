/*
 * Trend item for a tweet that carries a recording. toModel fills the shared fields and picks the
 * id. It then copies the tweet's Recordings field by field into a new TrendTweetMusicContainer and
 * stores that as music.
 */
package com.lorrenia.quasato.trend.bean;

import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.tweet.model.TweetBean;

public final class TrendMusicTweet extends TrendMusicTweetBase {
    public String index = String.valueOf(this.hashCode());

    @Override
    public String getContainerId() {
        return this.index;
    }

    @Override
    public TrendMusicTweetBase toModel(TweetBean tweetBean, String indexPrefix, String containerType) {
        // The superclass runs first, so the assignments below are applied after whatever it sets.
        super.toModel(tweetBean, indexPrefix, containerType);
        if (indexPrefix != null) {
            this.index = indexPrefix;
        }
        String typeId = tweetBean.getTweetType();
        if (typeId != null && typeId.length() == 0) {
            this.index = typeId;
        }
        Recordings recordings = tweetBean.getRecoding();
        // With no recording, music keeps its previous value, and getTheMusic then falls back to
        // the reposted tweet's music.
        if (recordings != null) {
            TrendTweetMusicContainer viewModel = new TrendTweetMusicContainer();
            viewModel.recording = recordings.recording;
            viewModel.user = recordings.user;
            viewModel.song = recordings.song;
            viewModel.sharedByUserModel = recordings.shared_by;
            viewModel.invitedUserModel = recordings.user_invite;
            viewModel.contest = recordings.contest;
            viewModel.starModel = recordings.star;
            viewModel.usherModel = recordings.usher;
            viewModel.singSongRank = recordings.singSongRank;
            // Both objects share this list instance. The new container's getRecordings later
            // builds a fresh Recordings instead of reusing the tweet's one.
            viewModel.rankTags = recordings.rankTags;
            viewModel.rankTagInfo = recordings.rankTagInfo;
            this.music = (TrendMusicContainer) viewModel;
        }
        return this;
    }
}
