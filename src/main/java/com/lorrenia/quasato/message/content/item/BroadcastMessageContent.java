package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A broadcast to everyone in a room the user was in.
 */
public final class BroadcastMessageContent extends MessageCell {
}
