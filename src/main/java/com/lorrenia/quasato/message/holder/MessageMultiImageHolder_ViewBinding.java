/*
 * Binds the multi-image holder: after the base views, root must be a RelativeLayout and
 * gl_container a MessageImageGridLayout, because the holder's constructor reads root's padding and
 * sizes the grid as soon as binding returns.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.message.view.MessageImageGridLayout;

public class MessageMultiImageHolder_ViewBinding extends MessageEmptyHolder_ViewBinding {

    private MessageMultiImageHolder target;

    public MessageMultiImageHolder_ViewBinding(MessageMultiImageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
        target.mImageGridLayout = Utils.findRequiredViewAsType(source, R.id.gl_container, "field 'mImageGridLayout'", MessageImageGridLayout.class);
    }
}
