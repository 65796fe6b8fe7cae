package com.lorrenia.quasato.detail.repost;

import android.content.Intent;
import android.text.TextUtils;

import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.detail.adapter.CommentComponent;
import com.lorrenia.quasato.detail.adapter.CommentTitleAdapter;
import com.lorrenia.quasato.detail.contract.combined.CommentPresenter;
import com.lorrenia.quasato.detail.contract.combined.CommentView;
import com.lorrenia.quasato.detail.event.CommentDeleteEvent;
import com.lorrenia.quasato.detail.event.CommentSendEvent;
import com.lorrenia.quasato.detail.model.Comment;
import com.lorrenia.quasato.detail.model.CommentResponse;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A post's comments: the hot ones under their title first, then all of them under theirs, page
 * by page. A comment sent or deleted on the post loads the list again.
 */
public final class CommentPresenterImpl extends CommentPresenter {
    private final LogPageProvider logPage;
    private final List<Object> hotModels = new ArrayList<>();
    private final List<Object> commentModels = new ArrayList<>();
    private String tweetId;
    private TweetTrendLogBean logParams;
    private String nextUrl;
    private int commentNum;
    private boolean loading;
    private int loadGeneration;

    public CommentPresenterImpl(LogPageProvider logPage) {
        this.logPage = logPage;
    }

    @Override
    public void attachView(CommentView view) {
        super.attachView(view);
        addDisposable(EventBus.getInstance().observe(CommentSendEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    Comment comment = event.getCommentBean();
                    if (comment != null && TextUtils.equals(tweetId, comment.getTweetId())) {
                        loadData();
                    }
                }, error -> LogUtils2.e("comment events: " + error)));
        addDisposable(EventBus.getInstance().observe(CommentDeleteEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (TextUtils.equals(tweetId, event.getTweetId())) {
                        loadData();
                    }
                }, error -> LogUtils2.e("comment events: " + error)));
    }

    @Override
    public void handleIntent(Intent intent) {
        tweetId = intent.getStringExtra("tweetId");
        logParams = intent.getParcelableExtra("key_tweet_log_params");
    }

    @Override
    public void loadData() {
        if (tweetId == null) {
            return;
        }
        loading = true;
        loadGeneration++;
        addDisposable(TweetActions.getHttpClient().getTweetCommentData(tweetId)
                .subscribe(response -> onPage(response, true), this::onError));
    }

    @Override
    public void loadMore() {
        if (loading || nextUrl == null) {
            return;
        }
        loading = true;
        int generation = loadGeneration;
        addDisposable(TweetActions.getHttpClient().getTweetCommentLoadMoreData(nextUrl)
                .subscribe(response -> {
                    if (generation == loadGeneration) {
                        onPage(response, false);
                    }
                }, error -> {
                    if (generation == loadGeneration) {
                        onError(error);
                    }
                }));
    }

    private void onPage(CommentResponse response, boolean first) {
        loading = false;
        if (first) {
            hotModels.clear();
            commentModels.clear();
            List<Comment> hot = response.getHotCommentBeanList();
            if (hot != null) {
                for (Comment comment : hot) {
                    hotModels.add(CommentComponent.CommentModel.from(comment, true));
                }
            }
        }
        if (response.getCommentNum() != null) {
            commentNum = response.getCommentNum();
        }
        List<Comment> comments = response.getCommentBeanList();
        if (comments != null) {
            for (Comment comment : comments) {
                commentModels.add(CommentComponent.CommentModel.from(comment, false));
            }
        }
        nextUrl = TextUtils.isEmpty(response.getCallback()) ? null : response.getCallback();
        CommentView view = getView();
        if (view == null) {
            return;
        }
        view.showContent();
        view.setHasMore(nextUrl != null);
        if (hotModels.isEmpty() && commentModels.isEmpty()) {
            view.showEmpty();
            return;
        }
        view.showModels(getModels());
    }

    private void onError(Throwable error) {
        loading = false;
        LogUtils2.e("comments: " + error);
        CommentView view = getView();
        if (view != null) {
            view.showContent();
            if (hotModels.isEmpty() && commentModels.isEmpty()) {
                view.showNetError();
            } else {
                view.setHasMore(nextUrl != null);
            }
        }
    }

    /**
     * The rows shown: each non-empty section under its title (type 0 hot, type 1 all).
     */
    private List<Object> getModels() {
        List<Object> models = new ArrayList<>();
        if (!hotModels.isEmpty()) {
            models.add(new CommentTitleAdapter.CommentTitleModel(0, hotModels.size(), 0));
            models.addAll(hotModels);
        }
        if (!commentModels.isEmpty()) {
            models.add(new CommentTitleAdapter.CommentTitleModel(1, Math.max(commentNum, commentModels.size()), 1));
            models.addAll(commentModels);
        }
        return models;
    }

    /**
     * The comments here come whole, without separate reply pages: nothing more to load.
     */
    @Override
    public void loadMoreReplies(String rootCommentId, String startId, String endId, CommentComponent.CommentModel model) {
    }

    /**
     * Likes or unlikes a comment; the list shows the new state when the server took it.
     */
    @Override
    public void likeComment(String commentId, boolean like) {
        addDisposable(TweetActions.getHttpClient().setCommentLikeStatus(tweetId, commentId, like)
                .subscribe(response -> {
                    for (List<Object> section : new List[]{hotModels, commentModels}) {
                        for (Object model : section) {
                            CommentComponent.CommentModel comment = (CommentComponent.CommentModel) model;
                            if (TextUtils.equals(commentId, comment.commentId) && comment.isLiked != like) {
                                comment.isLiked = like;
                                comment.likeNum += like ? 1 : -1;
                            }
                        }
                    }
                    if (getView() != null) {
                        getView().showModels(getModels());
                    }
                }, error -> LogUtils2.e("comment like: " + error)));
    }

    @Override
    public String getTweetId() {
        return tweetId;
    }

    /**
     * The post itself is not handed to the list; only its id.
     */
    @Override
    public TweetBean getTweetBean() {
        return null;
    }

    @Override
    public TweetTrendLogBean getTweetLogParams() {
        return logParams;
    }
}
