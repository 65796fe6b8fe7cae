package com.lorrenia.quasato.detail.ui.combined

/**
 * The comment list of a post in the stand video page's sheet: the same list as the post page's.
 */
typealias CombinedCommentFragment = CommentListFragment
