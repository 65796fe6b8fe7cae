package com.lorrenia.quasato.detail.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.mvp.RelatedContentPresenter
import com.lorrenia.quasato.detail.mvp.RelatedContentView
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils
import com.lorrenia.quasato.general.view.hashtag.HashTagView
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * A text post's content on the post page: its author, its text with tags, and the related posts.
 */
open class TextContentFragment : DetailBaseFragment<RelatedContentPresenter<RelatedContentView>, RelatedContentView>() {

    companion object {
        fun newInstance(tweetId: String?, containerType: String?, dataSource: TweetTrendLogBean?): Fragment {
            return TextContentFragment().apply { arguments = contentArguments(tweetId, containerType, dataSource) }
        }

        fun contentArguments(tweetId: String?, containerType: String?, dataSource: TweetTrendLogBean?) = Bundle().apply {
            putString("sm_id", tweetId)
            putParcelable("key_tweet_log_params", dataSource)
            putString("container_type", containerType)
        }
    }

    override fun createPresenter(): RelatedContentPresenter<RelatedContentView> = RelatedContentPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_detail_text_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getTweet()?.let { bindContent(view, it) }
    }

    override fun setTweet(tweet: TweetBean) {
        super.setTweet(tweet)
        view?.let { bindContent(it, tweet) }
    }

    protected open fun bindContent(view: View, tweet: TweetBean) {
        view.findViewById<HashTagView>(R.id.txt_content)?.let { HashTagUtils.setTextWithTags(tweet.text, it) }
    }
}
