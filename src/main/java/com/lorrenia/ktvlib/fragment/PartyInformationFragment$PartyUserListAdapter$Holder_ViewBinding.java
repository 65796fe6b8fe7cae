/*
 * Looks up each view of a viewer-list row by its id and stores it in the matching field of the row
 * holder, then clears those fields again on unbind. Utils.findRequiredView and
 * findRequiredViewAsType throw when an id is missing from the row layout or the view found has
 * another type, so a layout change that drops or retypes one of these ids fails as soon as a
 * holder is created.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class PartyInformationFragment$PartyUserListAdapter$Holder_ViewBinding implements Unbinder {
  private PartyInformationFragment.PartyUserListAdapter.Holder target;

  public PartyInformationFragment$PartyUserListAdapter$Holder_ViewBinding(
      PartyInformationFragment.PartyUserListAdapter.Holder target, View source) {
    // Kept so unbind can later null the fields of this same holder.
    this.target = target;

    target.ivNobleLabel = Utils
        .findRequiredViewAsType(source, R.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
    target.tvName = Utils
        .findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", LinearGradientTextView.class);
    target.civAvatar = Utils
        .findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", BadgeAvatarView.class);
    target.rootView = Utils
        .findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.tvOwner = Utils
        .findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvCoOwner = Utils
        .findRequiredViewAsType(source, R.id.tv_co_owner, "field 'tvCoOwner'", TextView.class);
    target.tvAdmin = Utils
        .findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvLeader = Utils
        .findRequiredViewAsType(source, R.id.tv_lead_singer, "field 'tvLeader'", TextView.class);
    target.userNameView = Utils
        .findRequiredViewAsType(source, R.id.csm_levels, "field 'userNameView'", UserNameView.class);
  }

  @Override
  public void unbind() {
    // Unbind works only once: the target reference is cleared before the fields are, so a second
    // call finds null and throws IllegalStateException rather than touching the holder again.
    PartyInformationFragment.PartyUserListAdapter.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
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
