package com.lorrenia.quasato.message.content.item;

import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * One of the user's recordings moved in a ranking.
 */
public final class RankMessageContent extends MessageCell {
}
