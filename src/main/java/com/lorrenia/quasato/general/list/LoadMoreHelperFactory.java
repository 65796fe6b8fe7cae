/*
 * Kotlin lambda singleton used as a lazy initializer: each invoke builds a new LoadMoreHelper, and
 * the lazy holding it calls it once.
 */
package com.lorrenia.quasato.general.list;

import com.lorrenia.quasato.general.view.list.LoadMoreHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadMoreHelperFactory extends Lambda implements Function0 {
  public static final LoadMoreHelperFactory INSTANCE = new LoadMoreHelperFactory();

  LoadMoreHelperFactory() {
    super(0);
  }

  public final LoadMoreHelper create() {
    return new LoadMoreHelper();
  }

  @Override
  public Object invoke() {
    return this.create();
  }
}
