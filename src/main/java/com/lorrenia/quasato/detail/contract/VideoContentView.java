package com.lorrenia.quasato.detail.contract;

import com.lorrenia.quasato.detail.mvp.RelatedContentView;

/**
 * A video post's content on the post page. The presenter's names for its calls lead to the
 * page's own.
 */
public interface VideoContentView extends RelatedContentView, VideoPlayerView {

    void showAdultCard();

    void onStatusChanged(int status, Object... params);

    void setFullScreen(boolean isFull);

    @Override
    default void showContentBlocked() {
        showAdultCard();
    }

    @Override
    default void onPlayerAction(int action, Object... params) {
        onStatusChanged(action, params);
    }

    /**
     * The page follows the play state through onStatusChanged (2 and 4).
     */
    @Override
    default void updatePlayState(boolean isPlaying) {
    }
}
