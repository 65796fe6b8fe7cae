package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * One user did something to the user's content; their name comes first.
 */
public final class SingleUserMessageContent extends MessageCell {
}
