/*
 * Binds the single-image holder: the parent binding sets the base views first, then
 * item_message_cover is looked up as an ImageView, and binding fails if it is absent.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class MessageImageHolder_ViewBinding extends MessageEmptyHolder_ViewBinding {

    private MessageImageHolder target;

    public MessageImageHolder_ViewBinding(MessageImageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.coverImg = Utils.findRequiredViewAsType(source, R.id.item_message_cover, "field 'coverImg'", ImageView.class);
    }
}
