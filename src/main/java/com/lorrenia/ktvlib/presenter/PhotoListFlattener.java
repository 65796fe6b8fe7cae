/*
 * Turns one PhotoUploadResult into an Observable that emits each entry of its photos list in
 * order, so a later flatMap can handle each upload slot separately. An empty list emits nothing.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.quasato.online.bean.PhotoUploadInfo;
import com.lorrenia.quasato.online.bean.PhotoUploadResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class PhotoListFlattener<T> implements Function<PhotoUploadResult, Observable<PhotoUploadInfo>> {
  public static final PhotoListFlattener<?> INSTANCE = new PhotoListFlattener<>();

  private PhotoListFlattener() {
  }

  @Override
  public Observable<PhotoUploadInfo> apply(PhotoUploadResult notice) {
    return Observable.fromIterable(notice.photos);
  }
}
