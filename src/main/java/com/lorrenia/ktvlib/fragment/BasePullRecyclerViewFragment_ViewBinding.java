/*
 * ButterKnife binding that connects BasePullRecyclerViewFragment to its views and later releases
 * them. The constructor finds each required view in the source hierarchy and assigns it to the
 * fragment's fields. It also sets debounced click listeners that call clickRefresh and reConnect,
 * and keeps those two clicked views so unbind can remove the listeners. unbind sets every bound
 * field to null and works only once; a second call throws IllegalStateException.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BasePullRecyclerViewFragment_ViewBinding implements Unbinder {
  private BasePullRecyclerViewFragment target;

  /**
   * Kept only so unbind can clear the listeners set in the constructor.
   */
  private View refreshView;
  private View layoutRefreshView;

  public BasePullRecyclerViewFragment_ViewBinding(final BasePullRecyclerViewFragment target,
      View source) {
    this.target = target;

    // The findRequired methods fail when an id is missing or the view has the wrong type, so the
    // layout must contain every id used here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragmentBasePullRecyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'emptyView'");
    target.ivStarIcon = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStarIcon'", ImageView.class);
    target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_message_1, "field 'tvMessage1'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'clickRefresh'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    refreshView = view;
    // A debouncing listener ignores further clicks until the main looper runs again, so one quick
    // double tap triggers one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefresh(p0);
      }
    });
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
    target.tvStartSing = Utils.findRequiredViewAsType(source, R.id.tv_start_sing, "field 'tvStartSing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'layoutRefresh' and method 'reConnect'");
    target.layoutRefresh = view;
    layoutRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reConnect();
      }
    });
  }

  @Override
  public void unbind() {
    BasePullRecyclerViewFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at once instead of touching
    // fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.ivStarIcon = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;
    target.tvRefresh = null;
    target.lytLoading = null;
    target.tvStartSing = null;
    target.layoutRefresh = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
    layoutRefreshView.setOnClickListener(null);
    layoutRefreshView = null;
  }
}
