package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * Someone followed the user.
 */
public final class FollowMessageContent extends MessageCell {
}
