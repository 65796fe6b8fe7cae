/*
 * Implementation of ICaptureService that also offers a fragment factory and a bridge-activity
 * launcher. init configures DBFlow with a database named capture for CaptureDatabase and registers
 * URL routes for the library, capture and preview screens. Each draft method looks up a
 * CaptureDraft by id and then previews, composes, checks or deletes it. Composing runs synthesis
 * to completion and records the outcome in the draft's compose status.
 */
package com.quasato.lorrenia.capturelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.capturelibGeneratedDatabaseHolder;
import com.quavarex.service.annotation.ServiceImpl;
import com.quavarex.service.annotation.ServiceMethod;
import com.quavarex.url.Route;
import com.quasato.lorrenia.capturefacade.ICaptureService;
import com.quasato.lorrenia.capturefacade.bean.CaptureComposeResult;
import com.quasato.lorrenia.capturelib.capture.db.CaptureDatabase;
import com.quasato.lorrenia.capturelib.capture.db.CaptureDraft;
import com.quasato.lorrenia.capturelib.capture.db.CaptureDraftConverter;
import com.quasato.lorrenia.capturelib.capture.db.CaptureDraftDao;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.capture.ui.CaptureActivity;
import com.quasato.lorrenia.capturelib.capture.ui.SMCaptureFragment;
import com.quasato.lorrenia.capturelib.previewandedit.ui.CapturePreviewActivity;
import com.quasato.lorrenia.capturelib.synthesis.SynthesisController;
import com.quasato.lorrenia.capturelib.synthesis.SynthesisParams;
import com.quasato.lorrenia.capturelib.synthesis.SynthesisResult;
import com.quasato.lorrenia.capturelib.trimmer.TrimmerActivity;
import com.quasato.lorrenia.capturelib.utils.MediaFileUtils;
import com.quasato.lorrenia.capturelib.utils.VideoUtils;
import com.lorrenia.framework.App;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.quasato.common.ProgressCallback;

import kotlin.jvm.internal.Intrinsics;

@ServiceImpl
public final class CaptureProvider implements ICaptureService {

  @ServiceMethod
  @Override
  public void init() {
    // Registers this module's generated database holder and names CaptureDatabase's store capture,
    // using App.INSTANCE as the context.
    FlowManager.init(
        FlowConfig.builder(App.INSTANCE)
            .addDatabaseHolder(capturelibGeneratedDatabaseHolder.class).addDatabaseConfig(
            DatabaseConfig.builder(CaptureDatabase.class).databaseName("capture").build()).build());
    registerRoutes();
  }

  private void registerRoutes() {
    // Each pattern accepts the path with or without a trailing slash and is paired with an
    // activity class inside a CaptureController.
    AppRouter.registerRoute(new CaptureController("^/publish/library/?", SMMediaBridgeActivity.class), true);
    AppRouter.registerRoute(new CaptureController("^/publish/capture/?", CaptureActivity.class), true);
    AppRouter.registerRoute(new CaptureController("^/publish/previewcapture/?", CapturePreviewActivity.class), true);
  }

  @ServiceMethod
  public Fragment getSMCaptureFragment() {
    return SMCaptureFragment.Companion.newInstance();
  }

  @ServiceMethod
  public void launchBridgeActivity(Context context, int mediaType) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    SMMediaBridgeActivity.Companion.launch(context, mediaType);
  }

  @ServiceMethod
  @Override
  public boolean previewVideoById(Context context, long draftId) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    // The draft found by id goes through CaptureDraftConverter; only a non-null CaptureInfo starts
    // the preview, otherwise nothing is launched and false is returned.
    CaptureInfo captureInfo = CaptureDraftConverter.toCaptureInfo(CaptureDraftDao.findDraftById(draftId));
    if (captureInfo != null) {
      Intent intent = new Intent(context, CapturePreviewActivity.class);
      // CapturePreviewActivity receives the info under extra_capture_info, the same key
      // previewVideoByVideoPath uses.
      intent.putExtra("extra_capture_info", captureInfo);
      context.startActivity(intent);
      return true;
    }
    return false;
  }

  @ServiceMethod
  public boolean previewVideoByVideoPath(Context context, String videoPath) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
    // Builds a fresh CaptureInfo of capture type 1 whose origin path and current path are both the
    // given file, so no draft is needed; the method returns true whenever it gets past the
    // argument checks.
    CaptureInfo captureInfo = new CaptureInfo(null, 0, 0, 7, null);
    captureInfo.setCaptureType(1);
    captureInfo.getVideoInfo().setVideoOriginPath(videoPath);
    captureInfo.getVideoInfo().setVideoPath(videoPath);
    Intent intent = new Intent(context, CapturePreviewActivity.class);
    intent.putExtra("extra_capture_info", captureInfo);
    context.startActivity(intent);
    return true;
  }

  @ServiceMethod
  @Override
  public boolean isVideo(String videoPath) {
    Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
    return MediaFileUtils.INSTANCE.isVideo(videoPath);
  }

  @ServiceMethod
  @Override
  public boolean isVideoUsable(String videoPath) {
    Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
    return VideoUtils.isVideoUsable(videoPath);
  }

  @ServiceMethod
  @Override
  public boolean trimVideo(Activity activity, String videoPath, boolean isVip) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
    // Whatever TrimmerActivity.launch reports goes straight back through the facade.
    return TrimmerActivity.launch(activity, videoPath, isVip);
  }

  @ServiceMethod
  @Override
  public CaptureComposeResult composeCaptureVideoDraft(long draftId) {
    CaptureDraft record = CaptureDraftDao.findDraftById(draftId);
    if (record != null) {
      SynthesisParams info = new SynthesisParams();
      CaptureDraft.MediaData mediaData = record.getMediaData();
      // Each of the four paths is read afresh from the draft; if the media data or its video info
      // is missing, that path is set to null instead of failing.
      CaptureDraft.MediaData.VideoInfo videoInfo = mediaData != null ? mediaData.getVideoInfo() : null;
      info.setVideoPath(videoInfo != null ? videoInfo.getVideoPath() : null);
      mediaData = record.getMediaData();
      videoInfo = mediaData != null ? mediaData.getVideoInfo() : null;
      info.setAudioPath(videoInfo != null ? videoInfo.getAudioPath() : null);
      mediaData = record.getMediaData();
      videoInfo = mediaData != null ? mediaData.getVideoInfo() : null;
      info.setBgmPath(videoInfo != null ? videoInfo.getBgmPath() : null);
      mediaData = record.getMediaData();
      videoInfo = mediaData != null ? mediaData.getVideoInfo() : null;
      info.setOutputPath(videoInfo != null ? videoInfo.getOutputPath() : null);
      // Draft type 1 marks the synthesis as video; any other type passes false.
      info.setVideoType(record.getType() == 1);
      SynthesisController synthesisExecute = new SynthesisController(info);
      // The result is inspected right after this call returns, so synthesis completes within it;
      // progress values go to SynthesisProgressLogger.
      SynthesisResult synthesisResult = synthesisExecute.syncSynthesis((ProgressCallback) SynthesisProgressLogger.INSTANCE);
      // Success stores compose status 2 and returns the produced path; failure stores status 3 and
      // returns null.
      if (synthesisResult.isSuccess()) {
        record.setComposeStatus(2);
        record.save();
        return new CaptureComposeResult(synthesisResult.getResult());
      } else {
        record.setComposeStatus(3);
        record.save();
        return null;
      }
    }
    // An unknown draft id returns null without changing any status.
    return null;
  }

  @ServiceMethod
  @Override
  public boolean needComposeCaptureVideoDraft(long draftId) {
    CaptureDraft record = CaptureDraftDao.findDraftById(draftId);
    if (record != null) {
      // Only compose status 1 counts as needing composition. A missing draft or any other status
      // gives false, so a draft composed above (status 2 or 3) reports false afterwards.
      if (record.getComposeStatus() == 1) {
        return true;
      }
    }
    return false;
  }

  @ServiceMethod
  @Override
  public boolean deleteCaptureDraft(long draftId) {
    CaptureDraft record = CaptureDraftDao.findDraftById(draftId);
    if (record != null) {
      CaptureDraft.MediaData mediaData = record.getMediaData();
      if (mediaData != null) {
        CaptureDraft.MediaData.ImageInfo imageInfo = mediaData.getImageInfo();
        if (imageInfo != null) {
          // Image and video files are deleted before the record, each only when every link of its
          // path chain is non-null.
          String path = imageInfo.getImagePath();
          if (path != null) {
            FileUtils.deleteFile(path);
          }
        }
      }

      mediaData = record.getMediaData();
      if (mediaData != null) {
        CaptureDraft.MediaData.VideoInfo videoInfo = mediaData.getVideoInfo();
        if (videoInfo != null) {
          String path = videoInfo.getVideoPath();
          if (path != null) {
            FileUtils.deleteFile(path);
          }
        }
      }

      // The return value reflects only the record deletion; files removed above stay removed even
      // if it fails.
      return record.delete();
    }
    return false;
  }

}
