/*
 * Binds the best-artist header holder's single title text view from the source view. unbind clears
 * it and the target, making repeated calls harmless.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchBestArtistSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchBestArtistSection.HeaderViewHolder target;

  public SearchBestArtistSection$HeaderViewHolder_ViewBinding(
      SearchBestArtistSection.HeaderViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.mTvName = null;
      target = null;
    }
  }
}
