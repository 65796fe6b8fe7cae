/*
 * Shows the comment list of one tweet and passes user actions on its rows to a CommentPresenter.
 * newInstance stores the tweet id, comment-open flag, container type and log params as arguments.
 * onCreate hands them to the presenter through an Intent and registers a title component and a
 * comment component, whose listener turns clicks into presenter calls, dialogs or profile jumps.
 * onViewCreated attaches the adapter and load-more helper to the list, starts loadData and shows
 * the loading state. After that the presenter drives the screen through showModels, addModel,
 * showContent, showEmpty, showNetError and setHasMore.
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
import com.quavarex.lego.util.ListItemAnimator
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MvpFragment
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.extensions.showDialog
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.adapter.CommentComponent
import com.lorrenia.quasato.detail.adapter.CommentTitleAdapter
import com.lorrenia.quasato.detail.contract.combined.CommentPresenter
import com.lorrenia.quasato.detail.contract.combined.CommentView
import com.lorrenia.quasato.detail.repost.CommentPresenterImpl
import com.lorrenia.quasato.general.view.recyclerview.LoadMoreHelper
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConstants
import com.lorrenia.quasato.user.login.LoginChecker
import com.lorrenia.quasato.util.ActivityJumpUtil

/**
 * 评论列表
 */
class CommentListFragment : MvpFragment<CommentPresenter, CommentView>(), CommentView,LoadMoreHelper.LoadMoreListener {

    companion object{
        /**
         * The keys written here must match what the presenter reads in handleIntent;
         * onCommentClick also reads "containerType" straight back from the arguments, and
         * dataSource may be null.
         */
        fun newInstance(tweetId: String,isCommentOpen:Boolean,containerType:String?, dataSource: TweetTrendLogBean?):CommentListFragment{
            val fragment = CommentListFragment()
            val bundle = Bundle()
            bundle.putString("tweetId",tweetId)
            bundle.putBoolean("isCommentOpen",isCommentOpen)
            bundle.putString("containerType",containerType)
            bundle.putParcelable("key_tweet_log_params",dataSource)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * These views come from bindView on ids in the inflated layout, so they are used only from
     * onViewCreated and later presenter callbacks, never from onCreate.
     */
    private val rvComment: RecyclerView by bindView(R.id.rv_comment)

    private val errorLl: LinearLayout by bindView(R.id.error_ll)

    private val errorTitle: TextView by bindView(R.id.error_title)

    private val errorReload: TextView by bindView(R.id.error_reload)

    private val mContentContainer: ContentContainer by bindView(R.id.comment_content_container)

    /**
     * The adapter and load-more helper live as long as the fragment; onCreate configures them
     * before any view exists, and onViewCreated attaches them to the list.
     */
    private val adapter = LegoAdapter()
    private val loadMoreHelper = LoadMoreHelper()


    override fun createPresenter(): CommentPresenter {
        // The host activity must implement LogPageProvider; any other activity makes this cast
        // throw ClassCastException.
        return CommentPresenterImpl(activity as LogPageProvider)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_social_list_comment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.a(true)
        adapter.c(true)
        // The arguments are copied into the extras of a new Intent for handleIntent; when the
        // fragment has no arguments, handleIntent is not called at all.
        arguments?.let {
            val intent = Intent()
            intent.putExtras(it)
            presenter().handleIntent(intent)
        }

        // The title component is registered before the comment component.
        val commentTitleComponent =CommentTitleAdapter(activity)
        val commentComponent = CommentComponent(activity)
        commentComponent.setListener(object :CommentComponent.CommentListener{
            override fun onMoreRepliesClick(model: CommentComponent.CommentModel) {
                // Missing reply bounds are sent as "0", so the presenter always gets non-null
                // start and end ids along with the model it should update.
                presenter().loadMoreReplies(model.rootCommentId, model.repliesStartId?:"0", model.repliesEndId?:"0",model)
            }

            override fun onCommentClick(model: CommentComponent.CommentModel) {
                // The 0 here sits where the repost list's item click passes 1 to the menu dialog,
                // and the container type is read back from this fragment's arguments.
                var fragment = CommentMenuDialogFragment.newInstance(presenter().getTweetId(), model.commentId,model.userId,model.userName,
                        0, presenter().getTweetLogParams(), arguments?.getString("containerType"))
                // Because the dialog is shown on childFragmentManager, it belongs to this fragment
                // rather than to the activity.
                fragment.showDialog(childFragmentManager, CommentListFragment::class.java.simpleName)
            }

            override fun onReplyItemClick(replyModel: CommentComponent.ReplyModel) {

            }

            override fun onLikeClick(commentId: String, like: Boolean) {
                // The like request goes out only after the login check emits true, and it sends
                // the inverse of the flag: a click reported with like = true calls
                // likeComment(commentId, false).
                LoginChecker(activity).checkLogin(needBind = false, toast = LoginConstants.TIP_LIKE)
                        .subscribe {
                            if (it) {
                                presenter().likeComment(commentId, !like)
                            }
                        }
            }

            override fun onAvatarClick(userId: String) {
                // The log record is null when the context does not implement LogPageProvider;
                // the profile still opens.
                val logRecordBean = if (context is LogPageProvider) {
                    LogRecordBean("detail_comment", (context as LogPageProvider).getSourceName(), 0)
                } else {
                    null
                }
                ActivityJumpUtil.openProfile(activity, userId, logRecordBean)
            }

            override fun onUserNameClick(userId: String) {
                val logRecordBean = if (context is LogPageProvider) {
                    LogRecordBean("detail_comment", (context as LogPageProvider).getSourceName(), 0)
                } else {
                    null
                }
                ActivityJumpUtil.openProfile(activity, userId, logRecordBean)
            }

            override fun onReplyClick(model: CommentComponent.CommentModel) {
                // As with likes, the input dialog opens only after a successful login check; a
                // false result does nothing.
                LoginChecker(context).checkLogin(needBind = false, toast = LoginConstants.TIP_COMMENT)
                        .subscribe { isLogin ->
                            if (isLogin) {
                                showCommentInput(model)
                            }
                        }
            }


        })

        adapter.a(commentTitleComponent)
        adapter.a(commentComponent)
        loadMoreHelper.setLoadMoreListener(this)
        loadMoreHelper.setHasMore(false)
    }

    /**
     * Logs a reply click carrying the tweet id, the comment id and the comment author's user id,
     * then opens the input dialog targeted at that comment.
     */
    private fun showCommentInput(model: CommentComponent.CommentModel) {

        val params = HashMap<String, Any?>()
        params["sm_id"] = presenter().getTweetId()
        params["comment_id"] = model.commentId
        params["author"] = model.userId

        val logPage = context

        // The click event is logged only when the context implements LogPageProvider; the input
        // dialog is shown either way.
        if (logPage is LogPageProvider) {
            EventLogger.getInstance().logClick("detail_comment", "reply", logPage.getSourceName(),params)
        }


        val commentInputDialogFragment =CommentInputDialogFragment.newInstance(presenter().getTweetId(), model.commentId, model.userId,
                model.userName,   presenter().getTweetBean(), presenter().getTweetLogParams())

        commentInputDialogFragment.showDialog(childFragmentManager, CommentInputDialogFragment::class.java.simpleName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and adapter must be set before the load-more helper is attached and
        // before loadData can deliver models.
        rvComment.layoutManager = LinearLayoutManager(context)
        rvComment.itemAnimator = ListItemAnimator()
        rvComment.adapter = adapter
        loadMoreHelper.attachToRecyclerView(rvComment)
        // Every view creation starts a fresh load; the error reload button and the container's
        // warning click both retry with the same loadData.
        presenter().loadData()
        errorReload.setOnClickListener {
            presenter().loadData()
        }

        mContentContainer.setWarningClickListener {
            presenter().loadData()
        }

        // The container stays in its loading state until the presenter calls showContent.
        mContentContainer.showLoading()
    }

    override fun showContent() {
        mContentContainer.showContent()
    }

    /**
     * The error layout is hidden and load-more is marked complete before the new list reaches the
     * adapter, so an earlier empty or network-error panel does not stay over fresh rows.
     */
    override fun showModels(models: List<Any>) {
        errorLl.visibility = View.GONE
        loadMoreHelper.loadMoreComplete()
        adapter.b(models)
    }




    /**
     * Adds a single model to the adapter, for example a comment the presenter has just created,
     * without resending the whole list.
     */
    override fun addModel(model: Any) {
        adapter.a(model)
    }

    override fun scrollToPosition(position: Int) {
        rvComment.smoothScrollToPosition(position)
    }

    override fun setHasMore(hasMore: Boolean) {
        loadMoreHelper.setHasMore(hasMore)
    }

    override fun onLoadMore() {
        presenter().loadMore()
    }

    override fun onRefresh() {
    }

    /**
     * In the empty state the reload button is hidden, because there is nothing to retry.
     */
    override fun showEmpty() {
        errorLl.visibility = View.VISIBLE
        errorTitle.text = getString(R.string.tip_comment_no_content)
        errorReload.visibility = View.GONE
    }

    /**
     * In the network-error state the reload button is visible; it calls loadData again.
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
