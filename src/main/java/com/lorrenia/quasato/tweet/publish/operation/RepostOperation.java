package com.lorrenia.quasato.tweet.publish.operation;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.publish.operation.PublishOperation;
import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.request.RepostTweetRequest;

/**
 * Reposts the post that the draft names, with the draft's text; answers the new post. A refusal of
 * the server fails it with the server's message (error code 4).
 */
public class RepostOperation extends PublishOperation<TweetBean> {
    private final TweetDraft draft;

    public RepostOperation(TweetDraft draft) {
        this.draft = draft;
    }

    @Override
    public TweetBean execute(Object input) throws Exception {
        TweetDraft.DraftComposer composer = draft.getDraftComposer();
        RepostTweetRequest request = new RepostTweetRequest(composer.getRepostId(), composer.getText());
        return SendOperation.execute(QuasaToApplication.getComponent().getApiClient().getApiService().repostTweetCall(request));
    }

    @Override
    public int getErrorCode() {
        return 4;
    }
}
