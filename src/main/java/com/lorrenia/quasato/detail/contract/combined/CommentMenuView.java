package com.lorrenia.quasato.detail.contract.combined;

/**
 * The menu of one comment or repost (reply, see, report, repost, delete).
 */
public interface CommentMenuView {
}
