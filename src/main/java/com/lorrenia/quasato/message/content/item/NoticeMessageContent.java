package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A notice from the app's team.
 */
public final class NoticeMessageContent extends MessageCell {
}
