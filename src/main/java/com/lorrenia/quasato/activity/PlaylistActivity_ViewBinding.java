/*
 * Binds PlaylistActivity's annotated fields and click methods to views found under a root view;
 * Utils.findRequiredView fails when an id is missing. The one-argument constructor uses the
 * window's decor view as the root. Debounced click listeners call back, search and reConnect on
 * the activity. The three clicked views are kept so unbind can remove their listeners after it
 * nulls the activity's fields, and a second unbind throws.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class PlaylistActivity_ViewBinding implements Unbinder {
  private PlaylistActivity target;

  /**
   * Kept only so unbind can detach the click listener; the same view is also stored in
   * playlistBackIv.
   */
  private View backView;

  private View searchView;

  private View refreshView;

  public PlaylistActivity_ViewBinding(PlaylistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaylistActivity_ViewBinding(final PlaylistActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing-view error says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'playlistBackIv' and method 'back'");
    target.playlistBackIv = Utils.castView(view, R.id.back_iv, "field 'playlistBackIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'playlistSearchIv' and method 'search'");
    target.playlistSearchIv = Utils.castView(view, R.id.search_iv, "field 'playlistSearchIv'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.customPullRecycleView = Utils.findRequiredViewAsType(source, R.id.playlistPullRecycleView, "field 'customPullRecycleView'", XRecyclerView.class);
    // Bound as a plain View with no cast, matching the field's View type.
    target.emptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'emptyView'");
    target.ivStarIcon = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStarIcon'", ImageView.class);
    // Only the click is bound for this id; no field on the activity holds the view.
    view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'reConnect'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reConnect();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching listeners that
    // were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playlistBackIv = null;
    target.playlistSearchIv = null;
    target.titleTv = null;
    target.customPullRecycleView = null;
    target.emptyView = null;
    target.ivStarIcon = null;

    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
