/*
 * Looks up the upload row's message text view by id and stores it on the holder. unbind drops that
 * view and the target, after which further calls do nothing.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchAllUploadSection$ViewHolder_ViewBinding implements Unbinder {
  private SearchAllUploadSection.ViewHolder target;

  public SearchAllUploadSection$ViewHolder_ViewBinding(SearchAllUploadSection.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.tvMessage = null;
      target = null;
    }
  }
}
