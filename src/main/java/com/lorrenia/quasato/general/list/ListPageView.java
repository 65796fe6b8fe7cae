package com.lorrenia.quasato.general.list;

import com.lorrenia.framework.base.mvp.BaseView;

import java.util.List;

/**
 * A generic page view with a list of models and loading(paging) feature.
 */
public interface ListPageView extends BaseView {
  void showLoading();

  void showEmpty();

  /**
   * items is the full accumulated list, not only the latest page.
   */
  void showData(List<? extends Object> items, boolean hasMore);

  void showError(String error);
}
