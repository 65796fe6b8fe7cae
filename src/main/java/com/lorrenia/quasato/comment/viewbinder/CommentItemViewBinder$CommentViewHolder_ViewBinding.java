/*
 * Wires a CommentItemViewBinder.CommentViewHolder to its views. The constructor looks up each id
 * in the row view and stores the view in the matching holder field, and unbind later clears those
 * fields. The holder's constructor runs this through ButterKnife.bind, so the binding must finish
 * before any listener or bind code touches the fields.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.comment.ReadMoreTextView;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.view.animView.HeartView;

public class CommentItemViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private CommentItemViewBinder.CommentViewHolder target;

    public CommentItemViewBinder$CommentViewHolder_ViewBinding(CommentItemViewBinder.CommentViewHolder target, View source) {
        this.target = target;
        // Each lookup fails at once, quoting the field name, if the layout lacks the id or the
        // view has another type, so a renamed id shows up when the row is built rather than later
        // as a null.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.item_comment_list_normal_civ_avatar, "field 'civAvatar'", BadgeAvatarView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", HeartView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", UserNameView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", ReadMoreTextView.class);
        target.lytTimeRoot = Utils.findRequiredViewAsType(source, R.id.lyt_time_root, "field 'lytTimeRoot'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.tvResendTip = Utils.findRequiredViewAsType(source, R.id.tv_resend_tip, "field 'tvResendTip'", TextView.class);
    }

    public void unbind() {
        CommentItemViewBinder.CommentViewHolder target = this.target;
        assert target != null: "Bindings already cleared.";
        // The target is dropped first, so a second call hits the assert when assertions are on;
        // the fields are then nulled so the holder no longer keeps the views.
        this.target = null;
        target.civAvatar = null;
        target.ivLike = null;
        target.tvName = null;
        target.tvComment = null;
        target.lytTimeRoot = null;
        target.tvTime = null;
        target.tvLikeNum = null;
        target.tvReply = null;
        target.tvResendTip = null;
    }
}
