/*
 * Attaches the name text, join button, root and flex container of a chorus queue row to
 * MessageChorusUpQueueViewBinder.CommentViewHolder, and clears them in unbind. rootView and
 * flexLayout are looked up as plain Views, so any view type in the layout fits them.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class MessageChorusUpQueueViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageChorusUpQueueViewBinder.CommentViewHolder holder;

    public MessageChorusUpQueueViewBinder$CommentViewHolder_ViewBinding(MessageChorusUpQueueViewBinder.CommentViewHolder target, View source) {
        this.holder = target;

        // ButterKnife throws during holder construction if any of the four ids is missing, or if
        // tv_name or bt_join is not a TextView.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.btJoin = Utils.findRequiredViewAsType(source, R.id.bt_join, "field 'btJoin'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.flexLayout = Utils.findRequiredView(source, R.id.flex_layout, "field 'flexLayout'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MessageChorusUpQueueViewBinder.CommentViewHolder target = this.holder;
        // unbind may run only once, and later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The holder is cleared before the fields, so the binding counts as released.
        this.holder = null;

        target.tvName = null;
        target.btJoin = null;
        target.rootView = null;
        target.flexLayout = null;
    }
}
