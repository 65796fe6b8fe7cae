/*
 * Binds the multi-gift holder: the multi-image binding sets root, grid, avatar and content first,
 * then gift_container is looked up as a MessageGiftGridLayout, and binding fails if it is absent.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

public class MessageMultiGiftHolder_ViewBinding extends MessageMultiImageHolder_ViewBinding {

    private MessageMultiGiftHolder target;

    public MessageMultiGiftHolder_ViewBinding(MessageMultiGiftHolder target, View source) {
        super(target, source);

        this.target = target;

        target.messageGiftContainer = Utils.findRequiredViewAsType(source, R.id.gift_container, "field 'messageGiftContainer'", MessageGiftGridLayout.class);
    }
}
