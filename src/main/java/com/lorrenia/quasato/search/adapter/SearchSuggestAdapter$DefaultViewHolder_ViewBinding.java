/*
 * Binds the default suggestion row's single text view. The constructor looks up tv_name in the
 * source view and stores it in the holder's mTvName, failing if it is missing. unbind clears it
 * and throws if it is called a second time.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchSuggestAdapter$DefaultViewHolder_ViewBinding implements Unbinder {
  private SearchSuggestAdapter.DefaultViewHolder target;

  public SearchSuggestAdapter$DefaultViewHolder_ViewBinding(
      SearchSuggestAdapter.DefaultViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSuggestAdapter.DefaultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
