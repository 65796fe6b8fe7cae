/*
 * Assigns the icon, the two message texts and the refresh area of an ErrorLoadingView from ids
 * found in a source view, and releases them on unbind. ButterKnife.bind in
 * ErrorLoadingView.initView reaches this class.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class ErrorLoadingView_ViewBinding implements Unbinder {
    private ErrorLoadingView target;

    public ErrorLoadingView_ViewBinding(ErrorLoadingView target) {
        // The view is used as its own search root.
        this(target, target);
    }

    public ErrorLoadingView_ViewBinding(ErrorLoadingView target, View source) {
        this.target = target;

        target.starIv = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'starIv'", ImageView.class);
        // tv_message_1 becomes the title text and tv_message_2 becomes the content text.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_message_1, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'contentTv'", TextView.class);
        target.refreshLay = Utils.findRequiredViewAsType(source, R.id.ll_nodata_refresh, "field 'refreshLay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ErrorLoadingView target = this.target;
        // Guards against a second unbind, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.starIv = null;
        target.titleTv = null;
        target.contentTv = null;
        target.refreshLay = null;
    }
}
