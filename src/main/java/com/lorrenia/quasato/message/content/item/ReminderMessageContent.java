package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A reminder of something the user started (a collab to finish, a draft).
 */
public final class ReminderMessageContent extends MessageCell {
}
