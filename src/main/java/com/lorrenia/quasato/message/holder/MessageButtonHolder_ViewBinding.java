/*
 * Binds the button holder: the parent binding fills avatar and content first, then
 * item_message_text_view is looked up as a TextView, and binding fails if it is absent or of
 * another type.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class MessageButtonHolder_ViewBinding extends MessageEmptyHolder_ViewBinding {

    private MessageButtonHolder target;

    public MessageButtonHolder_ViewBinding(MessageButtonHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvButton = Utils.findRequiredViewAsType(source, R.id.item_message_text_view, "field 'tvButton'", TextView.class);
    }
}
