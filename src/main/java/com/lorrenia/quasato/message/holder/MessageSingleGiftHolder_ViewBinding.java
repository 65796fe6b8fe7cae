/*
 * Binds the single-gift holder: the image binding sets cover, avatar and content first, then
 * gift_container is looked up as a MessageGiftGridLayout, and binding fails if it is absent.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

public class MessageSingleGiftHolder_ViewBinding extends MessageImageHolder_ViewBinding {

    private MessageSingleGiftHolder target;

    public MessageSingleGiftHolder_ViewBinding(MessageSingleGiftHolder target, View source) {
        super(target, source);

        this.target = target;

        target.messageGiftContainer = Utils.findRequiredViewAsType(source, R.id.gift_container, "field 'messageGiftContainer'", MessageGiftGridLayout.class);
    }
}
