/*
 * Fills the best-artist row holder with its avatar, name and type views, each looked up by id and
 * cast to the expected class. unbind clears all three fields and the target reference.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class SearchBestArtistSection$ViewHolderDefault_ViewBinding implements Unbinder {
  private SearchBestArtistSection.ViewHolderDefault target;

  public SearchBestArtistSection$ViewHolderDefault_ViewBinding(
      SearchBestArtistSection.ViewHolderDefault target, View source) {
    this.target = target;

    // The lookup throws if the view with this id is missing or is not an AvatarView; the two lines
    // after it behave the same way for UserNameView and TextView.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", UserNameView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.ivIcon = null;
      target.tvName = null;
      target.tvType = null;
      target = null;
    }
  }
}
