/*
 * Loads a song through SongRecordingLauncher for one SMMediaBean and forwards the outcome to the
 * view. start clears the stopped flag and builds a new launcher. stop sets the flag and cancels
 * the current launcher. The callbacks check the flag, so no result reaches the view after stop.
 */
package com.lorrenia.ktvlib.presenter;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.App;
import com.lorrenia.ktvlib.contract.PContract;
import com.lorrenia.ktvlib.controller.SongRecordingLauncher;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;

public class LyricPresenter implements PContract.PView {
    private PContract.PListener<LyricInfo> view;
    private SMMediaBean mediaBean;
    private boolean stopped = false;

    private SongRecordingLauncher lyricLoader;

    public LyricPresenter(PContract.PListener<LyricInfo> view, SMMediaBean mediaBean) {
        this.view = view;
        this.mediaBean = mediaBean;
    }

    @Override
    public void start() {
        stopped = false;
        loadLyric();
    }

    @Override
    public void stop() {
        stopped = true;
        if (lyricLoader != null) lyricLoader.cancel();
    }

    public void loadLyric() {
        // Any exception thrown while building, wiring or starting the launcher is reported to the
        // view as one fixed message instead of the exception's own text.
        try {
            requestLyric(mediaBean);
        } catch (Exception e) {
            view.onError("get null lyric!");
        }
    }

    private void requestLyric(SMMediaBean mediaBean) {
        lyricLoader = new SongRecordingLauncher(App.INSTANCE, mediaBean);
        lyricLoader.setCallback(new SongRecordingLauncher.RecordingCallback() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(GetUserSongResponse songResponse) {
                if (!stopped) {
                    // Passes the presenter's own mediaBean, the same object given to the launcher.
                    view.onMediaLoaded(LyricPresenter.this.mediaBean, songResponse);
                }
            }

            @Override
            public void onError(Exception e, String errorCode, String msg) {
                if (!stopped) {
                    view.onError(msg);
                }
            }
        });
        lyricLoader.jumpToRecording();
    }
}
