/*
 * Connects the seven CommentViewHolder fields of the gift row to views found by id in the row, and
 * unbind sets them all back to null, once. Each lookup requires the view to exist with the given
 * type, and the quoted field name is used in the error raised when it does not.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class MessageGiftViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageGiftViewBinder.CommentViewHolder target;

  public MessageGiftViewBinder$CommentViewHolder_ViewBinding(MessageGiftViewBinder.CommentViewHolder target,
      View source) {
    this.target = target;

    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The field allSeatGift maps to the id tv_all_seat_gifts; the names differ, so search by id
    // when changing the layout.
    target.allSeatGift = Utils.findRequiredViewAsType(source, R.id.tv_all_seat_gifts, "field 'allSeatGift'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.commentGiftNormal = Utils.findRequiredViewAsType(source, R.id.comment_gift_normal_ll, "field 'commentGiftNormal'", LinearLayout.class);
    target.chatContent = Utils.findRequiredViewAsType(source, R.id.chat_txv_content, "field 'chatContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageGiftViewBinder.CommentViewHolder target = this.target;
    // Calling unbind twice throws, because target was nulled on the first call after every field
    // had been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvName = null;
    target.tvNum = null;
    target.allSeatGift = null;
    target.rootView = null;
    target.commentGiftNormal = null;
    target.chatContent = null;
  }
}
