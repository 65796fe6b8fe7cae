package com.lorrenia.quasato.detail.contract.combined

/**
 * The repost list's presenter, as the combined post page names it.
 */
typealias RepostPresenter = com.lorrenia.quasato.detail.contract.repost.RepostPresenter

typealias RepostView = com.lorrenia.quasato.detail.contract.repost.RepostView
