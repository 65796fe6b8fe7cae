package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A promotion of the app (an event, an offer).
 */
public final class PromoMessageContent extends MessageCell {
}
