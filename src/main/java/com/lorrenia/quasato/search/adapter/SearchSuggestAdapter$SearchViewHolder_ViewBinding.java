/*
 * Binds a suggestion row's icon and name views. The constructor finds iv_icon and tv_name in the
 * source view and assigns them to the holder; a missing or wrongly typed view stops binding with
 * an exception. unbind nulls both fields and the holder reference, so a second call throws.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchSuggestAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchSuggestAdapter.SearchViewHolder target;

  public SearchSuggestAdapter$SearchViewHolder_ViewBinding(SearchSuggestAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSuggestAdapter.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
  }
}
