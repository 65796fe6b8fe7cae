/*
 * Wires the task-gift holder's message text and root fields to their views in an inflated row, and
 * clears them again. Each lookup throws if its id is absent from the source view. unbind empties
 * the target reference before nulling the fields, so calling it twice raises an
 * IllegalStateException.
 */
package com.lorrenia.ktvlib.binder;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class MessageTaskGiftViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageTaskGiftViewBinder.CommentViewHolder target;

  public MessageTaskGiftViewBinder$CommentViewHolder_ViewBinding(
      MessageTaskGiftViewBinder.CommentViewHolder target, View source) {
    this.target = target;

    target.tvGiftMsg = Utils.findRequiredViewAsType(source, R.id.party_task_tv_gift_msg, "field 'tvGiftMsg'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTaskGiftViewBinder.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGiftMsg = null;
    target.rootView = null;
  }
}
