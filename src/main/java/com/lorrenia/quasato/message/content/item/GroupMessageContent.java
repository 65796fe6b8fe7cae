package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A message about a group of recordings or users.
 */
public final class GroupMessageContent extends MessageCell {
}
