package com.lorrenia.quasato.detail.contract.repost

import android.content.Intent
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * The reposts of one post, a page of them at a time. The post comes from the list's arguments
 * (handleIntent); the presenter takes its view and loads once it has them.
 */
abstract class RepostPresenter : BasePresenter<RepostView>() {

    var data: Intent = Intent()
        private set

    abstract val tweetId: String?

    abstract val dataSource: TweetTrendLogBean?

    abstract fun getRepostBeans(): ArrayList<TweetBean>

    abstract fun loadRepostList()

    abstract fun loadMore()

    open fun takeView(view: RepostView) {
        super.attachView(view)
    }

    fun handleIntent(intent: Intent) {
        data = intent
        view?.let { takeView(it) }
    }

    fun getRepostTweets(): List<TweetBean> = getRepostBeans()

    fun getTweetLogParams(): TweetTrendLogBean? = dataSource

    fun reload() = loadRepostList()
}
