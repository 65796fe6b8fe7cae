package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A system message of the app.
 */
public final class SystemMessageContent extends MessageCell {
}
