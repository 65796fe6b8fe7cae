/*
 * Finds the avatar, name and root views of a queue row by resource id and stores them in a
 * MessageDownQueueViewBinder.CommentViewHolder; unbind() nulls them again.
 */
package com.lorrenia.ktvlib.binder;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

public class MessageDownQueueViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageDownQueueViewBinder.CommentViewHolder target;

  public MessageDownQueueViewBinder$CommentViewHolder_ViewBinding(
      MessageDownQueueViewBinder.CommentViewHolder target, View source) {
    this.target = target;

    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The root is looked up as a plain View with no type check, matching the holder's View field.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDownQueueViewBinder.CommentViewHolder target = this.target;
    // A second unbind() call fails here, since the first one cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvName = null;
    target.rootView = null;
  }
}
