package com.lorrenia.quasato.detail.adapter;

import android.view.Surface;

import com.lorrenia.quasato.tweet.model.TweetContainerBean;

/** What the exhibit rows tell their page. */
public final class ExhibitItemCallbacks {

    private ExhibitItemCallbacks() {
    }

    public interface TweetItemListener {
        boolean isTweetPlayable(TweetContainerBean origin);

        void onPlayClick(TweetContainerBean origin);

        void onPlayStateChanged(TweetContainerBean origin, boolean isPlay);

        void onSkipped(TweetContainerBean origin, int skipped);

        void onPauseClick(TweetContainerBean origin);

        void onProgressChanged(TweetContainerBean origin, int progress);

        void onLikeClick(TweetContainerBean origin);

        void onCommentClick(TweetContainerBean origin);

        void onRepostClick(TweetContainerBean origin);

        void onGiftClick(TweetContainerBean origin, int posY, int height);

        void onPostClick(TweetContainerBean origin, int posY, int height);

        void onAvatarClick(TweetContainerBean origin);

        void onSongClick(TweetContainerBean origin);

        void onItemShow(TweetContainerBean origin, int index);

        void onMoreClick(TweetContainerBean origin, int posY, int height, int index);

        void onCollabClick(TweetContainerBean origin);

        void onFollowClick(TweetContainerBean origin);

        void onSurfaceAvailable(TweetContainerBean origin, Surface surface);

        void onSurfaceDestroyed(TweetContainerBean origin, Surface surface);
    }
}
