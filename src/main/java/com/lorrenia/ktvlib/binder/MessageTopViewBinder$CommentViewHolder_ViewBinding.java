/*
 * Binds the top item holder's rootLayout field to the root_view id as a ViewGroup, and clears it
 * on unbind. The lookup throws if that id is missing or is not a ViewGroup, and unbind throws if
 * called a second time.
 */
package com.lorrenia.ktvlib.binder;

import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class MessageTopViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageTopViewBinder.CommentViewHolder target;

  public MessageTopViewBinder$CommentViewHolder_ViewBinding(
      MessageTopViewBinder.CommentViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTopViewBinder.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
  }
}
