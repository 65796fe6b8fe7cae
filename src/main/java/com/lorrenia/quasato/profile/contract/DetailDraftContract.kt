package com.lorrenia.quasato.profile.contract

import com.lorrenia.framework.base.BasePresenter

/**
 * The drafts page: the presenter gathers the user's unpublished recordings and post drafts, the
 * view shows them.
 */
interface DetailDraftContract {

    interface View {
        /** Redraws the row at this index of the list (its status changed). */
        fun refreshItem(position: Int)

        fun onLoadMore(isDataEmpty: Boolean)

        fun showEmpty()

        fun showError()

        fun showItems(datas: List<Any>, totalNum: String, checkAppend: Boolean)
    }

    interface Presenter : BasePresenter {
        fun refresh()

        fun loadMore()
    }
}
