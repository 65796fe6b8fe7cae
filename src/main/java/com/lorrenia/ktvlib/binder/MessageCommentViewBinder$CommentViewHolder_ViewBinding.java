/*
 * Finds each view of a comment row by resource id in the source view and stores it, cast to the
 * expected type, in the matching field of a MessageCommentViewBinder.CommentViewHolder. unbind()
 * later sets the same eleven fields back to null. Lookups go through Butter Knife's
 * Utils.findRequiredViewAsType, which fails with an error naming the field if the view is missing
 * or has another type.
 */
package com.lorrenia.ktvlib.binder;

import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.comment.ReadMoreTextView;
import com.lorrenia.quasato.user.view.UserNameView;

public class MessageCommentViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it stays set until unbind() runs, and null afterwards marks
   * the bindings as cleared.
   */
  private MessageCommentViewBinder.CommentViewHolder target;

  /**
   * Expects a row inflated from a layout that contains every id used below; the first lookup that
   * finds nothing stops the constructor.
   */
  public MessageCommentViewBinder$CommentViewHolder_ViewBinding(
      MessageCommentViewBinder.CommentViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", BadgeAvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", LinearGradientTextView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userNameView'", UserNameView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", ReadMoreTextView.class);
    target.tvGuardianComment = Utils.findRequiredViewAsType(source, R.id.tv_guardian_comment, "field 'tvGuardianComment'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvCoOwner = Utils.findRequiredViewAsType(source, R.id.tv_co_owner, "field 'tvCoOwner'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_lead_singer, "field 'tvLeader'", TextView.class);
    target.ivNobleLabel = Utils.findRequiredViewAsType(source, R.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentViewBinder.CommentViewHolder target = this.target;
    // A second unbind() call fails here, because the first call has already nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference before clearing the fields, so the holder is not kept alive by this
    // object once unbind() returns.
    this.target = null;

    target.rootView = null;
    target.civAvatar = null;
    target.tvName = null;
    target.userNameView = null;
    target.tvComment = null;
    target.tvGuardianComment = null;
    target.tvOwner = null;
    target.tvCoOwner = null;
    target.tvAdmin = null;
    target.tvLeader = null;
    target.ivNobleLabel = null;
  }
}
