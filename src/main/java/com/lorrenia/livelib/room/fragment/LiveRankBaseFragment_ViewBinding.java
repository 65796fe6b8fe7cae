/*
 * Binds the six required views of LiveRankBaseFragment's layout to its fields, and routes taps on
 * the no-data refresh area to onRefresh through a debouncing listener. unbind reverses this by
 * clearing the fields and the click listener, and it may be called only once.
 */
package com.lorrenia.livelib.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class LiveRankBaseFragment_ViewBinding implements Unbinder {
  private LiveRankBaseFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewRefresh;

  public LiveRankBaseFragment_ViewBinding(final LiveRankBaseFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
    // This view fills a field and also carries the click handler, so it is looked up once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mRefreshView' and method 'onRefresh'");
    target.mRefreshView = view;
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefresh(p0);
      }
    });
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'mLoadingView'", STLoadingView.class);
  }

  @Override
  public void unbind() {
    LiveRankBaseFragment target = this.target;
    // target was cleared by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.lytError = null;
    target.tvMessage2 = null;
    target.mRefreshView = null;
    target.ivStar = null;
    target.mLoadingView = null;

    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
