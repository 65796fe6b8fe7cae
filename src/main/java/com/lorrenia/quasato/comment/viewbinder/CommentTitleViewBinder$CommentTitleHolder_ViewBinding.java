/*
 * Connects CommentTitleViewBinder.CommentTitleHolder to its title view and its no-comment hint
 * view when constructed, and clears both in unbind.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class CommentTitleViewBinder$CommentTitleHolder_ViewBinding implements Unbinder {
    private CommentTitleViewBinder.CommentTitleHolder target;

    public CommentTitleViewBinder$CommentTitleHolder_ViewBinding(CommentTitleViewBinder.CommentTitleHolder target, View source) {
        this.target = target;
        // A missing id or a wrong view type fails here, quoting the field name.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.item_play_title_name, "field 'tvTitleName'", TextView.class);
        target.tvNoCommentHint = Utils.findRequiredViewAsType(source, R.id.item_play_no_comment_hint, "field 'tvNoCommentHint'", TextView.class);
    }

    public void unbind() {
        CommentTitleViewBinder.CommentTitleHolder target = this.target;
        assert target != null: "Bindings already cleared.";
        // Clearing the target first makes a repeated unbind trip the assert when assertions are
        // enabled.
        this.target = null;
        target.tvTitleName = null;
        target.tvNoCommentHint = null;
    }
}
