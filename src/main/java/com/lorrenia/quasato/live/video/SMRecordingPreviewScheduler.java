package com.lorrenia.quasato.live.video;

import android.content.res.AssetManager;
import android.view.View;

import com.lorrenia.quasato.live.video.camera.SMVideoCamera;
import com.lorrenia.quasato.live.video.encoder.MediaCodecSurfaceEncoder;
import com.lorrenia.quasato.live.video.preview.SMRecordingPreviewView;

/**
 * Stand-in for the camera preview and video encoding of a live broadcast: it keeps the preview's
 * state (camera facing, mirror, lamp, filter, preview mode) and the encoder's settings as the
 * room sets them, and tells the frame callback whether encoding started. There is no camera or
 * GL renderer here, so no frames reach the callback.
 */
public class SMRecordingPreviewScheduler {

    static final int DEFAULT_FRAME_RATE = 15;

    private final SMRecordingPreviewView previewView;
    private final SMVideoCamera camera;
    private final boolean videoLive;
    private int width;
    private int height;
    private int bitrate;
    private int frameRate = DEFAULT_FRAME_RATE;
    private int iframeInterval = 1;
    private int forcedKeyFrameIntervalMs;
    private int keyFrameRequests;
    private PreviewFilterType filterType = PreviewFilterType.PREVIEW_ORIGIN;
    private boolean previewing = true;
    private boolean fullPreview = true;
    private boolean encoding;
    private MediaCodecSurfaceEncoder.VideoFrameEncodeCallback frameCallback;

    public SMRecordingPreviewScheduler(SMRecordingPreviewView previewView, SMVideoCamera camera) {
        this(previewView, camera, false, 0, 0, 0);
    }

    public SMRecordingPreviewScheduler(SMRecordingPreviewView previewView, SMVideoCamera camera, boolean videoLive,
                                       int width, int height, int bitrate) {
        this.previewView = previewView;
        this.camera = camera;
        this.videoLive = videoLive;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public SMRecordingPreviewView getPreviewView() {
        return previewView;
    }

    public void setVideoFrameEncodeCallback(MediaCodecSurfaceEncoder.VideoFrameEncodeCallback callback) {
        this.frameCallback = callback;
    }

    /**
     * Starts encoding the preview at this size and rate; the callback hears whether the encoder
     * is ready.
     */
    public void startEncoding(int height, int width, int bitrate, int fps, int iframeInterval, boolean hwEncoder,
                              int strategy, MediaCodecSurfaceEncoder.VideoFrameEncodeCallback callback) {
        this.height = height;
        this.width = width;
        this.bitrate = bitrate;
        this.frameRate = fps > 0 ? fps : DEFAULT_FRAME_RATE;
        this.iframeInterval = iframeInterval;
        this.frameCallback = callback;
        encoding = true;
        if (callback != null) {
            callback.createEncoderSuccess(true);
        }
    }

    public void stopEncoding() {
        encoding = false;
    }

    /**
     * Changes the running encoder's settings; -1 leaves a setting as it is.
     */
    public void hotConfig(int bitrate, int fps, int width, int height) {
        if (bitrate > 0) {
            this.bitrate = bitrate;
        }
        if (fps > 0) {
            this.frameRate = fps;
        }
        if (width > 0) {
            this.width = width;
        }
        if (height > 0) {
            this.height = height;
        }
    }

    public int getCameraPreviewFrameRate() {
        return frameRate;
    }

    public void forceGenKeyFrame() {
        keyFrameRequests++;
    }

    /** Makes a key frame at least every intervalMs while encoding. */
    public void iframeForce(int intervalMs) {
        forcedKeyFrameIntervalMs = intervalMs;
    }

    public void switchCameraFacing() {
        camera.switchFacing();
    }

    public void switchCameraLamp() {
        camera.switchLamp();
    }

    public void switchMirrorMode() {
        camera.switchMirror();
    }

    public void switchPreviewFilter(AssetManager assets, PreviewFilterType type) {
        filterType = type;
    }

    /** Switches the preview between the full screen and the small window of a video call. */
    public void switchCamraPreviewMode() {
        fullPreview = !fullPreview;
    }

    public void stopPreview() {
        previewing = false;
        if (previewView != null) {
            previewView.setVisibility(View.GONE);
        }
    }

    /** Ends the preview and the encoding for good. */
    public void stop() {
        encoding = false;
        stopPreview();
    }
}
