/*
 * Attaches the avatar image, comment text and root container of an announcement row to
 * MessageAnnouncementViewBinder.CommentViewHolder, and releases them in unbind. rootView is looked
 * up as a plain View with no type cast, so any view type in the layout fits it.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

public class MessageAnnouncementViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageAnnouncementViewBinder.CommentViewHolder holder;

    public MessageAnnouncementViewBinder$CommentViewHolder_ViewBinding(MessageAnnouncementViewBinder.CommentViewHolder target, View source) {
        this.holder = target;

        // Each of the three ids must be in the row layout. A missing id, or a civ_avatar that is
        // not a CircleImageView, makes ButterKnife throw while the holder is being built.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MessageAnnouncementViewBinder.CommentViewHolder target = this.holder;
        // Calling unbind twice throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;

        target.civAvatar = null;
        target.tvComment = null;
        target.rootView = null;
    }
}
