/*
 * Lets a photo picked from the user's album become the cover image of one recording, and logs the
 * outcome. applyPhoto sends the cover change through the app's API client. On success, its
 * observer updates the recording, posts a RecordingCoverChangedEvent and shows a success toast.
 * Every failure path goes through showFailure. When the request finishes, the observer runs the
 * caller's finish callback and then resetState. The outcome waits in resultState until onExit
 * writes a single click log, together with the channel given to setSelectedChannel.
 */
package com.lorrenia.quasato.album;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.event.RecordingCoverChangedEvent;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.UserAlbum;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class CoverChangeAction implements AlbumAddActivity.AlbumAddCallback {
    /**
     * Channel reported in the log; -1 means none has been set, and resetState puts it back to -1.
     */
    private int selectedChannel = -1;
    /**
     * Outcome label for the log: starts as "none" and becomes "success" or "failed" as responses
     * arrive.
     */
    private String resultState = "none";
    /**
     * Set when a log is written and cleared by resetState; in debug builds a second log while it
     * is set throws.
     */
    private boolean logged = false;
    /**
     * Target of the cover change; when it is null, applyPhoto sends nothing and logResult writes
     * nothing.
     */
    public RecordingBean recording;
    private LogRecordBean logRecord;


    public CoverChangeAction(RecordingBean recording, LogRecordBean logRecord) {
        this.recording = recording;
        this.logRecord = logRecord;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setSelectedChannel(int selectedChannel) {
        this.selectedChannel = selectedChannel;
    }

    @Override
    public boolean isPhotoSelected(UserAlbum.UserAlbumPhoto userAlbumPhoto) {
        return false;
    }

    @Override
    public Disposable applyPhoto(final UserAlbum.UserAlbumPhoto userAlbumPhoto, final Runnable finishCallback) {
        Disposable disposable = null;
        if (recording != null) {
            ApiObserver<Response<Void>> subscriberCallback = new ApiObserver<Response<Void>>() {

                @Override
                public void onSuccess(Response<Void> model) {
                    // A non-2xx response still reaches onSuccess here, so the status is checked
                    // again before the cover is treated as changed.
                    if (model != null && model.isSuccessful()) { // http code 200-299
                        // Updates the local bean before posting, so the event and any reader of
                        // recording see the new cover URL.
                        recording.cover_image = userAlbumPhoto.cloudUrl;
                        EventBus.getInstance().post(new RecordingCoverChangedEvent(recording.id, recording.cover_image));
                        ToastHelper.showToast(R.string.cover_change_success);
                        resultState = "success";
                    } else {
                        showFailure();
                    }
                }

                @Override
                public void onFinish() {
                    // The caller's callback runs before the state reset, whether the request
                    // succeeded or failed.
                    if (finishCallback != null) {
                        finishCallback.run();
                    }
                    resetState();
                }

                @Override
                public void onFailure(int code, String msg) {
                    showFailure();
                }

                @Override
                public void onNetworkError() {
                    showFailure();
                }
            };
            QuasaToApiClient httpClient = QuasaToApplication.getInstance().getApiClient();
            // The photo id is turned into a string by concatenating it with an empty string.
            httpClient.changeCover(recording.id, userAlbumPhoto.photoId + "", subscriberCallback);
            disposable = subscriberCallback.getDisposable();
        }
        return disposable;
    }

    private void resetState() {
        logged = false;
        selectedChannel = -1;
    }

    /**
     * Shared by the non-2xx, error-code, network-error and onError paths, so each shows the same
     * toast and records "failed".
     */
    private void showFailure() {
        ToastHelper.showToast(R.string.cover_change_fail);
        resultState = "failed";
    }

    @Override
    public boolean onError(int result) {
        showFailure();
        return true;
    }

    @Override
    public void onExit() {
        logResult(resultState);
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString2(R.string.change_my_cover);
    }

    /**
     * Marks the action as logged before the null checks, so a later call counts as a repeat even
     * when nothing was sent.
     */
    private void logResult(String result) {
        if (logged && ToastHelper.isDebug()) {
            throw new IllegalStateException("Action logged but want to log again!!");
        }
        logged = true;
        if (recording == null || logRecord == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("recording_id", recording.id);
        params.put("song_id", recording.song_id);
        params.put("channel", selectedChannel);
        params.put("result", result);
        EventLogger.getInstance().logClick(logRecord.getPage(), "change_cover",
                logRecord.getSource(), params);
    }
}
