package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A message of words only.
 */
public final class PlainMessageContent extends MessageCell {
}
