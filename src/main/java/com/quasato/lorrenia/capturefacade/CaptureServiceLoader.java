/*
 * Function object handed to the facade's lazy holder: invoking it asks IService.Companion.create
 * for an ICaptureService, and its single INSTANCE is what the facade passes to LazyKt.lazy.
 */
package com.quasato.lorrenia.capturefacade;

import com.lorrenia.zeldaplugin.provider.IService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CaptureServiceLoader extends Lambda implements Function0 {
  public static final CaptureServiceLoader INSTANCE;

  @Override
  public Object invoke() {
    return loadService();
  }

  public final ICaptureService loadService() {
    return IService.Companion.create(ICaptureService.class);
  }

  static {
    CaptureServiceLoader captureServiceLoader = new CaptureServiceLoader();
    INSTANCE = captureServiceLoader;
  }

  CaptureServiceLoader() {
    // Arity 0 matches Function0, whose invoke takes no arguments.
    super(0);
  }
}
