package com.lorrenia.quasato.detail.contract;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.view.Surface;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

/**
 * The presenter of a video post shown full screen: the post comes from the page's intent, and the
 * presenter follows the page's start and stop (it plays the video while the page is started).
 * The page calls several members under its own names; they lead to the ones the presenter writes.
 */
public abstract class BaseTweetDetailPresenter extends BasePresenter<DetailView2> implements LifecycleObserver {
    private final LogPageProvider logPageProvider;
    private Intent data = new Intent();

    protected BaseTweetDetailPresenter(LogPageProvider logPageProvider) {
        this.logPageProvider = logPageProvider;
    }

    public LogPageProvider getLogPageProvider() {
        return logPageProvider;
    }

    public void readIntent(Intent intent) {
        data = intent == null ? new Intent() : intent;
    }

    public Intent getData() {
        return data;
    }

    @Override
    public void attachView(DetailView2 view) {
        bindView(view);
    }

    /**
     * Binds the page; a page with a lifecycle gets onStart and onStop with its own.
     */
    public void bindView(DetailView2 view) {
        super.attachView(view);
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    public abstract TweetContainerBean getContainer();

    public abstract TweetTrendLogBean getDataSource();

    public abstract String getTweetType();

    /**
     * Loads the post again and shows it.
     */
    public abstract void onRefresh();

    /**
     * Asks for a sign-in when needed and goes on playing after it.
     */
    public abstract void checkLogin();

    public abstract void setSurface(Surface surface);

    public abstract void clearSurface(Surface surface);

    public abstract void togglePlay(boolean play);

    public abstract void refreshView();

    public abstract void toggleLike();

    public abstract void onCommentClick();

    /**
     * Opens the share and more panel.
     */
    public abstract void onShareClick();

    public void onRepostClick() {
        DetailView2 view = getView();
        if (view != null) {
            view.showRepostDialog(getContainer());
        }
    }

    public TweetContainerBean getTweetContainer() {
        return getContainer();
    }

    public TweetTrendLogBean getTrendLog() {
        return getDataSource();
    }

    public String getContainerType() {
        return getTweetType();
    }

    public void loadData() {
        onRefresh();
    }

    public void attachSurface(Surface surface) {
        setSurface(surface);
    }

    public void detachSurface(Surface surface) {
        clearSurface(surface);
    }

    /**
     * paused: the page shows the play button, so the tap plays; else it pauses.
     */
    public void togglePlayback(boolean paused) {
        togglePlay(paused);
    }

    public void onMoreClick() {
        onShareClick();
    }

    /**
     * The adult notice's retry: the user signs in (or is signed in) and the video goes on.
     */
    public void retryPlay() {
        checkLogin();
    }
}
