package com.lorrenia.quasato.detail.contract;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.util.NavigationUtils;

import java.util.List;
import java.util.Map;

/**
 * The exhibit page as its presenter drives it. The page (ExhibitFragment) names its side in the
 * abstract methods; the presenter (ExhibitPresenterImpl) calls the default methods, which pass
 * each call on under the page's name.
 */
public interface ExhibitView {

    void setFullScreen(boolean value);

    void setTitle(String value);

    void postShowEvent();

    void postHideEvent();

    void showTitleBar();

    void hideTitleBar();

    void showData(List<Object> data, boolean hasMore);

    void onLoadFinished(boolean hasMore);

    void setCurrentPosition(int position, boolean smooth);

    void postLoadingEvent(int position, boolean loading);

    void postPlayProgress(int position, boolean isPlay, int duration, int progress);

    void onCommentClick(TweetContainerBean origin);

    void onGiftRankClick();

    void showImageShareDialog(TweetContainerBean origin, int index, Map<String, Object> params, TweetTrendLogBean dataSource);

    void onShareClick(TweetContainerBean origin, int posY, int height, int index, Map<String, Object> params, TweetTrendLogBean dataSource);

    void onMediaChanged(MediaSrc media);

    /** The page's presenter, as BaseMvpFragment gives it. */
    Object currentPresenter();

    default int currentIndex() {
        Object presenter = currentPresenter();
        return presenter instanceof ExhibitPresenter ? ((ExhibitPresenter) presenter).getCurrentIndex() : -1;
    }

    default void scrollToPosition(int index, boolean smooth) {
        setCurrentPosition(index, smooth);
    }

    @SuppressWarnings("unchecked")
    default void setExhibits(List<?> models, boolean hasMore) {
        showData((List<Object>) models, hasMore);
    }

    default void setRefreshing(boolean hasMore) {
        onLoadFinished(hasMore);
    }

    default void updateProgress(int index, boolean isPlay, int duration, int progress) {
        postPlayProgress(index, isPlay, duration, progress);
    }

    /** The playing flag rides on every progress update too; here the loading view ends once it plays. */
    default void setPlayingAt(int index, boolean playing) {
        if (playing) {
            postLoadingEvent(index, false);
        }
    }

    default void showLoading() {
        postLoadingEvent(currentIndex(), true);
    }

    default void hideLoading() {
        postLoadingEvent(currentIndex(), false);
    }

    default void showControls() {
        postShowEvent();
    }

    default void hideControls() {
        postHideEvent();
    }

    default void setVideoControlsVisible(boolean visible) {
        setFullScreen(visible);
    }

    default void scrollToItem(TweetContainerBean origin, int offset, int scrolled) {
        scrollToPosition(currentIndex(), true);
    }

    default void openComment(TweetContainerBean origin) {
        onCommentClick(origin);
    }

    default void openGift() {
        onGiftRankClick();
    }

    default void download(TweetContainerBean origin, int index, Map<String, Object> params, TweetTrendLogBean dataSource) {
        showImageShareDialog(origin, index, params, dataSource);
    }

    default void share(TweetContainerBean origin, int posY, int height, int index, Map<String, Object> params, TweetTrendLogBean dataSource) {
        onShareClick(origin, posY, height, index, params, dataSource);
    }

    default void enterRecording(MediaSrc media) {
        onMediaChanged(media);
    }

    default void openUserProfile(TweetContainerBean origin) {
        Context context = this instanceof Fragment ? ((Fragment) this).getContext() : null;
        if (context != null && origin.getTweetBean() != null) {
            NavigationUtils.openUserProfile(context, origin.getTweetBean().getUserId(), null);
        }
    }

    /** scrollToPosition with its smooth argument left out (mask bit 2): not smooth. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void scrollToPosition$default(ExhibitView view, int index, boolean smooth, int mask, Object marker) {
            view.scrollToPosition(index, (mask & 2) != 0 ? false : smooth);
        }
    }
}
