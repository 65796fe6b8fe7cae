/*
 * Drives a single VideoPlayer for a captured video and relays its events to the view. The
 * constructor registers the presenter as the player's listener, so prepared and progress callbacks
 * reach the view, while completion and stop are ignored. setCaptureInfo resets and prepares the
 * player; the surface and playback methods pass straight through to it.
 */
package com.quasato.lorrenia.capturelib.previewandedit.presenter;

import android.view.Surface;

import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.previewandedit.CaptureController;
import com.quasato.lorrenia.capturelib.previewandedit.CaptureStatusMap;
import com.quasato.lorrenia.capturelib.previewandedit.VideoPlayer;
import com.lorrenia.quasato.common.SMMediaException;

public final class VideoPlayerPresenter extends CaptureController implements VideoPlayer.PlayerListener {

    private final VideoPlayer player = new VideoPlayer();

    public VideoPlayerPresenter() {
        player.setListener(this);
    }

    @Override
    public void setCaptureInfo(CaptureInfo captureInfo) {
        // Each call resets the player first, so it replaces any earlier video; cover and video
        // paths are applied only when they are non-null.
        try {
            player.reset();
            String coverPath = captureInfo.getVideoInfo().getCoverPath();
            if (coverPath != null) {
                player.setCoverPath(coverPath);
            }
            String videoPath = captureInfo.getVideoInfo().getVideoPath();
            if (videoPath != null) {
                player.setVideoPath(videoPath);
            }
            player.prepare(100);
        } catch (SMMediaException e) {
            // Error code 100001 is reported as recoverable and any other SMMediaException as
            // fatal. Only SMMediaException is caught, so a null capture info or video info throws
            // out of this method.
            if (e.getErrorCode() == 100001) {
                CaptureStatusMap view = getView();
                if (view != null) {
                    view.onRecoverableError(e);
                }
            } else {
                CaptureStatusMap view = getView();
                if (view != null) {
                    view.onFatalError(e);
                }
            }
        }
    }

    @Override
    public void setSurface(Surface surface, int width, int height) {
        player.setSurface(surface, width, height);
    }

    @Override
    public void setSize(int width, int height) {
        player.setSize(width, height);
    }

    @Override
    public void startPlayback() {
        player.start();
    }

    @Override
    public void pausePlayback() {
        player.pause();
    }

    @Override
    public void resumePlayback() {
        player.resume();
    }

    @Override
    public void stopPlayback() {
        player.stop();
    }

    @Override
    public void releasePlayer() {
        player.release();
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onStopped() {
    }

    /**
     * Passes the player's duration and video size to the view if one is attached.
     */
    @Override
    public void onPrepared(long duration, int videoWidth, int videoHeight) {
        CaptureStatusMap view = getView();
        if (view != null) {
            view.onPrepared(duration, videoWidth, videoHeight);
        }
    }

    @Override
    public void onProgress(long progress) {
        CaptureStatusMap view = getView();
        if (view != null) {
            view.onProgress(progress);
        }
    }
}
