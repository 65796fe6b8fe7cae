package com.lorrenia.quasato.profile.contract

import com.lorrenia.framework.base.BasePresenter

/**
 * A tab of a user's profile: the presenter loads the tab's pages, the view shows them.
 */
interface ProfileContract {

    interface ProfileView {
        fun onLoadComplete(hasMore: Boolean)

        fun showEmpty()

        fun showError()

        /** datas is the whole list so far; totalNum the count the server gives for the tab. */
        fun displayItems(datas: List<Any>, totalNum: String, reset: Boolean)
    }

    interface ProfilePresenter : BasePresenter {
        fun refresh()

        fun loadMore()
    }
}
