/*
 * Shows the repost list of one tweet, with a RepostPresenter supplying the data. newInstance
 * stores the tweet id and log params; onCreate forwards them to the presenter through an Intent,
 * logs a page show event and registers a single row binder. Tapping a row looks up its TweetBean
 * and opens the menu dialog, and tapping an avatar or user name opens a profile. onViewCreated
 * attaches the adapter and load-more helper to the list and wires the reload button. From then on,
 * the presenter updates the screen through showModels, showEmpty, showNetError, setHasMore and
 * scrollToPosition.
 */
package com.lorrenia.quasato.detail.ui.combined

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.mvp.MvpFragment
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.extensions.showDialog
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.adapter.RepostItemBinder
import com.lorrenia.quasato.detail.contract.combined.RepostPresenter
import com.lorrenia.quasato.detail.contract.combined.RepostView
import com.lorrenia.quasato.detail.repost.TweetRepostPresenter
import com.lorrenia.quasato.general.view.recyclerview.LoadMoreHelper
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.util.ActivityJumpUtil

/**
 * 转发列表
 */
class RepostListFragment : MvpFragment<RepostPresenter, RepostView>(), RepostView,LoadMoreHelper.LoadMoreListener {

    companion object{
        /**
         * The log params go under the same "key_tweet_log_params" key as in the comment list, and
         * may be null.
         */
        fun newInstance(tweetId: String, dataSource: TweetTrendLogBean?):RepostListFragment{
            val fragment = RepostListFragment()
            val bundle = Bundle()
            bundle.putString("tweetId",tweetId)
            bundle.putParcelable("key_tweet_log_params",dataSource)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val rvRepost: RecyclerView by bindView(R.id.rv_repost)

    private val errorLl: LinearLayout by bindView(R.id.error_ll)

    private val errorTitle: TextView by bindView(R.id.error_title)

    private val errorReload: TextView by bindView(R.id.error_reload)

    private val adapter = LegoAdapter()
    private val loadMoreHelper = LoadMoreHelper()


    /**
     * Unlike the comment presenter, this presenter is built without the host activity.
     */
    override fun createPresenter(): RepostPresenter {
        return TweetRepostPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_social_list_repost, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.a(true)
        adapter.c(true)
        arguments?.let {
            val intent = Intent()
            intent.putExtras(it)
            presenter().handleIntent(intent)
        }
        // The host activity must implement LogPageProvider or this cast throws. The page show
        // event is logged on every onCreate, including re-creation.
        val logParam  =  activity as LogPageProvider
        EventLogger.getInstance().logShow("detail_repost", "",logParam.getSourceName(),null)
        // Only one row binder is registered, so every model sent to showModels is expected to
        // render as a repost row.
        val repostComponent = RepostItemBinder()
        repostComponent.setListener(object :RepostItemBinder.RepostListener{

            // Scans the presenter's repost tweets for the bean whose tweetId equals the row id.
            // With rows "a", "b" and "c", a click on "b" stops at the second entry. If there is no
            // match or the list is null, the dialog receives a null bean.
            override fun onItemClick(model: RepostItemBinder.RepostModel) {
                var tweetBean :TweetBean? =null
                presenter().getRepostTweets()?.let {
                    for(bean in it){
                        if(bean.tweetId==model.id){
                            tweetBean = bean
                            break
                        }
                    }
                }
                // An item click is recorded as a show event with "item" as its second value, under
                // the same page name as the page show.
                EventLogger.getInstance().logShow("detail_repost", "item",logParam.getSourceName(),null)
                // A null tweet id from the presenter becomes an empty string, because the dialog
                // needs a non-null value.
                var fragment = CommentMenuDialogFragment.newInstanceWithBean(presenter().tweetId ?: "", model.id,model.userId, 1,
                        tweetBean,presenter().getTweetLogParams())
                fragment.showDialog(childFragmentManager, RepostListFragment::class.java.simpleName)
            }

            override fun onAvatarClick(userId: String) {
                // Uses the current page name as the log page, where the comment list uses a fixed
                // name. The record is null when the context lacks LogPageProvider.
                val logRecordBean = if (context is LogPageProvider) {
                    LogRecordBean((context as LogPageProvider).getCurrentPageName(), (context as LogPageProvider).getSourceName(), 0)
                } else {
                    null
                }
                ActivityJumpUtil.openProfile(activity, userId, logRecordBean)
            }

            override fun onUserNameClick(userId: String) {
                val logRecordBean = if (context is LogPageProvider) {
                    LogRecordBean((context as LogPageProvider).getCurrentPageName(), (context as LogPageProvider).getSourceName(), 0)
                } else {
                    null
                }
                ActivityJumpUtil.openProfile(activity, userId, logRecordBean)
            }

        })
        adapter.a(repostComponent)
        loadMoreHelper.setLoadMoreListener(this)
        loadMoreHelper.setHasMore(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvRepost.layoutManager = LinearLayoutManager(context)
        rvRepost.adapter = adapter

        // The load-more helper is attached only after the adapter is set.
        loadMoreHelper.attachToRecyclerView(rvRepost)
        // The reload button retries through the presenter's reload.
        errorReload.setOnClickListener {
            presenter().reload()
        }

    }

    override fun setHasMore(hasMore: Boolean) {
        loadMoreHelper.setHasMore(hasMore)
    }

    override fun scrollToPosition(position: Int) {
        rvRepost.smoothScrollToPosition(position)
    }


    /**
     * The error layout is hidden only for a non-empty list, so an empty result leaves any current
     * empty or error panel showing. Because of erasure, the cast to List<Any> does not inspect the
     * elements.
     */
    override fun showModels(models: List<*>) {
        if (models.isNotEmpty()) errorLl.visibility = View.GONE
        loadMoreHelper.loadMoreComplete()
        adapter.b(models as List<Any>)
    }




    override fun onLoadMore() {
        presenter().loadMore()
    }

    override fun onRefresh() {
    }

    /**
     * The empty state uses the repost-specific message and hides the reload button.
     */
    override fun showEmpty() {
        errorLl.visibility = View.VISIBLE
        errorTitle.text = getString(R.string.tip_repost_no_content)
        errorReload.visibility = View.GONE
    }

    /**
     * The network-error state shows the reload button, which calls the presenter's reload.
     */
    override fun showNetError() {
        errorLl.visibility = View.VISIBLE
        errorTitle.text =getString(R.string.no_network_connection)
        errorReload.visibility = View.VISIBLE
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
