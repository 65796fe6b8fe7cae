package com.lorrenia.quasato.detail.ui

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.view.View
import com.lorrenia.framework.base.mvp.BaseMvpActivity
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.contract.ContentPresenter
import com.lorrenia.quasato.detail.contract.DetailPresenterBase
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils
import com.lorrenia.quasato.general.view.hashtag.HashTagView
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * A post's content on the post page, with the post its page has loaded, or else loaded by its
 * presenter from the post id of the arguments ("sm_id"); the page binds the post when it comes,
 * and shows its author row.
 */
abstract class BaseDetailFragment : Fragment() {

    private var basePresenter: BasePresenter<*>? = null
    private var tweetBean: TweetBean? = null
    private var contentText: HashTagView? = null

    abstract fun getBasePresenter(): BasePresenter<*>

    abstract fun getContentPresenter(): ContentPresenter

    /**
     * The page's one presenter, made by getBasePresenter on first use.
     */
    open fun getPresenter(): BasePresenter<*> = basePresenter ?: getBasePresenter().also { basePresenter = it }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getPresenter() as BasePresenter<Any>).attachView(this)
        // the post its page has loaded before it made this content, so that the content is made with it
        tweetBean = ((activity as? BaseMvpActivity<*, *>)?.presenter() as? DetailPresenterBase)?.tweetContainer?.tweetBean
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tweet = tweetBean
        if (tweet == null) {
            (getPresenter() as? ContentPresenter)?.loadTweet(arguments?.getString("sm_id"))
        } else {
            bindAuthor(tweet)
        }
    }

    override fun onDestroy() {
        basePresenter?.onDestroy()
        super.onDestroy()
    }

    fun getTweetBean(): TweetBean? = tweetBean

    open fun bindTweet(tweet: TweetBean) {
        tweetBean = tweet
        contentText?.let { HashTagUtils.setTextWithTags(tweet.text, it) }
        bindAuthor(tweet)
    }

    /**
     * The post's author row, in the content's lyt_author.
     */
    private fun bindAuthor(tweet: TweetBean) {
        val author = childFragmentManager.findFragmentById(R.id.lyt_author) as? ContentAuthorFragment
                ?: ContentAuthorFragment().also {
                    childFragmentManager.beginTransaction().replace(R.id.lyt_author, it).commitNowAllowingStateLoss()
                }
        author.setTweet(tweet)
    }

    /**
     * The view that shows the post's text with its tags.
     */
    fun bindContentText(view: HashTagView?) {
        contentText = view
        val tweet = tweetBean ?: return
        view?.let { HashTagUtils.setTextWithTags(tweet.text, it) }
    }

    fun getContainerType(): String? = arguments?.getString("container_type")

    fun getDataSource(): TweetTrendLogBean? = arguments?.getParcelable<Parcelable>("key_tweet_log_params") as? TweetTrendLogBean
}
