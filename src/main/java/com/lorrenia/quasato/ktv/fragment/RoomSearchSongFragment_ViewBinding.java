/*
 * Connects RoomSearchSongFragment's annotated fields and its click handler to the inflated layout
 * when ButterKnife.bind(this, view) runs in onViewCreated. The constructor looks up each required
 * view by id, wires the refresh button to reConnect, and reads the two dimensions as pixel sizes.
 * unbind clears the view fields and the click listener.
 */
package com.lorrenia.quasato.ktv.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class RoomSearchSongFragment_ViewBinding implements Unbinder {
  private RoomSearchSongFragment target;

  private View noDataRefreshView;

  public RoomSearchSongFragment_ViewBinding(final RoomSearchSongFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", XRecyclerView.class);
    target.resultEmptyView = Utils.findRequiredView(source, R.id.search_result_empty, "field 'resultEmptyView'");
    target.progressBar = Utils.findRequiredView(source, R.id.pb_loading, "field 'progressBar'");
    target.layoutEmpty = Utils.findRequiredView(source, R.id.ly_no_network, "field 'layoutEmpty'");
    target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_message_1, "field 'tvMessage1'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'reConnect'");
    noDataRefreshView = view;
    // The debouncing listener lets a burst of rapid taps call reConnect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reConnect();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels; unbind leaves these two ints
    // in place.
    target.mNoContentHeight = res.getDimensionPixelSize(R.dimen.margin_normal_138);
    target.mSectionHeaderHeight = res.getDimensionPixelSize(R.dimen.margin_normal_36);
  }

  @Override
  public void unbind() {
    RoomSearchSongFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.resultEmptyView = null;
    target.progressBar = null;
    target.layoutEmpty = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;

    noDataRefreshView.setOnClickListener(null);
    noDataRefreshView = null;
  }
}
