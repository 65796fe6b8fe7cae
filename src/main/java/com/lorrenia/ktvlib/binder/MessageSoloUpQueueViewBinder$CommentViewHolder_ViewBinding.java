/*
 * Assigns the queue row holder's avatar, name and root view from the inflated row and releases
 * them on unbind.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

public class MessageSoloUpQueueViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageSoloUpQueueViewBinder.CommentViewHolder target;

    public MessageSoloUpQueueViewBinder$CommentViewHolder_ViewBinding(MessageSoloUpQueueViewBinder.CommentViewHolder target, View source) {
        this.target = target;

        // A missing id, or a typed view of another class, makes this lookup throw an
        // IllegalStateException naming the quoted field.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    }

    @Override
    public void unbind() {
        MessageSoloUpQueueViewBinder.CommentViewHolder target = this.target;
        // Nulling target before the fields makes any later unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civAvatar = null;
        target.tvName = null;
        target.rootView = null;
    }
}
