package com.lorrenia.quasato.detail.ui

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.ui.repost.RepostImageFragment
import com.lorrenia.quasato.detail.ui.repost.RepostVideoFragment
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * A repost's content on the post page: the reposter's text, and under it the reposted post: its
 * pictures or its clip on their own fragments, any other kind as a quote (its author and text),
 * which opens its own page when tapped.
 */
class RepostContentFragment : TextContentFragment() {

    companion object {
        fun newInstance(tweetId: String?, containerType: String?, dataSource: TweetTrendLogBean?): Fragment {
            return RepostContentFragment().apply { arguments = contentArguments(tweetId, containerType, dataSource) }
        }
    }

    override fun bindContent(view: View, tweet: TweetBean) {
        super.bindContent(view, tweet)
        val origin = view.findViewById<TextView>(R.id.txt_repost_origin) ?: return
        val repost = tweet.repost
        if (repost == null) {
            origin.visibility = View.GONE
            return
        }
        // the reposted pictures or clip show on their own fragments; other kinds as a quote
        val content = when (repost.tweetType) {
            "image" -> RepostImageFragment.newInstance(repost, dataSource, containerType)
            "video" -> RepostVideoFragment.createInstance(repost, dataSource, containerType)
            else -> null
        }
        if (content != null) {
            origin.visibility = View.GONE
            if (childFragmentManager.findFragmentById(R.id.lyt_repost_content) == null) {
                childFragmentManager.beginTransaction().replace(R.id.lyt_repost_content, content).commitAllowingStateLoss()
            }
            return
        }
        origin.visibility = View.VISIBLE
        HashTagUtils.setTextWithTags("@" + (repost.user?.stageName ?: "") + ": " + (repost.text ?: ""), origin)
        origin.setOnClickListener {
            val context = it.context
            repost.tweetId?.let { id -> ContentActivity.launcher.start(context, id, repost, false, dataSource) }
        }
    }
}
