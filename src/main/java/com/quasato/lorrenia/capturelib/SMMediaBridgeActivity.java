/*
 * Entry screen that requests one runtime permission on creation. It then either opens the photo
 * album or stores a camera save path, depending on the "mediaType" string extra. Album results go
 * to the three listeners in this package. Later results arrive in onActivityResult, which
 * remembers the last successful request code so that a cancelled result with code 203 can redo the
 * matching step. A camera photo is sent on only if its file exists.
 */
package com.quasato.lorrenia.capturelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorrenia.common.utils.PermissionUtils;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.router.RecorderRouterKt;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.PhotoUtil;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StoragePathUtils;
import com.lorrenia.photoalbum.MimeType;
import com.lorrenia.photoalbum.PhotoAlbum;
import com.lorrenia.photoalbum.PhotoAlbumBuilder;
import com.lorrenia.photoalbum.engine.impl.GlideImageEngine;
import com.lorrenia.photoalbum.filter.MaxSizeFilter;
import com.lorrenia.photoalbum.filter.MediaFilter;
import com.lorrenia.photoalbum.internal.entity.AlbumConfig;
import com.lorrenia.recorderinterfacelib.bean.PublishMediaBean;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.EnumSet;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class SMMediaBridgeActivity extends BaseActivity2 {
  public static final SMMediaBridgeActivity.Companion Companion = new SMMediaBridgeActivity.Companion(null);
  /**
   * These four types are all the album offers; Companion exposes them to the local album action.
   */
  private static final EnumSet<MimeType> supportedMediaTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.MP4);
  /**
   * Stays empty until a camera save path is chosen; publishCameraResult does nothing while it is
   * empty.
   */
  private String cameraPath = "";
  /**
   * Request code of the last RESULT_OK result, -1 before any. It is read when a result with code
   * 203 is cancelled.
   */
  private int lastRequestCode = -1;

  public static final void setCameraPath(SMMediaBridgeActivity $this, String path) {
    $this.cameraPath = path;
  }

  public static final EnumSet getSupportedMediaTypes() {
    return supportedMediaTypes;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Integer mediaTypeInt;
    String mediaType;
    final class AlbumAction extends Lambda implements Function0 {
      AlbumAction() {
        super(0);
      }

      public final void openAlbum() {
        PhotoAlbumBuilder albumBuilder = PhotoAlbum.from(
                SMMediaBridgeActivity.this).choose(SMMediaBridgeActivity.Companion.getSupportedMediaTypes())
                .countable(true);
        String sizeLimitText = ResourceUtils.getString(R.string.capturelib_photo_too_large_v2, "20M");
        // 20971520 bytes is 20 × 1024 × 1024, which matches the "20M" shown in the too-large
        // message.
        PhotoAlbumBuilder configuredBuilder =
                albumBuilder.addFilter(new MaxSizeFilter(20971520, sizeLimitText)).addFilter(new MediaFilter());
        String cacheDir = StoragePathUtils.getCachePath(SMMediaBridgeActivity.this);
        String appName = AppConfig.instance.getAppName();
        // Allows up to nine items in four columns with half-scale thumbnails and capture on; the
        // album activity then finishes after logging the page-open event.
        configuredBuilder.captureStrategy(new AlbumConfig(true, cacheDir, "Camera",
                        appName)).capture(true).theme(R.style.capturelib_QuasaToAlbumStyle).maxSelectable(9).spanCount(4)
                .restrictOrientation(-1).thumbnailScale(0.5F).imageEngine(new GlideImageEngine())
                .startAlbum(new MediaSupportChecker(), new GalleryLauncher(), new CaptureResultHandler());
        EventLogger eventLogger = EventLogger.getInstance();
        StateManager stateManager = StateManager.getInstance();
        eventLogger.sendLog("gallery", "page_open", "activity", stateManager.getTopPageName(), null);
        SMMediaBridgeActivity.this.finish();
      }

      @Override
      public Object invoke() {
        openAlbum();
        return Unit.INSTANCE;
      }
    }

    final class CameraAction extends Lambda implements Function0 {
      CameraAction() {
        super(0);
      }

      public final void openCamera() {
        SMMediaBridgeActivity activity = SMMediaBridgeActivity.this;
        // The returned path is kept in cameraPath so that publishCameraResult can find the file
        // later.
        String savePath = PhotoUtil.chooseCameraSavePath(SMMediaBridgeActivity.this);
        SMMediaBridgeActivity.setCameraPath(activity, savePath);
      }

      @Override
      public Object invoke() {
        openCamera();
        return Unit.INSTANCE;
      }
    }

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_empty);
    // The extra is a decimal string, written that way by Companion.launch; a non-numeric value
    // makes parseInt throw NumberFormatException.
    mediaType = this.getIntent().getStringExtra("mediaType");
    if (mediaType != null) {
      mediaTypeInt = Integer.parseInt(mediaType);
    } else {
      mediaTypeInt = null;
    }
    // Only the value 1 asks for CAMERA. A missing extra or any other number asks for
    // WRITE_EXTERNAL_STORAGE and opens the album.
    if (mediaTypeInt != null && mediaTypeInt == 1) {
      this.requestPermission("android.permission.CAMERA", new CameraAction());
    } else {
      this.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new AlbumAction());
    }

  }

  @Override
  protected void initStatusBar() {
  }

  @Override
  public String getCurrentPageName() {
    return "post_entrance";
  }

  private final void requestPermission(String permissionStr, Function0<Unit> nextStep) {
    RxPermissions rxPermissions = new RxPermissions(this);
    // The subscription is tracked through addDisposable. A grant runs nextStep, while a denial
    // shows the denied dialog and finishes.
    this.addDisposable(rxPermissions.request(permissionStr).subscribe(new Consumer() {
      @Override
      public void accept(Object granted) {
        this.onPermissionResult((Boolean) granted);
      }

      public final void onPermissionResult(Boolean granted) {
        if (granted.booleanValue()) {
          nextStep.invoke();
        } else {
          PermissionUtils.showPermissionDeniedDialog(SMMediaBridgeActivity.this, 0);
          SMMediaBridgeActivity.this.finish();
        }

      }
    }));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any OK result with a request code other than 2 just finishes the screen.
    if (resultCode == Activity.RESULT_OK) {
      this.lastRequestCode = requestCode;
      switch(requestCode) {
        case 2:
          this.publishCameraResult();
          break;
        default:
          this.finish();
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      switch(requestCode) {
        // A cancel with code 203 retries based on lastRequestCode: 2 picks a new camera save path,
        // 3 reopens the gallery picker, and anything else finishes. Other cancelled codes finish,
        // and results that are neither OK nor cancelled leave the screen open.
        case 203:
          switch(this.lastRequestCode) {
            case 2:
              String savePath = PhotoUtil.chooseCameraSavePath(this);
              this.cameraPath = savePath;
              break;
            case 3:
              PhotoUtil.chooseGalleryPhoto(this);
              break;
            default:
              this.finish();
          }
          break;
        default:
          this.finish();
      }
    }

  }

  /**
   * An empty cameraPath does nothing and leaves the screen open. An existing file is sent on as a
   * one-item list; a missing one is logged. In both of those cases the screen finishes.
   */
  private final void publishCameraResult() {
    if (!TextUtils.isEmpty(this.cameraPath)) {
      File cameraFile = new File(this.cameraPath);
      if (cameraFile.exists()) {
        PublishMediaBean mediaBean = new PublishMediaBean(CollectionsKt.listOf(this.cameraPath), null);
        RecorderRouterKt.jumpToPicassoActivity(this, mediaBean);
        this.finish();
      } else {
        LogUtils2.e("capture filepath isn't exits~");
        this.finish();
      }

    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }

    public final EnumSet<MimeType> getSupportedMediaTypes() {
      return SMMediaBridgeActivity.getSupportedMediaTypes();
    }

    /**
     * The value 1 makes onCreate take the camera route. A null context skips startActivity.
     */
    public final void launch(Context context, int mediaType) {
      Intent intent = new Intent(context, SMMediaBridgeActivity.class);
      // onCreate reads this extra as a string
      intent.putExtra("mediaType", String.valueOf(mediaType));
      if (context != null) {
        context.startActivity(intent);
      }

    }
  }
}
