package com.lorrenia.quasato.detail.ui.combined;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.comment.input.InputContract;
import com.lorrenia.quasato.comment.input.view.InputView;
import com.lorrenia.quasato.detail.event.CommentSendEvent;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The input for a comment on a post, or a reply to one of its comments. What is typed and not
 * sent is kept for the post until the next time the input opens.
 */
public class CommentInputDialogFragment extends DialogFragment implements InputContract.Presenter {
    static final String KEY_TWEET_ID = "tweet_id";
    static final String KEY_REPLY_ID = "reply_id";
    static final String KEY_REPLY_USER_ID = "reply_user_id";
    static final String KEY_REPLY_NAME = "reply_name";
    static final String KEY_LOG = "log";
    static final String KEY_CONTAINER_TYPE = "container_type";

    /**
     * Unsent comments by the post (or comment) they answer.
     */
    private static final Map<String, CharSequence> cachedComments = new HashMap<>();

    private InputView inputView;
    private Disposable request;

    public static CommentInputDialogFragment newInstance(String tweetId, String replyId, String replyUserId,
                                                         String replyName, TweetTrendLogBean logParams, String containerType) {
        CommentInputDialogFragment fragment = new CommentInputDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TWEET_ID, tweetId);
        args.putString(KEY_REPLY_ID, replyId);
        args.putString(KEY_REPLY_USER_ID, replyUserId);
        args.putString(KEY_REPLY_NAME, replyName);
        args.putParcelable(KEY_LOG, logParams);
        args.putString(KEY_CONTAINER_TYPE, containerType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A reply from a post's comment list, which knows the post by its id.
     */
    public static CommentInputDialogFragment newInstance(String tweetId, String replyId, String replyUserId,
                                                         String replyName, TweetBean tweet, TweetTrendLogBean logParams) {
        return newInstance(tweetId, replyId, replyUserId, replyName, logParams, (String) null);
    }

    private String arg(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    private String cacheKey() {
        String replyId = arg(KEY_REPLY_ID);
        return replyId != null ? replyId : arg(KEY_TWEET_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_input, container, false);
        inputView = view.findViewById(R.id.comment_input_view);
        inputView.setPresenter(this);
        inputView.setSendButton(inflater.inflate(R.layout.view_comment_send_button, null, false));
        String replyName = arg(KEY_REPLY_NAME);
        if (replyName != null) {
            inputView.showWithHint(ResourceUtils.getFormattedString(R.string.comment_reply_hint, replyName));
        } else {
            inputView.showWithHint(ResourceUtils.getString(R.string.comment_input_hint));
        }
        return view;
    }

    @Override
    public CharSequence getCachedComment() {
        return cachedComments.get(cacheKey());
    }

    @Override
    public void clearCachedComment() {
        if (inputView != null && inputView.getInputContent() != null && inputView.getInputContent().length() > 0) {
            cachedComments.put(cacheKey(), inputView.getInputContent().toString());
        } else {
            cachedComments.remove(cacheKey());
        }
    }

    /**
     * Sends the comment; when it is sent the post's pages are told, and the input empties and
     * closes.
     */
    @Override
    public void sendComment(String content) {
        final String replyId = arg(KEY_REPLY_ID);
        final String replyUserId = arg(KEY_REPLY_USER_ID);
        request = QuasaToApplication.getComponent().getApiClient()
                .sendComment(arg(KEY_TWEET_ID), content, replyId, replyUserId)
                .subscribe(comment -> {
                    cachedComments.remove(cacheKey());
                    EventBus.getInstance().post(new CommentSendEvent(comment, replyId == null ? 0 : 1, replyId, replyUserId, null));
                    if (inputView != null) {
                        inputView.resetInput();
                        inputView.showPostSuccess();
                        inputView.hideSoftInput();
                    }
                    dismissAllowingStateLoss();
                }, error -> {
                    if (inputView != null) {
                        inputView.showError(ResourceUtils.getString(R.string.comment_send_failed));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }
}
