/*
 * Looks up the nine views shared by every CollabChartListAdapter row and stores them in the
 * holder: both avatars, the song name, both stage names, the play count text, the rank text and
 * icon, and the separator text. Unbind drops them all and may run just once. The first-row binding
 * extends this class and calls both of its methods.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class CollabChartListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollabChartListAdapter.ViewHolder target;

  public CollabChartListAdapter$ViewHolder_ViewBinding(CollabChartListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another type, so a
    // layout missing any of these views fails when the holder is created, not when it is bound.
    target.invite = Utils.findRequiredViewAsType(source, R.id.img_invite, "field 'invite'", AvatarView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", AvatarView.class);
    target.songname = Utils.findRequiredViewAsType(source, R.id.txt_songname, "field 'songname'", TextView.class);
    target.stageNameInvite = Utils.findRequiredViewAsType(source, R.id.txt_stagename_invite, "field 'stageNameInvite'", UserNameView.class);
    target.likenum = Utils.findRequiredViewAsType(source, R.id.txt_like_num, "field 'likenum'", TextView.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txtRank'", TextView.class);
    target.imageRank = Utils.findRequiredViewAsType(source, R.id.image_rank, "field 'imageRank'", ImageView.class);
    target.txtContact = Utils.findRequiredViewAsType(source, R.id.txt_contact, "field 'txtContact'", TextView.class);
    target.stageNameCollab = Utils.findRequiredViewAsType(source, R.id.txt_stagename_collab, "field 'stageNameCollab'", UserNameView.class);
  }

  @Override
  public void unbind() {
    CollabChartListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the check above.
    this.target = null;

    target.invite = null;
    target.avatar = null;
    target.songname = null;
    target.stageNameInvite = null;
    target.likenum = null;
    target.txtRank = null;
    target.imageRank = null;
    target.txtContact = null;
    target.stageNameCollab = null;
  }
}
