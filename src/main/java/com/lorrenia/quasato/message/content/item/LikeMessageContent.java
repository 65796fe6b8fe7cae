package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * Someone liked one of the user's recordings or posts.
 */
public final class LikeMessageContent extends MessageCell {
}
