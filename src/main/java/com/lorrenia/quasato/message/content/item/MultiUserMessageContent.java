package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * Several users did the same thing (liked, followed); their names come first.
 */
public final class MultiUserMessageContent extends MessageCell {
}
