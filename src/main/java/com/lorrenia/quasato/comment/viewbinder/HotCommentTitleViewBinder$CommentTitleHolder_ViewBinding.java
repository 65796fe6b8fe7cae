/*
 * Binds the single count view of HotCommentTitleViewBinder.CommentTitleHolder by id and releases
 * it in unbind.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class HotCommentTitleViewBinder$CommentTitleHolder_ViewBinding implements Unbinder {
    private HotCommentTitleViewBinder.CommentTitleHolder target;

    public HotCommentTitleViewBinder$CommentTitleHolder_ViewBinding(HotCommentTitleViewBinder.CommentTitleHolder target, View source) {
        this.target = target;
        // Fails immediately, naming tvNum, if the hot-title layout lacks this id or holds another
        // view type.
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num_item_play_detail_hot_comment_title, "field 'tvNum'", TextView.class);
    }

    public void unbind() {
        HotCommentTitleViewBinder.CommentTitleHolder target = this.target;
        assert target != null: "Bindings already cleared.";
        // A second unbind finds a null target and trips the assert when assertions are on.
        this.target = null;
        target.tvNum = null;
    }
}
