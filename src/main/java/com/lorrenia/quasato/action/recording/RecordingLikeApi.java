package com.lorrenia.quasato.action.recording;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.tweet.action.LikeTweetEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import retrofit2.Response;

/** Likes and unlikes a recording (likes/{recording_id}) and tells the tweet's listeners. */
public final class RecordingLikeApi {

    private RecordingLikeApi() {
    }

    public static Observable<Response<Void>> likeRecording(String recordingId, String tweetId) {
        return posted(QuasaToApplication.getApplicationComponent().getApiClient().api().likeWithResponse(recordingId), tweetId, true);
    }

    public static Observable<Response<Void>> unlikeRecording(String recordingId, String tweetId) {
        return posted(QuasaToApplication.getApplicationComponent().getApiClient().api().unlikeWithResponse(recordingId), tweetId, false);
    }

    private static Observable<Response<Void>> posted(Observable<Response<Void>> call, final String tweetId, final boolean liked) {
        return call.doOnNext(new Consumer<Response<Void>>() {
            @Override
            public void accept(Response<Void> response) {
                if (response.isSuccessful() && tweetId != null) {
                    EventBus.getInstance().post(new LikeTweetEvent(tweetId, liked));
                }
            }
        });
    }
}
