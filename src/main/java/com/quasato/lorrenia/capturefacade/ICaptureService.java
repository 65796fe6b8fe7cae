/*
 * Contract for capture features: media checks on a file path, launching the trimmer with a VIP
 * flag, and composing, checking, deleting or previewing a capture draft by its numeric id. The
 * ServiceDefinition annotation names CaptureProvider, the class shown implementing it.
 */
package com.quasato.lorrenia.capturefacade;

import android.app.Activity;
import android.content.Context;

import com.quavarex.service.annotation.api.CaptureStatusMap;
import com.quavarex.service.annotation.api.ServiceDefinition;
import com.quasato.lorrenia.capturefacade.bean.CaptureComposeResult;
import com.lorrenia.zeldaplugin.provider.IService;

@ServiceDefinition(
    value = "com.quasato.lorrenia.capturelib.CaptureProvider")
public interface ICaptureService extends IService {

  @CaptureStatusMap
  void init();

  boolean isVideo(String videoPath);

  boolean isVideoUsable(String videoPath);

  boolean trimVideo(Activity activity, String inputPath, boolean isVip);

  CaptureComposeResult composeCaptureVideoDraft(long draftId);

  boolean needComposeCaptureVideoDraft(long draftId);

  boolean deleteCaptureDraft(long draftId);

  boolean previewVideoById(Context context, long draftId);
}
