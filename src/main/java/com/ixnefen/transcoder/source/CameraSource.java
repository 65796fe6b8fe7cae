/*
 * Video source that drives a capturer (a camera capturer by default, or any VideoCapturer a
 * subclass passes in) on a surface-texture helper thread, and routes its frames to encoders,
 * optionally through a frame preprocessor. Capture start reports the input size and rotation
 * through onCapturerStarted; once that size is known and the view's surface texture is available,
 * maybeStartPreview runs the preprocessor's surface setup on the helper's thread. Texture frames
 * go through the preprocessor and then to every encoder under the encoder list's lock. Byte frames
 * go either straight to VideoEncoder instances or to the preprocessor, depending on
 * encodeToEncoders. State written in capturer and view callbacks is volatile so other threads see
 * the latest values.
 */
package com.ixnefen.transcoder.source;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.ixnefen.third_party.CameraCapturer;
import com.ixnefen.third_party.CameraEnumerator;
import com.ixnefen.third_party.CameraSession;
import com.ixnefen.third_party.GlContext;
import com.ixnefen.third_party.ScreenCapturer;
import com.ixnefen.third_party.SurfaceTextureHelper;
import com.ixnefen.third_party.TextureFrame;
import com.ixnefen.third_party.TextureFrameDispatcher;
import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.third_party.VideoCapturer;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.encoder.BaseVideoEncoder;
import com.ixnefen.transcoder.encoder.VideoEncoder;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.utils.DeviceUtil;

import java.util.concurrent.CountDownLatch;

/**
 * Camera media source.
 */
public class CameraSource extends VideoSource implements TextureView.SurfaceTextureListener,
        VideoCapturer.CapturerObserver {
    private static final String TAG = "CameraSource";
    private static final String THREAD_NAME = "VideoCapturerThread";

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_DEFAULT = 6;
    /**
     * Owns the thread and handler on which capture textures arrive; it stays null if creation
     * failed, and start then returns -1.
     */
    protected SurfaceTextureHelper surfaceTextureHelper;
    /**
     * When true, byte preview frames go straight to each VideoEncoder instead of to the
     * preprocessor.
     */
    private final boolean encodeToEncoders;

    /**
     * Set once the view's surface texture exists; together with a nonzero input width it gates
     * preview setup.
     */
    private volatile boolean textureAvailable;
    private volatile int surfaceWidth;
    private volatile int surfaceHeight;
    private volatile int rotation;
    private volatile int cameraFacing;
    private final VideoCapturer capturer;
    private final FramePreprocessor preprocessor;
    /**
     * True from start until a completed stop, so stop does its work once, and view size changes
     * are only forwarded while capturing.
     */
    private volatile boolean capturing;

    public CameraSource(Context context,
                        int id,
                        int type,
                        GlContext.SharedContext sharedContext,
                        TranscoderConfigV2.SourceFormat sourceFormat,
                        FramePreprocessor preprocessor,
                        boolean encodeToEncoders) {
        // The default capturer opens the camera named for the format's default facing, and its
        // camera errors go to CameraErrorCallback.
        this(context, id, type, sharedContext, sourceFormat, preprocessor, encodeToEncoders, new CameraCapturer(
                CameraEnumerator.getDeviceName(sourceFormat.defaultCamera()), new CameraErrorCallback(), true, true));
    }

    protected CameraSource(Context context,
                           int id,
                           int type,
                           GlContext.SharedContext sharedContext,
                           TranscoderConfigV2.SourceFormat sourceFormat,
                           FramePreprocessor preprocessor,
                           boolean encodeToEncoders,
                           VideoCapturer capturer) {
        super(id, type, sourceFormat);
        this.preprocessor = preprocessor;
        this.encodeToEncoders = encodeToEncoders;
        cameraFacing = sourceFormat.defaultCamera();
        this.capturer = capturer;
        // A failed helper creation, whether an exception or a null return, ends in the null check
        // below, which reports the error and returns before the capturer is initialized.
        try {
            surfaceTextureHelper = SurfaceTextureHelper.create(THREAD_NAME, sharedContext);
            if (surfaceTextureHelper == null) {
                throw new NullPointerException("Create SurfaceTextureHelper fail");
            }
        } catch (Exception e) {
            // a missing helper is reported by the null check below
        }

        if (surfaceTextureHelper == null) {
            Transcoder.onError(new RuntimeException("Create SurfaceTextureHelper fail"), 1008);
            return;
        }
        // The capturer gets this object as its observer, so its start, frame and stop callbacks
        // land in the methods below.
        this.capturer.initialize(surfaceTextureHelper, context, this);
    }

    @Override public int start() {
        PSLog.s(TAG, "start");
        if (surfaceTextureHelper == null) {
            PSLog.e(TAG, "null mSurfaceTextureHelper");
            return -1;
        }

        // Set before startCapture, so size changes that arrive while capture is starting are
        // already forwarded.
        capturing = true;

        // The capturer's completion callback counts this latch down; start blocks on it for up to
        // 8000 ms.
        CountDownLatch captureLatch = new CountDownLatch(1);
        if (capturer instanceof CameraCapturer) {
            capturer.startCapture(mSourceFormat.previewWidth(), mSourceFormat.previewHeight(), mSourceFormat.fps(),
                    () -> captureLatch.countDown());
        } else if (capturer instanceof ScreenCapturer) {
            int w;
            int h;
            // Preview width and height are swapped when the screen rotation is a multiple of 180
            // degrees: for a 1280x720 preview, rotation 0 requests 720x1280 and rotation 90
            // requests 1280x720.
            int rotation = DeviceUtil.screencastRotation();
            if (rotation % 180 == 0) {
                w = mSourceFormat.previewHeight();
                h = mSourceFormat.previewWidth();
            } else {
                w = mSourceFormat.previewWidth();
                h = mSourceFormat.previewHeight();
            }
            capturer.startCapture(w, h, mSourceFormat.fps(), () -> captureLatch.countDown());
        } else {
            PSLog.e(TAG, "wrong capturer instance");
            return -2;
        }
        // On timeout the error is reported, but start still returns 0; a capturer of any other
        // type returns -2 without waiting.
        if (!ThreadUtils.awaitUninterruptibly(captureLatch, 8000)) {
            Transcoder.onError(new RuntimeException("start camera capture timeout"), 1001);
        }

        PSLog.s(TAG, "start finish");
        return 0;
    }

    @Override public void stop() {
        if (capturer != null && capturing) {
            PSLog.s(TAG, "Stop video source.");
            // A zero input size holds back preview setup in maybeStartPreview until
            // onCapturerStarted reports a new size.
            mVideoInputWidth = 0;
            mVideoInputHeight = 0;
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            capturing = false;
        }
    }

    @Override public void destroy() {
        PSLog.s(TAG, "destroy");

        // The capturer is disposed first; then the preprocessor's surface teardown runs at the
        // front of the helper thread's queue, waiting up to 8000 ms, before the helper itself is
        // disposed.
        capturer.dispose();
        if (surfaceTextureHelper != null) {
            Handler handler = surfaceTextureHelper.getHandler();
            ThreadUtils.invokeAtFrontUninterruptibly("CameraSource destroy", handler, 8000,
                    () -> preprocessor.onSurfaceDestroyed());

            surfaceTextureHelper.dispose();
        }
    }

    /**
     * Exposure, focus, zoom and torch controls act only on a CameraCapturer; with any other
     * capturer the setters do nothing and the getters return 0 or false.
     */
    @Override public int getMaxExposure() {
        if (capturer instanceof CameraCapturer) {
            return ((CameraCapturer) capturer).getMaxExposure();
        }
        return 0;
    }

    @Override public int getMinExposure() {
        if (capturer instanceof CameraCapturer) {
            return ((CameraCapturer) capturer).getMinExposure();
        }
        return 0;
    }

    @Override public float getExposureStep() {
        if (capturer instanceof CameraCapturer) {
            return ((CameraCapturer) capturer).getExposureStep();
        }
        return 0;
    }

    @Override public void setFocus(float x, float y) {
        if (capturer instanceof CameraCapturer) {
            ((CameraCapturer) capturer).setFocus(x, y);
        }
    }

    @Override public void setExposure(int compensation) {
        if (capturer instanceof CameraCapturer) {
            ((CameraCapturer) capturer).setExposure(compensation);
        }
    }

    @Override public void setZoomIn(boolean zoomIn) {
        if (capturer instanceof CameraCapturer) {
            ((CameraCapturer) capturer).setZoomIn(zoomIn);
        }
    }

    @Override public boolean toggleTorch(boolean on) {
        if (capturer instanceof CameraCapturer) {
            return ((CameraCapturer) capturer).toggleTorch(on);
        }
        return false;
    }

    @Override public void switchCamera(int cameraFacing) {
        // Size and rotation are cleared so that preview setup waits until onCapturerStarted
        // reports them again.
        mVideoInputWidth = 0;
        mVideoInputHeight = 0;
        rotation = 0;
        this.cameraFacing = cameraFacing;
        if (capturer instanceof CameraCapturer) {
            ((CameraCapturer) capturer).switchCamera(cameraFacing, null);
        }
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public int getRotation() {
        return rotation;
    }

    @Override public void onCapturerStarted(boolean success, int w, int h, int r) {
        PSLog.s(TAG, "onCapturerStarted " + (success ? "success" : "fail") + ", " + w + "x" + h + ", rotation " + r);
        if (success) {
            // For a screen capturer the reported size is stored exchanged: w=720 and h=1280 give
            // an input of 1280x720.
            if (capturer instanceof ScreenCapturer) {
                mVideoInputWidth = h;
                mVideoInputHeight = w;
            } else {
                mVideoInputWidth = w;
                mVideoInputHeight = h;
            }
            rotation = r;
            // Preview setup starts here only if the view's texture already exists; otherwise
            // onSurfaceTextureAvailable starts it.
            maybeStartPreview();
        }
    }

    @Override public void onCapturerStopped() {
    }

    @Override public void onPreviewFrame(byte[] data, int width, int height,
                                         int rotation, int
                                                 format, long timestamp) {
        // The encoder list is read by index under its own lock, and entries that are not
        // VideoEncoder are skipped.
        if (encodeToEncoders) {
            synchronized (mEncoders) {
                for (int i = 0, size = mEncoders.size(); i < size; ++i) {
                    if (mEncoders.get(i) instanceof VideoEncoder) {
                        ((VideoEncoder) mEncoders.get(i)).onByteFrame(data, width, height, rotation, format, timestamp);
                    }
                }
            }
        } else {
            preprocessor.onPreviewFrame(data);
        }
    }

    public void onTextureFrame(int textureId, int width, int height, float[] mdata, int rotation, long timestamp) {
        // Passes the raw texture, its size, float array, rotation and timestamp to
        // TextureFrameDispatcher together with this source.
        TextureFrameDispatcher.dispatch(this, textureId, width, height, mdata, rotation, timestamp);
    }

    @Override
    public void onTextureFrame(VideoFrame frame) {
        VideoFrame.Buffer buffer = frame.getBuffer();
        // Only TextureFrame buffers are handled; a frame with any other buffer type reaches no
        // encoder.
        if (buffer instanceof TextureFrame) {
            // The preprocessor returns a texture id or a status: -1 drops the frame, -2 keeps the
            // original texture, and any other value replaces the buffer's texture, typed RGB when
            // the preprocessor targets GL_TEXTURE_2D and OES otherwise.
            int ret = preprocessor.preprocess(((VideoFrame.TextureBuffer) buffer).getTextureId(),
                    mVideoInputWidth, mVideoInputHeight, frame.getTimestampNs());
            if (ret == -1) {
                PSLog.s(TAG, "preprocessor abandon one frame");
                return;
            }
            if (ret != -2) {
                if (preprocessor.getTargetType() == GLES20.GL_TEXTURE_2D) {
                    ((TextureFrame) buffer).setTexture(ret, VideoFrame.TextureBuffer.Type.RGB);
                } else {
                    ((TextureFrame) buffer).setTexture(ret, VideoFrame.TextureBuffer.Type.OES);
                }
            }
            // Every encoder receives the same frame object, in list order; the frame is released
            // here only for a screen capture source that has no encoders.
            synchronized (mEncoders) {
                for (int i = 0, size = mEncoders.size(); i < size; ++i) {
                    ((BaseVideoEncoder) mEncoders.get(i)).onVideoFrame(frame);
                }

                if (this instanceof ScreenCaptureSource && mEncoders.size() == 0) {
                    frame.release();
                }
            }
        }
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The texture size is kept so that notifySurfaceCreated can pass it to the preprocessor.
        textureAvailable = true;
        surfaceWidth = width;
        surfaceHeight = height;
        maybeStartPreview();
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;

        // The stored size is always updated and used at the next preview setup, but it reaches the
        // preprocessor right away only while capturing, and then on the helper's thread.
        if (capturing) {
            runOnSurfaceThread(() -> notifySurfaceChanged(width, height));
        }
    }

    private void notifySurfaceChanged(int width, int height) {
        preprocessor.onSurfaceChanged(width, height);
    }

    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void maybeStartPreview() {
        // Both conditions must hold: a nonzero input width from onCapturerStarted and an available
        // view texture; whichever event comes second starts the setup.
        if (mVideoInputWidth != 0 && textureAvailable) {
            runOnSurfaceThread(() -> notifySurfaceCreated());
        }
    }

    private void notifySurfaceCreated() {
        // Surface creation must come before the size notification, which uses the last size
        // recorded from the view.
        preprocessor.onSurfaceCreated();
        preprocessor.onSurfaceChanged(surfaceWidth, surfaceHeight);
    }

    /**
     * Runs the task inline when already on the helper's looper and posts it otherwise, so
     * preprocessor calls stay on that thread; does nothing when the helper is null.
     */
    private void runOnSurfaceThread(Runnable runnable) {
        if (surfaceTextureHelper != null) {
            if (Looper.myLooper() == surfaceTextureHelper.getHandler().getLooper()) {
                runnable.run();
            } else {
                surfaceTextureHelper.getHandler().post(runnable);
            }
        }
    }

    /**
     * Only camera errors are reported to the transcoder; the other camera events are ignored.
     */
    private static class CameraErrorCallback implements CameraSession.CameraEventsHandler {
        @Override
        public void onCameraError(String msg) {
            Transcoder.onError(new RuntimeException("onCameraError " + msg), 1001);
        }

        @Override public void onCameraDisconnected() {}

        @Override public void onCameraFrozen(String msg) {}

        @Override public void onCameraOpening(String msg) {}

        @Override public void onFirstFrameAvailable() {}

        @Override public void onCameraClosed() {}
    }
}
