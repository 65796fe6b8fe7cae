/*
 * Binds the give-up row holder's avatar, name and root fields to views found by id, and unbind
 * releases them. Each lookup fails, naming the quoted field, if its view is missing or has another
 * type.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

public class MessageGiveUpViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageGiveUpViewBinder.CommentViewHolder target;

  public MessageGiveUpViewBinder$CommentViewHolder_ViewBinding(MessageGiveUpViewBinder.CommentViewHolder target,
      View source) {
    this.target = target;

    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  public void unbind() {
    MessageGiveUpViewBinder.CommentViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvName = null;
    target.rootView = null;
  }
}
