/*
 * Binds PartyRankBaseFragment's view fields to their layout ids and routes clicks on the no-data
 * refresh area and the reason icon to onRefresh() and clickReason(). unbind() reverses this once,
 * clearing the fields first and then the listeners.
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
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class PartyRankBaseFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; it is null after unbind(), which makes a repeated unbind() throw.
   */
  private PartyRankBaseFragment target;

  /**
   * The clickable views are kept separately so their listeners can be removed after the fragment's
   * fields are nulled.
   */
  private View refreshView;
  private View reasonView;

  public PartyRankBaseFragment_ViewBinding(final PartyRankBaseFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", TypeRecyclerView.class);
    target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
    View view;
    // The refresh area is both a field and a click target, so one lookup serves both; it needs no
    // cast because the field is a plain View.
    view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mRefreshView' and method 'onRefresh'");
    target.mRefreshView = view;
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefresh(p0);
      }
    });
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'mLoadingView'", STLoadingView.class);
    // castView() checks that the view is an ImageView and reports the field name on a mismatch.
    view = Utils.findRequiredView(source, R.id.rank_reason_iv, "field 'ivReason' and method 'clickReason'");
    target.ivReason = Utils.castView(view, R.id.rank_reason_iv, "field 'ivReason'", ImageView.class);
    reasonView = view;
    // clickReason() takes no argument, so the clicked view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReason();
      }
    });
  }

  @Override
  public void unbind() {
    PartyRankBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.lytError = null;
    target.tvMessage2 = null;
    target.mRefreshView = null;
    target.ivStar = null;
    target.mLoadingView = null;
    target.ivReason = null;

    // Removing the listeners lets the views drop their reference to the fragment.
    refreshView.setOnClickListener(null);
    refreshView = null;
    reasonView.setOnClickListener(null);
    reasonView = null;
  }
}
