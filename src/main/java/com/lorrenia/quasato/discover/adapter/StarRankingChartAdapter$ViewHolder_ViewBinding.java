/*
 * Attaches the img_icon avatar view and the txt_title text view of a user row to a
 * StarRankingChartAdapter.ViewHolder and later detaches them. Each lookup fails if its id is
 * missing or the view has another type.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.R;

public class StarRankingChartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StarRankingChartAdapter.ViewHolder target;

  public StarRankingChartAdapter$ViewHolder_ViewBinding(StarRankingChartAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'icon'", BadgeAvatarView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    StarRankingChartAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are nulled so the holder drops its references to the row's views.
    target.icon = null;
    target.title = null;
  }
}
