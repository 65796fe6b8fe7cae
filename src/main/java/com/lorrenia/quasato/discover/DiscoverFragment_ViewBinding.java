/*
 * Connects the fragment's view fields to the inflated layout: the constructor finds each view by
 * id inside the source view and assigns it, failing with a message naming the field when a
 * required view is missing. unbind clears the target and every field it set, and throws if called
 * a second time.
 */
package com.lorrenia.quasato.discover;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.ivDiscoverFinish = Utils.findRequiredViewAsType(source, R.id.iv_discover_finish, "field 'ivDiscoverFinish'", ImageButton.class);
    target.mImbSearch = Utils.findRequiredViewAsType(source, R.id.imb_search, "field 'mImbSearch'", ImageButton.class);
    target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
    target.mLytLoading = Utils.findRequiredView(source, R.id.lyt_loading, "field 'mLytLoading'");
    target.mLytReload = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mLytReload'");
    target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDiscoverFinish = null;
    target.mImbSearch = null;
    target.mLytError = null;
    target.mLytLoading = null;
    target.mLytReload = null;
    target.mRccList = null;
  }
}
