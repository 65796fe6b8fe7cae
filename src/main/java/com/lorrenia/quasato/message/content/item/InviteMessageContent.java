package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * An invitation to sing a collab or join a room.
 */
public final class InviteMessageContent extends MessageCell {
}
