/*
 * Connects the comment holder's avatar, name and root fields to views inside an inflated row, and
 * releases them again. The constructor looks up each id under the source view.
 * Utils.findRequiredView throws if a required id is missing, so the layout must contain all three
 * views. unbind clears the target reference before nulling the fields, so a second call throws
 * instead of running twice.
 */
package com.lorrenia.ktvlib.binder;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

public class MessageStartSingViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageStartSingViewBinder.CommentViewHolder target;

  public MessageStartSingViewBinder$CommentViewHolder_ViewBinding(
      MessageStartSingViewBinder.CommentViewHolder target, View source) {
    this.target = target;

    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageStartSingViewBinder.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvName = null;
    target.rootView = null;
  }
}
