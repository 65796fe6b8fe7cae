/*
 * Binds the six required views of LiveVideoCallAudienceFragment's layout directly to its fields,
 * with no click handlers attached. unbind clears those fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.lorrenia.livelib.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class LiveVideoCallAudienceFragment_ViewBinding implements Unbinder {
  private LiveVideoCallAudienceFragment target;

  public LiveVideoCallAudienceFragment_ViewBinding(LiveVideoCallAudienceFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
    // The refresh area is bound to a field, but unlike the rank fragment's binding it gets no
    // click listener.
    target.mRefreshView = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mRefreshView'");
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'mLoadingView'", STLoadingView.class);
  }

  @Override
  public void unbind() {
    LiveVideoCallAudienceFragment target = this.target;
    // target is null after the first unbind, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.lytError = null;
    target.tvMessage2 = null;
    target.mRefreshView = null;
    target.ivStar = null;
    target.mLoadingView = null;
  }
}
