package com.lorrenia.quasato.general.list;

import io.reactivex.Observable;

/**
 * Generic data source interface, gives out a stream of pages of DataModels.
 */
public interface ListDataSource<DataModel> {
  /**
   * callback is the previous page's cursor, null on the first request.
   */
  public Observable<PageResult<DataModel>> fetchPage(boolean isFirst, String callback, Object... extras);
}
