package com.lorrenia.quasato.detail.ui.combined;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.publish.PublishManager;
import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.tweet.publish.RepostPublishJob;
import com.lorrenia.quasato.user.UserManager;

/**
 * Reposts a post with what the user writes about it, and, when asked, also puts the words in the
 * post's comments. The repost is kept as a draft and sent by a RepostPublishJob.
 */
public class RepostDialogFragment extends DialogFragment {
    private static final String KEY_TWEET_ID = "tweet_id";
    private static final String KEY_TWEET = "tweet";
    private static final String KEY_LOG = "log";

    private EditText input;
    private CheckBox alsoComment;

    public static RepostDialogFragment newInstance(String tweetId, TweetBean tweet, TweetTrendLogBean logParams) {
        RepostDialogFragment fragment = new RepostDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TWEET_ID, tweetId);
        args.putParcelable(KEY_TWEET, tweet);
        args.putParcelable(KEY_LOG, logParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_repost, container, false);
        input = view.findViewById(R.id.et_repost);
        alsoComment = view.findViewById(R.id.cb_repost_comment);
        view.findViewById(R.id.btn_repost).setOnClickListener(v -> {
            repost(input.getText().toString().trim(), alsoComment.isChecked());
            dismissAllowingStateLoss();
        });
        return view;
    }

    /**
     * Keeps the repost as a draft and hands it to the publisher; an empty text reposts without
     * words.
     */
    void repost(String text, boolean comment) {
        String tweetId = getArguments() == null ? null : getArguments().getString(KEY_TWEET_ID);
        if (tweetId == null) {
            return;
        }
        TweetDraft.DraftComposer composer = new TweetDraft.DraftComposer();
        composer.setType(TweetBean.TYPE_REPOST);
        composer.setText(text);
        composer.setRepostId(tweetId);
        composer.setCommentFlag(comment && !text.isEmpty() ? 1 : 0);
        TweetDraft draft = new TweetDraft();
        draft.setUid(UserManager.INSTANCE.getCurrentUserId());
        draft.setCreateTime(System.currentTimeMillis());
        draft.setDraftComposer(composer);
        draft.save();
        PublishManager.INSTANCE.publish(new RepostPublishJob(draft));
    }
}
