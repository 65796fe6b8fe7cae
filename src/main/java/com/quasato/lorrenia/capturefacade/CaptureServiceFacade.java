/*
 * Static entry point that forwards capture media checks and draft operations to an ICaptureService
 * fetched on first use. Each public method calls getService, which reads a shared Kotlin lazy
 * holder filled by CaptureServiceLoader, so later calls reuse the same object. When no service is
 * obtained, the boolean methods hand null to MiscExtKt.orFalse in place of a service answer.
 * composeCaptureVideoDraft returns null itself in that case.
 */
package com.quasato.lorrenia.capturefacade;

import android.app.Activity;
import android.content.Context;

import com.quasato.lorrenia.capturefacade.bean.CaptureComposeResult;
import com.lorrenia.framework.utils.extensions.MiscExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CaptureServiceFacade {
  /**
   * Single shared instance; the static methods use it only to reach getService, so callers never
   * construct the facade.
   */
  public static final CaptureServiceFacade instance = new CaptureServiceFacade();

  private CaptureServiceFacade() {
  }

  public static boolean isVideo(String videoPath) {
    ICaptureService service = instance.getService();
    return MiscExtKt.orFalse(service != null ? service.isVideo(videoPath) : null);
  }

  public static boolean isVideoUsable(String videoPath) {
    ICaptureService service = instance.getService();
    return MiscExtKt.orFalse(service != null ? service.isVideoUsable(videoPath) : null);
  }

  public static boolean trimVideo(Activity activity, String inputPath,
      boolean isVip) {
    ICaptureService service = instance.getService();
    return MiscExtKt.orFalse(service != null ? service.trimVideo(activity, inputPath, isVip) : null);
  }

  public static CaptureComposeResult composeCaptureVideoDraft(long draftId) {
    ICaptureService service = instance.getService();
    // Returned without orFalse wrapping, so null covers both a missing service and a null result
    // from the service.
    return (service != null ? service.composeCaptureVideoDraft(draftId) : null);
  }

  public static boolean needComposeCaptureVideoDraft(long draftId) {
    ICaptureService service = instance.getService();
    return MiscExtKt.orFalse(
        service != null ? service.needComposeCaptureVideoDraft(draftId) : null);
  }

  public static boolean deleteCaptureDraft(long draftId) {
    ICaptureService service = instance.getService();
    return MiscExtKt.orFalse(service != null ? service.deleteCaptureDraft(draftId) : null);
  }

  public static boolean previewVideoById(Context context, long draftId) {
    ICaptureService service = instance.getService();
    return MiscExtKt.orFalse(
        service != null ? service.previewVideoById(context, draftId) : null);
  }

  static final KProperty[] delegatedProperties = {
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureServiceFacade.class),
          "mService", "getMService()Lcom/quasato/lorrenia/capturefacade/ICaptureService;"))};

  /**
   * Kotlin's default lazy runs CaptureServiceLoader once under synchronization and caches what it
   * returns for every later getService call, null included.
   */
  private static final Lazy serviceLazy = LazyKt.lazy(CaptureServiceLoader.INSTANCE);

  // The service implementation is resolved lazily on first access.
  private final ICaptureService getService() {
    Lazy lazy = serviceLazy;
    KProperty property = delegatedProperties[0];
    return (ICaptureService) lazy.getValue();
  }
}
