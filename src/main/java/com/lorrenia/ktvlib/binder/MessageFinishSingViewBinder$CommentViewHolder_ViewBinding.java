/*
 * Connects the three CommentViewHolder fields of the finish-sing row to views found by id in the
 * row. The constructor does each lookup, and unbind drops the references again and refuses to run
 * a second time.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class MessageFinishSingViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageFinishSingViewBinder.CommentViewHolder target;

  public MessageFinishSingViewBinder$CommentViewHolder_ViewBinding(MessageFinishSingViewBinder.CommentViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  public void unbind() {
    MessageFinishSingViewBinder.CommentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMsg = null;
    target.rootView = null;
  }
}
