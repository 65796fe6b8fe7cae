/*
 * Drives a legacy android.hardware.Camera from its own handler thread named CameraThread. Most
 * operations are posted there as a CameraTask, which runs while holding this producer's monitor
 * and reports any exception to Transcoder.onError with code 1001. The synchronized getters and
 * startPreview take the same monitor. openCamera has to come first: its task opens the camera for
 * the configured facing and sets the preview size, format and orientation, while the caller waits
 * up to 8000 ms, as it does for stopProducer's release. Control tasks that find no open camera
 * return without effect.
 */
package com.ixnefen.transcoder.camera;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.functions.Action0;
import com.ixnefen.transcoder.utils.DeviceUtil;
import com.ixnefen.transcoder.utils.FrameSize;
import com.ixnefen.transcoder.utils.LogUtil;
import com.ixnefen.transcoder.utils.ThreadedHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Camera1Producer {

    private static final String TAG = "Camera1Producer";

    /**
     * The requested preview size and facing are stored by the constructor or by configure, and are
     * read only when openCamera's task runs.
     */
    int desiredWidth;
    int desiredHeight;
    /**
     * The preview size actually chosen is written on the camera thread inside openCamera and read
     * by the caller once the latch has been counted down.
     */
    int previewWidth;
    int previewHeight;
    int facing;
    /**
     * A Surface.ROTATION_* value for the display, which getDisplayRotation turns into degrees.
     */
    private final int orientationIndex;
    /**
     * The field is volatile because isOpen reads it from caller threads, for example in setTorch,
     * while the camera thread assigns and clears it.
     */
    volatile Camera camera;
    PreviewListener previewListener;
    private final ThreadedHandler handler;

    public Camera1Producer(int orientationIndex, int desiredWidth, int desiredHeight, int cameraFacing) {
        this.orientationIndex = orientationIndex;
        handler = ThreadedHandler.create("CameraThread");
        this.facing = cameraFacing;
        this.desiredWidth = desiredWidth;
        this.desiredHeight = desiredHeight;
        PSLog.s(TAG, "new Camera1Producer");
    }

    /**
     * Wraps work done on the camera thread. Holding the producer's monitor keeps tasks from
     * interleaving with startPreview and the synchronized getters. The catch turns any failure
     * into a Transcoder error instead of letting it leave run.
     */
    abstract class CameraTask implements Runnable {

        public abstract void execute() throws Exception;

        @Override
        public void run() {
            try {
                synchronized (Camera1Producer.this) {
                    execute();
                }
            } catch (Exception e) {
                Transcoder.onError(e, 1001);
            }
        }
    }

    /**
     * Posts the change and returns at once. progress is treated as a compensation index and
     * clamped into the device range, so 20 on a -12..12 device becomes 12.
     */
    public void setExposure(final int progress) {
        handler.post(new CameraTask() {
            @Override
            public void execute() throws Exception {
                if (!isOpen()) {
                    return;
                }
                Camera.Parameters params = camera.getParameters();
                // The Camera API reports both limits as 0 when exposure compensation is not
                // supported.
                if (params.getMinExposureCompensation() == 0 && params.getMaxExposureCompensation() == 0) {
                    PSLog.s(TAG, "setExposure is not supported on this device.");
                } else {
                    int exposure = clamp(progress, params.getMinExposureCompensation(), params.getMaxExposureCompensation());
                    params.setExposureCompensation(exposure);
                    camera.setParameters(params);
                }
            }
        });
    }

    /**
     * These read the live parameters under the monitor and return 0 when no camera is open.
     */
    public synchronized int getMaxExposureCompensation() {
        return isOpen() ? camera.getParameters().getMaxExposureCompensation() : 0;
    }

    public synchronized int getMinExposureCompensation() {
        return isOpen() ? camera.getParameters().getMinExposureCompensation() : 0;
    }

    public synchronized float getExposureCompensationStep() {
        return isOpen() ? camera.getParameters().getExposureCompensationStep() : 0;
    }

    /**
     * x and y are in preview pixels; calculateTapArea maps them into the driver's -1000..1000
     * space around the tap.
     */
    public void focusAt(float x, float y) {
        handler.post(new CameraTask() {
            @Override
            public void execute() throws Exception {
                if (!isOpen()) {
                    return;
                }
                Camera.Parameters params = camera.getParameters();
                Camera.Size previewSize = params.getPreviewSize();
                Rect tapRect = calculateTapArea(x, y, 1, previewSize);
                if (params.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> focusAreas = new ArrayList<>();
                    // The single focus area gets a weight of 800 out of the API's maximum of 1000.
                    focusAreas.add(new Camera.Area(tapRect, 800));
                    params.setFocusAreas(focusAreas);
                    final String focusMode = params.getFocusMode();
                    // Macro mode is set just for this one autofocus pass.
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                    camera.setParameters(params);
                    // restore the previous focus mode once auto focus completes
                    camera.autoFocus(new Camera.AutoFocusCallback() {

                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            Camera.Parameters params = camera.getParameters();
                            params.setFocusMode(focusMode);
                            camera.setParameters(params);
                        }

                    });
                } else {
                    PSLog.s(TAG, "focus areas not supported");
                }
            }
        });
    }

    /**
     * Moves the zoom index by one step per call, never below 0 or above getMaxZoom; at a limit the
     * same value is written back.
     */
    public void zoom(boolean objectGotCloser) {
        handler.post(new CameraTask() {
            @Override
            public void execute() throws Exception {
                if (!isOpen()) {
                    return;
                }
                //get camera parameters
                Camera.Parameters params = camera.getParameters();
                if (params.isZoomSupported()) {
                    int currentZoom = params.getZoom();
                    if (objectGotCloser && currentZoom < params.getMaxZoom()) {
                        currentZoom++;
                        PSLog.s(TAG, "Camera zoom in.");
                    } else if (!objectGotCloser && currentZoom > 0) {
                        currentZoom--;
                        PSLog.s(TAG, "Camera zoom out.");
                    }
                    params.setZoom(currentZoom);
                    camera.setParameters(params);
                } else {
                    PSLog.s(TAG, "zoom not supported");
                }
            }
        });
    }

    /**
     * Returns the sensor orientation in degrees for the camera chosen by the current facing,
     * looked up without opening it.
     */
    public int getCameraOrientation() {
        return getCameraInfo(getCameraId()).orientation;
    }

    /**
     * This only stores the values. An already open camera keeps its size and facing until it is
     * stopped and openCamera runs again.
     */
    public void configure(int desiredWidth, int desiredHeight, int cameraFacing) {
        this.desiredWidth = desiredWidth;
        this.desiredHeight = desiredHeight;
        this.facing = cameraFacing;
    }

    /**
     * Acts only on an open back-facing camera and returns false only when posting throws.
     * postTorch just enqueues the task, so failures while setting the flash mode are reported
     * through CameraTask and never reach this catch.
     */
    public boolean setTorch(boolean on) {
        boolean success = true;
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK && isOpen()) {
            try {
                postTorch(on);
            } catch (Camera1Producer.CameraException
                    | SecurityException e) {
                success = false;
                Transcoder.onError(e, 1001);
            } catch (RuntimeException e) {
                success = false;
                Transcoder.onError(e, 1001);
            }
        }
        return success;
    }

    final boolean isOpen() {
        return camera != null;
    }

    private void postTorch(final boolean on) throws RuntimeException {
        handler.post(new CameraTask() {

            @Override
            public void execute() throws Exception {
                if (!isOpen()) {
                    return;
                }
                final Camera.Parameters params = camera.getParameters();
                params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
            }
        });
    }

    /**
     * The camera must already be open. The monitor is reentrant, so calling this from inside a
     * CameraTask does not block.
     */
    private synchronized List<FrameSize> getSupportedSizes() throws RuntimeException {
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        List<FrameSize> sizeList = new ArrayList<>();
        for (int i = 0, count = sizes.size(); i < count; i++) {
            Camera.Size size = sizes.get(i);
            sizeList.add(new FrameSize(size.width, size.height));
        }
        return sizeList;
    }

    /**
     * Maps a preview point into the -1000..1000 area space and builds a square of 300 *
     * coefficient around it. For example, on a 1280x720 preview a tap at (640, 360) gives the
     * centre (0, 0) and the rect (-150, -150, 150, 150).
     */
    final Rect calculateTapArea(float x, float y, float coefficient, Camera.Size size) {
        final int areaSize = Float.valueOf(300 * coefficient).intValue();
        int centerX = (int) (x / size.width * 2000 - 1000);
        int centerY = (int) (y / size.height * 2000 - 1000);
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);

        RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Returns min below the range, max above it and the value itself otherwise, so clamp(15, -12,
     * 12) is 12.
     */
    final int clamp(int value, int min, int max) {
        if (value <= max) {
            if (value < min) {
                return min;
            } else {
                return value;
            }
        } else {
            return max;
        }
    }

    /**
     * Blocks the caller until the open task counts the latch down or 8000 ms pass. If the task
     * throws, the latch is never released, so the caller waits out the timeout, reports it and
     * gets null.
     */
    public FrameSize openCamera() {
        PSLog.s(TAG, "start");
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new CameraTask() {
            @Override
            public void execute() throws Exception {
                PSLog.s(TAG, "open camera " + LogUtil.cameraFace(facing));
                // getCameraId uses the facing constant directly as the camera index.
                camera = Camera.open(getCameraId());
                Camera.Parameters params = camera.getParameters();
                List<String> focusModes = params.getSupportedFocusModes();
                // Continuous-video focus is used only when the device lists it; otherwise the
                // default focus mode stays.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                params.setPreviewFormat(ImageFormat.NV21);
                FrameSize frameSize = findOptimalSize(desiredWidth, desiredHeight);
                PSLog.s(TAG, "findOptSize result " + frameSize.getWidth() + "*" + frameSize.getHeight());
                params.setPreviewSize(frameSize.getWidth(), frameSize.getHeight());
                previewWidth = frameSize.getWidth();
                previewHeight = frameSize.getHeight();
                applyMiuiFpsRange(params);
                // All parameter changes, including the MIUI frame-rate range, are applied in this
                // one call before the display orientation is set.
                camera.setParameters(params);
                int rotation = getDisplayRotation();
                PSLog.s(TAG, "getRotationDegree " + rotation);
                camera.setDisplayOrientation(rotation);
                // The listener runs on the camera thread, still holding the monitor, before the
                // waiting caller is released.
                if (previewListener != null) {
                    previewListener.onPreviewStarted(camera, getCameraId(), previewWidth, previewHeight);
                }
                latch.countDown();
            }
        });
        boolean success = ThreadUtils.awaitUninterruptibly(latch, 8000);
        if (!success) {
            String msg = "start FrameProducer timeout";
            PSLog.e(TAG, msg);
            Transcoder.onError(new RuntimeException(msg), 1001);
            return null;
        }
        return new FrameSize(previewWidth, previewHeight);
    }

    /**
     * The action runs on the camera thread, either after the release or at once when no camera is
     * open. The method returns false only if that does not happen within 8000 ms.
     */
    public boolean stopProducer(Action0 action) {
        boolean success = true;
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new CameraTask() {
            @Override
            public void execute() throws Exception {
                if (!isOpen()) {
                    action.call();
                    latch.countDown();
                    return;
                }
                PSLog.s(TAG, "close camera");
                // release runs even if stopPreview throws. In that case, though, the exception
                // skips action.call and the countDown, so the caller hits the timeout.
                try {
                    camera.stopPreview();
                } finally {
                    camera.release();
                    camera = null;
                }
                action.call();
                latch.countDown();
            }
        });
        boolean await = ThreadUtils.awaitUninterruptibly(latch, 8000);
        if (!await) {
            success = false;
            String msg = "stopFrameProducerAtStop timeout";
            PSLog.e(TAG, msg);
            Transcoder.onError(new RuntimeException(msg), 1001);
        }
        return success;
    }


    /**
     * Only on MIUI, this fixes the preview at 30 fps when a 30000..30000 range (frames per second
     * times 1000) is offered; otherwise the device default stays.
     */
    private void applyMiuiFpsRange(Camera.Parameters params) {
        if (DeviceUtil.isMiUI()) {
            List<int[]> supports = params.getSupportedPreviewFpsRange();
            int[] stable = null;
            for (int[] support : supports) {
                if (support != null &&
                        support.length == 2 &&
                        support[0] == 30000 &&
                        support[1] == 30000) {
                    stable = support;
                }
            }
            if (stable != null) {
                params.setPreviewFpsRange(stable[0], stable[1]);
            }
        }
    }

    /**
     * Runs on the caller's thread, not the camera thread, but under the same monitor as the tasks.
     * It does nothing if openCamera has not opened the camera.
     */
    public void startPreview(final SurfaceTexture surfaceTexture, final Camera.PreviewCallback previewCallback, final BufferPool bufferPool) {
        synchronized (Camera1Producer.this) {
            if (isOpen()) {
                try {
                    PSLog.s(TAG, "start preview " + surfaceTexture);
                    // The buffers are queued before the buffered callback is installed, because
                    // the camera drops frames that arrive while no buffer is queued.
                    bufferPool.queueBuffers(camera, new BufferPool.PreviewSize(previewWidth, previewHeight));
                    camera.setPreviewCallbackWithBuffer(previewCallback);
                    camera.setPreviewTexture(surfaceTexture);
                    camera.startPreview();
                } catch (IOException | RuntimeException e) {
                    Transcoder.onError(e, 1001);
                }
            }
        }
    }

    /**
     * Returns 0 when the camera is closed; after openCamera it reports the NV21 format set there.
     */
    int getPreviewFormat() {
        return camera != null ? camera.getParameters().getPreviewFormat() : 0;
    }

    /**
     * Back and any unknown facing map to 0 and front maps to 1, so the result serves both as the
     * facing and as the camera index.
     */
    final int getCameraId() {
        switch (facing) {
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                return Camera.CameraInfo.CAMERA_FACING_FRONT;
            case Camera.CameraInfo.CAMERA_FACING_BACK:
            default:
                return Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    private Camera.CameraInfo getCameraInfo(int type) {
        Camera.CameraInfo ci = new Camera.CameraInfo();
        Camera.getCameraInfo(type, ci);
        return ci;
    }

    public Camera.CameraInfo getCurrentCameraInfo() {
        return getCameraInfo(getCameraId());
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public interface PreviewListener {
        void onPreviewStarted(Camera camera, int cameraId, int previewWidth, int previewHeight);
    }

    /**
     * The two arguments act as a minimum in either orientation. A landscape request such as
     * 1280x720 is matched as given, while a portrait or square one such as 720x1280 is swapped, so
     * sizes at least 1280 wide and 720 high qualify. Among the qualifying sizes the method returns
     * the least by FrameSize's ordering. With none, it falls back to the greatest supported size,
     * and with an empty list to the request itself.
     */
    private FrameSize findOptimalSize(int minWidth, int minHeight) {
        PSLog.s(TAG, "findOptSize, desired " + minWidth + "*" + minHeight);
        List<FrameSize> sizes = getSupportedSizes();
        List<FrameSize> qualifiedSizeList = new ArrayList<>();
        for (int i = 0, count = sizes.size(); i < count; i++) {
            FrameSize size = sizes.get(i);
            if (minWidth > minHeight) {
                if (size.getWidth() >= minWidth && size.getHeight() >= minHeight) {
                    qualifiedSizeList.add(size);
                }
            } else {
                if (size.getWidth() >= minHeight && size.getHeight() >= minWidth) {
                    qualifiedSizeList.add(size);
                }
            }
        }
        if (qualifiedSizeList.size() > 0) {
            PSLog.s(TAG, "findOptSize found qualified size");
            return Collections.min(qualifiedSizeList);
        } else if (!sizes.isEmpty()) {
            PSLog.s(TAG, "findOptSize no qualified size, use max supported");
            return Collections.max(sizes);
        } else {
            PSLog.e(TAG, "findOptSize no supported size");
            return new FrameSize(minWidth, minHeight);
        }
    }


    /**
     * Turns the display rotation into the angle passed to setDisplayOrientation. For example, a
     * back camera at 90 degrees with the display at ROTATION_90 gives (90 - 90 + 360) % 360 = 0,
     * and a front camera at 270 with ROTATION_0 gives (360 - 270) % 360 = 90. An unrecognised
     * index counts as 0 degrees.
     */
    final int getDisplayRotation() {
        int degree = 0;
        switch (orientationIndex) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        int cameraOrientation = getCameraOrientation();
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (degree + cameraOrientation) % 360) % 360;
        } else {  // back-facing
            return (cameraOrientation - degree + 360) % 360;
        }
    }


    private static class CameraException extends RuntimeException {
    }
}
