/*
 * Looks up each of the eight views of a room user row by its resource id and assigns it to the
 * matching UserBinder.ViewHolder field. The constructor performs all lookups, and unbind nulls
 * every field again. Each binding object supports exactly one unbind, because a second call finds
 * its target already cleared and throws.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class UserBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserBinder.ViewHolder target;

  public UserBinder$ViewHolder_ViewBinding(UserBinder.ViewHolder target, View source) {
    this.target = target;

    // Every lookup requires the view to exist with the given type, including the custom avatar,
    // gradient text and user-name views. A layout that lacks any of these ids therefore fails
    // while the binding is being constructed.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", BadgeAvatarView.class);
    target.admin = Utils.findRequiredViewAsType(source, R.id.txt_admin, "field 'admin'", TextView.class);
    target.mOwner = Utils.findRequiredViewAsType(source, R.id.txt_owner, "field 'mOwner'", TextView.class);
    target.coOwner = Utils.findRequiredViewAsType(source, R.id.txt_co_owner, "field 'coOwner'", TextView.class);
    target.broad = Utils.findRequiredViewAsType(source, R.id.txt_broad, "field 'broad'", TextView.class);
    target.stagename = Utils.findRequiredViewAsType(source, R.id.txt_stagename, "field 'stagename'", LinearGradientTextView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_levels, "field 'userNameView'", UserNameView.class);
    target.ivNobleLabel = Utils.findRequiredViewAsType(source, R.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserBinder.ViewHolder target = this.target;
    // Because target is nulled just below, it serves as the record of whether unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The roomUser field is not touched here; only the view fields bound in the constructor are
    // cleared.
    target.avatar = null;
    target.admin = null;
    target.mOwner = null;
    target.coOwner = null;
    target.broad = null;
    target.stagename = null;
    target.userNameView = null;
    target.ivNobleLabel = null;
  }
}
