/*
 * Connects the annotated fields of KtvSearchSingerFragment to the views in its inflated layout and
 * to two dimension resources, and sends clicks on the retry view to reConnect; unbind later clears
 * the view references and the listener.
 */
package com.lorrenia.ktvlib.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class KtvSearchSingerFragment_ViewBinding implements Unbinder {
  private KtvSearchSingerFragment target;

  private View noDataRefreshView;

  /**
   * Each findRequired lookup throws when its id is missing from source, so the layout must contain
   * all seven ids used here.
   */
  public KtvSearchSingerFragment_ViewBinding(final KtvSearchSingerFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", XRecyclerView.class);
    target.resultEmptyView = Utils.findRequiredView(source, R.id.search_result_empty, "field 'resultEmptyView'");
    target.progressBar = Utils.findRequiredView(source, R.id.pb_loading, "field 'progressBar'");
    target.layoutEmpty = Utils.findRequiredView(source, R.id.ly_no_network, "field 'layoutEmpty'");
    target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_message_1, "field 'tvMessage1'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'reConnect'");
    // Kept so that unbind can remove the click listener.
    noDataRefreshView = view;
    // A DebouncingOnClickListener drops a click that follows another too closely, so a burst of
    // taps starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reConnect();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each dimension is turned into a whole number of pixels once, at bind time.
    target.mNoContentHeight = res.getDimensionPixelSize(R.dimen.margin_normal_138);
    target.mSectionHeaderHeight = res.getDimensionPixelSize(R.dimen.margin_normal_36);
  }

  @Override
  public void unbind() {
    KtvSearchSingerFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the two dimension fields keep their values. The
    // fragment's null checks on resultEmptyView, layoutEmpty and listView then skip the gone
    // views.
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
