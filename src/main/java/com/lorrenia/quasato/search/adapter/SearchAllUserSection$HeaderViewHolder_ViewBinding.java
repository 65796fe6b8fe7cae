/*
 * Gives the user section header holder its title and "more" text views, looked up by id in the
 * source view. unbind nulls both fields and the target, so a second unbind call is a no-op.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchAllUserSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchAllUserSection.HeaderViewHolder target;

  public SearchAllUserSection$HeaderViewHolder_ViewBinding(
      SearchAllUserSection.HeaderViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.mTvName = null;
      target.mTvMore = null;
      target = null;
    }
  }
}
