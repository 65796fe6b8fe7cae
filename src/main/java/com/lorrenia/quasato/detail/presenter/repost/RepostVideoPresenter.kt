package com.lorrenia.quasato.detail.presenter.repost

import android.content.Context
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.contract.repost.RepostVideoView
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * The presenter of a reposted video post's page: it opens the reposted post, logged as seen on the
 * page that logParams names.
 */
class RepostVideoPresenter(private val logParams: LogPageProvider) : BasePresenter<RepostVideoView>() {

    fun openTweet(context: Context, container: TweetContainerBean) {
        val tweetId = container.tweetBean?.tweetId ?: return
        ContentActivity.launcher.startWithContainer(context, tweetId, container, false, TweetTrendLogBean(logParams.pageName, "-1", container.tweetBean?.grade))
    }
}
