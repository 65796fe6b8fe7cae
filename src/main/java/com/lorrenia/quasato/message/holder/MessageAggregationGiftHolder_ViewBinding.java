/*
 * Binds the aggregated gift holder's views: the parent binding runs first and fills the avatar,
 * content and button fields, then this one looks up gift_container and fails if it is missing or
 * is not a MessageGiftGridLayout.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

public class MessageAggregationGiftHolder_ViewBinding extends MessageButtonHolder_ViewBinding {

    private MessageAggregationGiftHolder target;

    public MessageAggregationGiftHolder_ViewBinding(MessageAggregationGiftHolder target, View source) {
        super(target, source);

        this.target = target;

        target.messageGiftGridLayout = Utils.findRequiredViewAsType(source, R.id.gift_container, "field 'messageGiftGridLayout'", MessageGiftGridLayout.class);
    }
}
