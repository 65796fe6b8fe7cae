/*
 * Feeds camera preview frames into the video encoders of a VideoSource while showing the preview
 * in a TextureView added to the given container. start opens the camera through Camera1Producer
 * and records the input size, but preview only begins once start has run and the view's
 * SurfaceTexture exists; whichever of the two comes second calls openCameraIfReady. When preview
 * starts, pool buffers are queued with the camera, and each delivered frame is passed to every
 * VideoEncoder and then returned to the camera. Container layout changes and preview start post a
 * delayed resize that scales the preview to cover the container while keeping the video's aspect
 * ratio.
 */
package com.ixnefen.transcoder.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnefen.transcoder.BuildConfig;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.encoder.VideoEncoder;
import com.ixnefen.transcoder.source.VideoSource;
import com.ixnefen.transcoder.utils.FrameSize;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CameraSource extends VideoSource implements Camera.PreviewCallback,
    TextureView.SurfaceTextureListener, View.OnLayoutChangeListener, Camera1Producer.PreviewListener {
  private static final String TAG = "NGLCameraSource";
  private final BufferPool bufferPool;
  private final Camera1Producer cameraController;
  private final Handler handler;

  private final TextureView preview;
  private final FrameLayout container;
  private SurfaceTexture surfaceTexture;
  private boolean started;
  /**
   * Set when preview has been requested so openCameraIfReady cannot start it twice; stop and
   * switchCamera reset it.
   */
  private boolean opening;
  private Camera.CameraInfo cameraInfo;
  /**
   * Container size the preview was last fitted to; adjustPreviewLayout does nothing while the
   * container keeps this size.
   */
  private int lastContainerWidth;
  private int lastContainerHeight;

  public CameraSource(
      int sourceId,
      int cameraId,
      FrameLayout container,
      TranscoderConfigV2.SourceFormat sourceFormat) {
    super(sourceId, 1, sourceFormat);
    // Ten callback buffers per frame size, reallocated by the pool only when the frame byte size
    // changes.
    bufferPool = new BufferPool(10);
    cameraController = new Camera1Producer(cameraId,
        sourceFormat.previewWidth(),
        sourceFormat.previewHeight(),
        sourceFormat.defaultCamera());
    cameraController.setPreviewListener(this);
    // Main-looper handler, so the delayed layout fits and camera restarts run on the UI thread.
    handler = new Handler(Looper.getMainLooper());
    this.container = container;
    preview = new TextureView(this.container.getContext());
    preview.setSurfaceTextureListener(this);
    preview.setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    this.container.addView(preview);
    this.container.addOnLayoutChangeListener(this);
  }

  @Override
  public int start() {
    PSLog.s(TAG, "start");
    // The size returned here becomes the input size passed to encoders with every frame and used
    // for the layout fit.
    FrameSize frameSize = cameraController.openCamera();
    mVideoInputWidth = frameSize.getWidth();
    mVideoInputHeight = frameSize.getHeight();
    started = true;
    cameraInfo = cameraController.getCurrentCameraInfo();
    // Starts preview now if the surface already exists; otherwise onSurfaceTextureAvailable will
    // start it.
    openCameraIfReady();
    return 0;
  }

  @Override
  public void stop() {
    PSLog.s(TAG, "stop");
    started = false;
    opening = false;
    // Clearing both flags first lets a later start, together with an available surface, reopen the
    // preview.
    cameraController.stopProducer(CameraSource::noop);
  }

  private static void noop() {
    // nothing to do once the producer has stopped
  }

  @Override
  public void destroy() {
    super.destroy();
    container.removeOnLayoutChangeListener(this);
    handler.removeCallbacksAndMessages(null);
    // Unlike stop, hands bufferPool::clear to stopProducer, so the arrays and stored size are
    // dropped and a later queueBuffers allocates anew.
    cameraController.stopProducer(bufferPool::clear);
  }

  @Override
  public void switchCamera(int cameraId) {
    super.switchCamera(cameraId);
    started = false;
    opening = false;
    // Keeps the current input size but targets the new camera id; the callback given to
    // stopProducer then posts start on the main handler, which reopens with the flags already
    // reset.
    cameraController.configure(mVideoInputWidth, mVideoInputHeight, cameraId);
    cameraController.stopProducer(this::startOnMainThread);
  }

  private void startOnMainThread() {
    handler.post(this::start);
  }

  @Override
  public boolean toggleTorch(boolean on) {
    return cameraController.setTorch(on);
  }

  @Override
  public void setExposure(int exposureCompensation) {
    cameraController.setExposure(exposureCompensation);
  }

  @Override
  public int getMaxExposure() {
    return cameraController.getMaxExposureCompensation();
  }

  @Override
  public int getMinExposure() {
    return cameraController.getMinExposureCompensation();
  }

  @Override
  public float getExposureStep() {
    return cameraController.getExposureCompensationStep();
  }

  @Override
  public void setFocus(float x, float y) {
    cameraController.focusAt(x, y);
  }

  @Override
  public void setZoomIn(boolean isZoomIn) {
    cameraController.zoom(isZoomIn);
  }

  @Override
  public TextureView getPreview() {
    return preview;
  }

  @Override
  public void destroyPreview(boolean onlyRemoveDisplayView) {
    super.destroyPreview(onlyRemoveDisplayView);
    container.removeView(preview);
  }

  /**
   * Synchronized because it reads three fields written from start, stop, switchCamera and the
   * surface callback, and must set opening before anything else can pass the check.
   */
  private synchronized void openCameraIfReady() {
    if (started && surfaceTexture != null && !opening) {
      opening = true;
      cameraController.startPreview(surfaceTexture, this, bufferPool);
    }
  }

  @Override
  public void onPreviewStarted(Camera camera, int cameraId, int width, int height) {
    PSLog.s(TAG, "onCameraOpened " + cameraId + ", " + width + "*" + height);
    // The pool reallocates only if width * height * 3 / 2 differs from the last frame size it
    // allocated for.
    bufferPool.queueBuffers(camera, new BufferPool.PreviewSize(width, height));
    // Refits the preview now that frames are flowing; the fit is still skipped if the container
    // size equals the last one fitted.
    scheduleLayoutAdjust();
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    surfaceTexture = surface;
    openCameraIfReady();
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    // Keeps the stored texture current so a later openCameraIfReady uses the live surface.
    this.surfaceTexture = surface;
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning false tells TextureView not to release the SurfaceTexture itself.
    return false;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
      int oldTop, int oldRight, int oldBottom) {
    scheduleLayoutAdjust();
  }

  private void scheduleLayoutAdjust() {
    // 50 ms delay, run on the main thread.
    handler.postDelayed(this::adjustPreviewLayout, 50);
  }

  private void adjustPreviewLayout() {
    // Skips while the input size or the container is still zero, and when the container size has
    // not changed since the last fit.
    if (mVideoInputWidth != 0
        && mVideoInputHeight != 0
        && container.getWidth() != 0
        && container.getHeight() != 0
        && (container.getWidth() != lastContainerWidth
        || container.getHeight() != lastContainerHeight)
    ) {
      int parentWidth = container.getWidth();
      int parentHeight = container.getHeight();
      lastContainerWidth = parentWidth;
      lastContainerHeight = parentHeight;
      int videoWidth;
      int videoHeight;
      // Any non-zero orientation swaps the axes, e.g. a 1280x720 input is fitted as 720x1280.
      if (mSourceFormat.orientation() == 0) {
        videoWidth = mVideoInputWidth;
        videoHeight = mVideoInputHeight;
      } else {
        videoWidth = mVideoInputHeight;
        videoHeight = mVideoInputWidth;
      }
      float containerRatio = (float) parentWidth / parentHeight;
      float videoRatio = (float) videoWidth / videoHeight;
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) preview.getLayoutParams();
      // Video wider than container: match height and overflow sideways, e.g. 1280x720 video in a
      // 1080x1920 container gives height 1920, width 1280*1920/720 = 3413, start margin
      // -(3413-1080)/2 = -1166 to center the crop.
      if (videoRatio > containerRatio) {
        layoutParams.height = parentHeight;
        layoutParams.width = videoWidth * parentHeight / videoHeight;
        // marginStart is available from API 17; older releases fall back to leftMargin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          layoutParams.setMarginStart(-Math.abs(parentWidth - layoutParams.width) / 2);
        } else {
          layoutParams.leftMargin = -Math.abs(parentWidth - layoutParams.width) / 2;
        }
        layoutParams.topMargin = 0;
      } else {
        // Video taller than container: match width and overflow vertically, e.g. 720x1280 video in
        // 1920x1080 gives width 1920, height 3413, top margin -1166.
        layoutParams.width = parentWidth;
        layoutParams.height = videoHeight * parentWidth / videoWidth;
        layoutParams.topMargin = -Math.abs(parentHeight - layoutParams.height) / 2;
        layoutParams.leftMargin = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          layoutParams.setMarginStart(0);
        }
      }
      PSLog.s(TAG, String.format(Locale.ENGLISH,
          "adjustPreviewSizeNGL parentWidth=%d, parentHeight=%d, videoWidth=%d, videoHeight=%d, orientation=%d, resultWidth=%d, resultHeight=%d",
          parentWidth,
          parentHeight,
          mVideoInputWidth,
          mVideoInputHeight,
          mSourceFormat.orientation(),
          layoutParams.width,
          layoutParams.height
      ));
      preview.setLayoutParams(layoutParams);
    }
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    // Debug-only dump; the file name depends only on the input size, so each frame overwrites the
    // previous one.
    if (BuildConfig.TEST_DUMP_YUV) {
      try {
        String fileName = "/sdcard/powerinfo/origin_" + mVideoInputWidth + "_" + mVideoInputHeight + "_" + ".yuv";
        FileOutputStream fos = new FileOutputStream(fileName);
        fos.write(data);
        fos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Holds the encoder list lock while iterating so the count read stays valid for the whole
    // loop.
    synchronized (mEncoders) {
      int Count = mEncoders.size();
      for (int i = 0; i < Count; i++) {
        // Only VideoEncoder entries get the frame; rotation and facing come from the camera info
        // read at start, and the timestamp is elapsedRealtime milliseconds converted to
        // nanoseconds.
        if (mEncoders.get(i) instanceof VideoEncoder) {
          ((VideoEncoder) mEncoders.get(i)).onByteFrame(data, mVideoInputWidth, mVideoInputHeight,
              cameraInfo.orientation, cameraInfo.facing, TimeUnit.MILLISECONDS.toNanos(
              SystemClock.elapsedRealtime()));
        }
      }
      // Returns the array to the camera's queue; without this the ten queued buffers run out and
      // the camera discards later frames.
      camera.addCallbackBuffer(data);
    }
  }
}
