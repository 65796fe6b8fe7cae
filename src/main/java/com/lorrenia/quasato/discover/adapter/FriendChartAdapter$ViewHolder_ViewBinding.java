/*
 * Binds the badge avatar view and the title text of a FriendChartAdapter row to the holder, and
 * clears both on unbind, which may run only once.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.R;

public class FriendChartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendChartAdapter.ViewHolder target;

  public FriendChartAdapter$ViewHolder_ViewBinding(FriendChartAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'icon'", BadgeAvatarView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendChartAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}
