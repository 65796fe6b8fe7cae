package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A comment on one of the user's recordings or posts.
 */
public final class CommentMessageContent extends MessageCell {
}
