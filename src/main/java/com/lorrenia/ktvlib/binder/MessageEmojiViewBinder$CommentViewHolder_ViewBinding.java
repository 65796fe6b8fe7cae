/*
 * Fills the view fields of an emoji chat row's holder from a root view and later clears them. The
 * constructor looks up each view by resource id, checks it against the declared type, and stores
 * it on the holder. unbind nulls those same fields and drops the holder. unbind may run only once
 * per binding: a second call finds no holder and throws IllegalStateException.
 */
package com.lorrenia.ktvlib.binder;

import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class MessageEmojiViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private MessageEmojiViewBinder.CommentViewHolder target;

  public MessageEmojiViewBinder$CommentViewHolder_ViewBinding(
      MessageEmojiViewBinder.CommentViewHolder target, View source) {
    this.target = target;

    // If the id is not found in source or the view has the wrong type, the lookup fails with an
    // error that quotes the field description given here.
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", SVGAImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", BadgeAvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", LinearGradientTextView.class);
    // The userNameView field is filled from the R.id.user_level view.
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userNameView'", UserNameView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvCoOwner = Utils.findRequiredViewAsType(source, R.id.tv_co_owner, "field 'tvCoOwner'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_lead_singer, "field 'tvLeader'", TextView.class);
    target.ivNobleLabel = Utils.findRequiredViewAsType(source, R.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageEmojiViewBinder.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call fails at the
    // guard above.
    this.target = null;

    target.ivEmoji = null;
    target.rootView = null;
    target.civAvatar = null;
    target.tvName = null;
    target.userNameView = null;
    target.tvOwner = null;
    target.tvCoOwner = null;
    target.tvAdmin = null;
    target.tvLeader = null;
    target.ivNobleLabel = null;
  }
}
