/*
 * Stand-in for a screen recording library (not served by any registry; a device capture, so it is
 * a plain stand-in): it asks for screen capture permission with the system's intent and gets the
 * MediaProjection from the answer, but encodes nothing, so a recording ends as failed.
 */
package com.azx.myandroidscreenrecordandcrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.SystemClock;

import com.azx.myandroidscreenrecordandcrop.config.RecordConfig;

public class ScreenCapture {
    /** The request code of the permission request. */
    public static final int REQUEST_CODE = 1001;

    public interface DanMuSendCallback {
        void onMediaProjectionReady(MediaProjection mediaProjection);
    }

    private final Activity activity;
    private DanMuSendCallback projectionCallback;
    private RecordCallback recordCallback;
    private MediaProjection projection;
    private boolean requesting;
    private boolean recording;
    private long startedAt;

    public ScreenCapture(Activity activity) {
        this.activity = activity;
    }

    public void setProjectionCallback(DanMuSendCallback callback) {
        projectionCallback = callback;
    }

    public void setRecordCallback(RecordCallback callback) {
        recordCallback = callback;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public boolean isRecording() {
        return recording;
    }

    public void requestPermission(Activity activity) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            return;
        }
        requesting = true;
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    /** Takes the answer to the permission request. */
    public void start(Intent data, RecordConfig config) {
        requesting = false;
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager != null && data != null) {
            projection = manager.getMediaProjection(Activity.RESULT_OK, data);
        }
        if (projection != null && projectionCallback != null) {
            projectionCallback.onMediaProjectionReady(projection);
        }
    }

    public void prepareEncoder(RecordConfig config) {
        recording = projection != null;
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        long duration = SystemClock.elapsedRealtime() - startedAt;
        recording = false;
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        if (recordCallback != null) {
            recordCallback.onRecordFailed(new UnsupportedOperationException("Screen recording is not available"), duration);
        }
    }
}
