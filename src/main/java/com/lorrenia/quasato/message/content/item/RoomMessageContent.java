package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A message about a party room.
 */
public final class RoomMessageContent extends MessageCell {
}
