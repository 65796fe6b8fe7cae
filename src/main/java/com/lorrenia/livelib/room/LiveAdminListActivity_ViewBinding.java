/*
 * Binds LiveAdminListActivity's ten view fields to views found under a source view, and wires the
 * refresh area and back button to onRefresh and onQuit through debouncing listeners.
 * ll_nodata_refresh is both a field and a click target, so the same view goes into mRefreshView
 * and viewRefresh. unbind nulls all ten fields and removes both listeners; a second call throws
 * IllegalStateException.
 */
package com.lorrenia.livelib.room;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class LiveAdminListActivity_ViewBinding implements Unbinder {
  private LiveAdminListActivity target;

  /**
   * Held apart from the activity's field so unbind can still remove its listener after that field
   * is nulled.
   */
  private View viewRefresh;

  private View viewBackward;

  public LiveAdminListActivity_ViewBinding(LiveAdminListActivity target) {
    // The decor view as root lets ids be found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public LiveAdminListActivity_ViewBinding(final LiveAdminListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    // Fields typed as plain View use findRequiredView, which needs no type check or cast.
    target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
    // Same id that showErrorCode looks up inside lytError.
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
    // The description names both the field and the method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mRefreshView' and method 'onRefresh'");
    target.mRefreshView = view;
    viewRefresh = view;
    // A tap on the refresh area calls onRefresh, which asks the presenter to load the admins
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefresh(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'mLoadingView'", STLoadingView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
    target.mDeleteHintTv = Utils.findRequiredViewAsType(source, R.id.tv_delete_hint, "field 'mDeleteHintTv'", TextView.class);
    target.mTvAdminCount = Utils.findRequiredViewAsType(source, R.id.tv_admin_count, "field 'mTvAdminCount'", TextView.class);
    target.mLytAdminContent = Utils.findRequiredView(source, R.id.admin_content_container, "field 'mLytAdminContent'");
    target.labLayout = Utils.findRequiredView(source, R.id.layout_lab, "field 'labLayout'");
    view = Utils.findRequiredView(source, R.id.imb_backward, "method 'onQuit'");
    viewBackward = view;
    // Debounced like the refresh area, so quick repeated taps call onQuit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveAdminListActivity target = this.target;
    // target also serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.lytError = null;
    target.tvMessage2 = null;
    target.mRefreshView = null;
    target.mLoadingView = null;
    target.titleTv = null;
    target.mDeleteHintTv = null;
    target.mTvAdminCount = null;
    target.mLytAdminContent = null;
    target.labLayout = null;

    // The listeners are removed through the saved references because the activity's fields were
    // already nulled above.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewBackward.setOnClickListener(null);
    viewBackward = null;
  }
}
