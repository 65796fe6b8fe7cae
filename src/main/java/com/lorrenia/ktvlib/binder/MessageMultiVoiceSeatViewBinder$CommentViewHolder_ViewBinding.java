/*
 * Assigns the seat message holder's name text and root view from the inflated row and clears both
 * on unbind; this holder has no avatar field.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class MessageMultiVoiceSeatViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageMultiVoiceSeatViewBinder.CommentViewHolder target;

    public MessageMultiVoiceSeatViewBinder$CommentViewHolder_ViewBinding(MessageMultiVoiceSeatViewBinder.CommentViewHolder target, View source) {
        this.target = target;

        // An id missing from the row raises an IllegalStateException naming the quoted field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    }

    @Override
    public void unbind() {
        MessageMultiVoiceSeatViewBinder.CommentViewHolder target = this.target;
        // A repeated unbind fails here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.rootView = null;
    }
}
