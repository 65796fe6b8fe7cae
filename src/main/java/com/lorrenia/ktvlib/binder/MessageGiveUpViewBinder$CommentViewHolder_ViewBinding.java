package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

/**
 * The layout must contain civ_avatar as a CircleImageView, plus tv_name and root_view.
 */
public class MessageGiveUpViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageGiveUpViewBinder.CommentViewHolder target;

  public MessageGiveUpViewBinder$CommentViewHolder_ViewBinding(MessageGiveUpViewBinder.CommentViewHolder target,
      View source) {
    this.target = target;

    target.civAvatar = b_2.a(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = b_2.a(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rootView = b_2.a(source, R.id.root_view, "field 'rootView'");
  }
}
