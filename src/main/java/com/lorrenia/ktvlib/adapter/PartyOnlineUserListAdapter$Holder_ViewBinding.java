/*
 * Connects the views of one online-user row to PartyOnlineUserListAdapter.Holder. The constructor
 * looks up nine required views by id and stores them in the holder's fields, and unbind sets those
 * fields back to null. unbind is single-use: it clears its target reference, so any later call
 * throws IllegalStateException.
 */
package com.lorrenia.ktvlib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class PartyOnlineUserListAdapter$Holder_ViewBinding implements Unbinder {
  private PartyOnlineUserListAdapter.Holder target;

  /**
   * Each lookup fails if the id is absent or the view has the wrong class, and the quoted field
   * name is used in that failure. The row layout must therefore define all nine ids with these
   * types.
   */
  public PartyOnlineUserListAdapter$Holder_ViewBinding(PartyOnlineUserListAdapter.Holder target, View source) {
    this.target = target;
    target.ivNobleLabel = Utils.findRequiredViewAsType(source, R.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", LinearGradientTextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", BadgeAvatarView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvCoOwner = Utils.findRequiredViewAsType(source, R.id.tv_co_owner, "field 'tvCoOwner'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_lead_singer, "field 'tvLeader'", TextView.class);
    // The user name view is looked up under the levels id.
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.csm_levels, "field 'userNameView'", UserNameView.class);
  }

  public void unbind() {
    PartyOnlineUserListAdapter.Holder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first means a repeated unbind sees null and throws.
      this.target = null;
      target.ivNobleLabel = null;
      target.tvName = null;
      target.civAvatar = null;
      target.rootView = null;
      target.tvOwner = null;
      target.tvCoOwner = null;
      target.tvAdmin = null;
      target.tvLeader = null;
      target.userNameView = null;
    }
  }
}
