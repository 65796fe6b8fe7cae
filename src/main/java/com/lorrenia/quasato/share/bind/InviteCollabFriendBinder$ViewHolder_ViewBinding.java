/*
 * Connects the avatar, stage-name and invite-checkbox fields of a friend row holder to views in
 * its layout, and clears all three on unbind.
 */
package com.lorrenia.quasato.share.bind;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

public class InviteCollabFriendBinder$ViewHolder_ViewBinding implements Unbinder {
  private InviteCollabFriendBinder.ViewHolder target;

  public InviteCollabFriendBinder$ViewHolder_ViewBinding(InviteCollabFriendBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of a different type, so a bound holder has all
    // three views.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", CircleImageView.class);
    target.stagename = Utils.findRequiredViewAsType(source, R.id.txt_stagename, "field 'stagename'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.chk_invite, "field 'invite'", CheckBox.class);
  }

  @Override
  public void unbind() {
    InviteCollabFriendBinder.ViewHolder target = this.target;
    // Unbinding twice throws; the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.stagename = null;
    target.invite = null;
  }
}
