package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * A message about an activity of the app the user takes part in.
 */
public final class ActivityMessageContent extends MessageCell {
}
