package com.lorrenia.quasato.playdetail;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.general.bean.Recordings;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/**
 * The gift area of the play page: fetches who gave the recording the most starlight and hands the
 * ranking to the page.
 */
public class GiftViewController {

    public interface Listener {
        void onStarRanking(Recordings.StarBean star);
    }

    @Inject
    QuasaToApiClient apiClient;

    private final Listener listener;
    private Disposable request;

    public GiftViewController(Listener listener) {
        this.listener = listener;
        QuasaToApplication.getComponent().injectGiftViewController(this);
    }

    public void load(String recordingId) {
        cancel();
        if (recordingId == null) {
            return;
        }
        request = apiClient.getStarRankingInfo(recordingId).subscribe(star -> {
            if (star != null) {
                listener.onStarRanking(star);
            }
        }, error -> {
        });
    }

    public void cancel() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }
}
