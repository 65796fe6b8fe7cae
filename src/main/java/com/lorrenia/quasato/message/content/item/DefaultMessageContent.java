package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A message of a kind this version does not know: its words as the server wrote them.
 */
public final class DefaultMessageContent extends MessageCell {
}
