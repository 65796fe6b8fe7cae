package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * An alert from the app about the user's account or content.
 */
public final class AlertMessageContent extends MessageCell {
}
