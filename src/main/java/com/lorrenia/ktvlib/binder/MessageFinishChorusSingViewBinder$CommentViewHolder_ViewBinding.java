/*
 * Fills the finished-chorus chat row's holder with its name, message and root views, and clears
 * them later. The constructor looks up each view by id in source. unbind nulls the fields and may
 * run only once; a second call throws IllegalStateException.
 */
package com.lorrenia.ktvlib.binder;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class MessageFinishChorusSingViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageFinishChorusSingViewBinder.CommentViewHolder target;

  public MessageFinishChorusSingViewBinder$CommentViewHolder_ViewBinding(
      MessageFinishChorusSingViewBinder.CommentViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // The root is stored as a plain View, so it is looked up without a type check.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFinishChorusSingViewBinder.CommentViewHolder target = this.target;
    // A null holder means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMsg = null;
    target.rootView = null;
  }
}
