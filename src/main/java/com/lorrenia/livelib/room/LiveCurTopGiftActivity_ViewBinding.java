/*
 * Connects LiveCurTopGiftActivity's view fields and two click handlers to its layout and undoes
 * that on unbind, implementing ButterKnife's Unbinder. The constructor finds each required view
 * under the given root, routes ll_nodata_refresh clicks to onRefresh and imb_backward clicks to
 * onViewClicked. unbind nulls the fields, removes both listeners and throws if it is called a
 * second time.
 */
package com.lorrenia.livelib.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class LiveCurTopGiftActivity_ViewBinding implements Unbinder {
  private LiveCurTopGiftActivity target;

  /**
   * Kept so unbind can remove the refresh click listener.
   */
  private View refreshView;

  private View backwardView;

  public LiveCurTopGiftActivity_ViewBinding(LiveCurTopGiftActivity target) {
    // The window's decor view is the lookup root, so setContentView must run first; the activity
    // binds straight after it.
    this(target, target.getWindow().getDecorView());
  }

  public LiveCurTopGiftActivity_ViewBinding(final LiveCurTopGiftActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, with the field name in the message, so a
    // layout change fails here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
    target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
    // This view is stored both as a field on the activity and here, because unbind clears its
    // listener after nulling the field.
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
    target.guideListTip = Utils.findRequiredViewAsType(source, R.id.live_guide_list_tip, "field 'guideListTip'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'mLoadingView'", STLoadingView.class);
    view = Utils.findRequiredView(source, R.id.imb_backward, "method 'onViewClicked'");
    backwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveCurTopGiftActivity target = this.target;
    // A second unbind throws, since target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleTv = null;
    target.lytError = null;
    target.tvMessage2 = null;
    target.mRefreshView = null;
    target.ivStar = null;
    target.guideListTip = null;
    target.mLoadingView = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
    backwardView.setOnClickListener(null);
    backwardView = null;
  }
}
