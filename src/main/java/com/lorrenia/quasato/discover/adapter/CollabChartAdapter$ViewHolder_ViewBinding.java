/*
 * Fills the six view fields of a CollabChartAdapter row holder by looking up their ids in the row
 * view, and empties them again on unbind. Construction comes first, and unbind may run only once
 * per instance.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;

public class CollabChartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollabChartAdapter.ViewHolder target;

  public CollabChartAdapter$ViewHolder_ViewBinding(CollabChartAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind can reach the holder. Unbind sets it to null, which also marks the
    // binding as spent.
    this.target = target;

    target.inviteHalo = Utils.findRequiredViewAsType(source, R.id.img_invite_halo, "field 'inviteHalo'", ImageView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.img_invite, "field 'invite'", AvatarView.class);
    target.avatarHalo = Utils.findRequiredViewAsType(source, R.id.img_avatar_halo, "field 'avatarHalo'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", AvatarView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.stagename = Utils.findRequiredViewAsType(source, R.id.txt_stagename, "field 'stagename'", TextView.class);
  }

  @Override
  public void unbind() {
    CollabChartAdapter.ViewHolder target = this.target;
    // A second unbind call fails here rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteHalo = null;
    target.invite = null;
    target.avatarHalo = null;
    target.avatar = null;
    target.title = null;
    target.stagename = null;
  }
}
