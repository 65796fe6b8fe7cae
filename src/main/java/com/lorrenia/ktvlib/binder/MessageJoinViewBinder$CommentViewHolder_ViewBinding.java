/*
 * Assigns the join row holder's avatar, name and root view fields by looking up each id under the
 * inflated row, and nulls them again on unbind so the holder no longer references those views.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

public class MessageJoinViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageJoinViewBinder.CommentViewHolder target;

    public MessageJoinViewBinder$CommentViewHolder_ViewBinding(MessageJoinViewBinder.CommentViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field if the id is absent
        // or the view has another type.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", LinearGradientTextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        MessageJoinViewBinder.CommentViewHolder target = this.target;
        // A second unbind fails here, because the first call nulls target before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civAvatar = null;
        target.tvName = null;
        target.rootView = null;
    }
}
