package com.lorrenia.quasato.detail.contract.repost

/**
 * The list of a post's reposts. The presenter calls some members under its own names (the
 * default ones).
 */
interface RepostView {

    fun setHasMore(hasMore: Boolean)

    fun scrollToPosition(position: Int)

    fun showModels(models: List<*>)

    fun showEmpty()

    fun showNetError()

    fun showRepostModels(models: List<*>) = showModels(models)

    /**
     * A new repost went in at position: the list shows it.
     */
    fun notifyItemInserted(position: Int) = scrollToPosition(position)

    fun showNetworkError() = showNetError()
}
