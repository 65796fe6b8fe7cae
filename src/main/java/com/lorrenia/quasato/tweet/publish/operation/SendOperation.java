package com.lorrenia.quasato.tweet.publish.operation;

import com.lorrenia.framework.network.model.ApiException;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.publish.operation.PublishOperation;
import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.request.PublishTweetRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The last step of a post: sends its text and what was uploaded for it (the URLs the upload step
 * gives, and a video's size) and answers the post the server made. A refusal of the server fails it with the server's
 * message (error code 4).
 */
public class SendOperation extends PublishOperation<TweetBean> {
    private final TweetDraft draft;

    public SendOperation(TweetDraft draft) {
        this.draft = draft;
    }

    @Override
    @SuppressWarnings("unchecked")
    public TweetBean execute(Object input) throws Exception {
        TweetDraft.DraftComposer composer = draft.getDraftComposer();
        PublishTweetRequest request = new PublishTweetRequest();
        request.text = composer == null ? null : composer.getText();
        String type = composer == null || composer.getType() == null ? TweetBean.TYPE_TEXT : composer.getType();
        if (input instanceof List) {
            List<String> urls = (List<String>) input;
            if (TweetBean.TYPE_VIDEO.equals(type)) {
                request.videoId = urls.isEmpty() ? null : urls.get(0);
                request.coverId = urls.size() > 1 ? urls.get(1) : null;
                if (composer.getVideos() != null && !composer.getVideos().isEmpty()) {
                    request.videoWidth = composer.getVideos().get(0).width;
                    request.videoHeight = composer.getVideos().get(0).height;
                }
            } else {
                request.imageIds = new ArrayList<>(urls);
            }
        }
        return execute(QuasaToApplication.getComponent().getApiClient().getApiService().postTweet(type, request));
    }

    /**
     * Runs a call on this thread: its answer, or an ApiException with the server's message.
     */
    static <T> T execute(Call<T> call) throws IOException, ApiException {
        Response<T> response = call.execute();
        if (response.isSuccessful() && response.body() != null) {
            return response.body();
        }
        String body = response.errorBody() == null ? null : response.errorBody().string();
        throw new ApiException(response.code(), ToastHelper.parseErrorMessage(body));
    }

    @Override
    public int getErrorCode() {
        return 4;
    }
}
