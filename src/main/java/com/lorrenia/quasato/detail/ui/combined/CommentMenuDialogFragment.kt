/*
 * Shows a bottom-sheet menu of actions on a single comment: see detail, reply, report, repost,
 * delete and cancel. The factory packs the comment's ids and logging data into the fragment
 * arguments. onCreate hands them to the presenter, which then serves every later lookup.
 * onViewCreated hides options based on the presenter's tweet type and on whether the comment's
 * user is the current user, then wires each option's click. Reply and repost first pass a login
 * check; the other options act directly and close the sheet, except delete, which is left to the
 * presenter.
 */
package com.lorrenia.quasato.detail.ui.combined

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrenia.framework.base.mvp.MvpDialogFragment
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.SmLinks
import com.lorrenia.framework.utils.extensions.showDialog
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.contract.combined.CommentMenuPresenter
import com.lorrenia.quasato.detail.contract.combined.CommentMenuView
import com.lorrenia.quasato.detail.repost.CommentMenuPresenterImpl
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity
import com.lorrenia.quasato.reported.ReportHelper
import com.lorrenia.quasato.user.LoginConstants
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.login.LoginChecker

/**
 * 评论Menu菜单栏
 */
class CommentMenuDialogFragment : MvpDialogFragment<CommentMenuView, CommentMenuPresenter>(), CommentMenuView {

    /**
     * Each factory stores its values under string keys that the presenter reads back in
     * parseIntent, so a key renamed here must be renamed there.
     */
    companion object Factory {
        /**
         * Of the two factories, only this one stores reply_username and container_type, which
         * showReplyDialog passes on to the input dialog.
         */
        fun newInstance(tweetId: String, id: String, userId: String, replyUserName: String?, type: Int, dataSource: com.lorrenia.quasato.tweet.model.TweetTrendLogBean?,containerType:String?) =
                CommentMenuDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("tweet_id", tweetId)
                        putString("user_id", userId)
                        putString("id", id)
                        putString("reply_username", replyUserName)
                        putInt("type", type)
                        putParcelable("key_tweet_log_params",dataSource)
                        putString("container_type",containerType)
                    }
                }

        /**
         * Of the two factories, only this one puts tweet_bean. openRepost and the report grade
         * read the bean from the presenter, and both fall back when it is null.
         */
        fun newInstanceWithBean(tweetId: String, id: String, userId: String, type: Int, tweetBean: com.lorrenia.quasato.tweet.model.TweetBean?, dataSource: com.lorrenia.quasato.tweet.model.TweetTrendLogBean?) = CommentMenuDialogFragment().apply {
            arguments = Bundle().apply {
                putString("tweet_id", tweetId)
                putString("user_id", userId)
                putString("id", id)
                putInt("type", type)
                putParcelable("tweet_bean", tweetBean)
                putParcelable("key_tweet_log_params", dataSource)
            }
        }
    }

    /**
     * The host activity must implement LogPageProvider. Otherwise this cast throws when the
     * presenter is created.
     */
    override fun createPresenter(): CommentMenuPresenter = CommentMenuPresenterImpl(activity as LogPageProvider)

    /**
     * These fields are assigned in onCreateView and read in onViewCreated. Touching them before
     * the view exists throws because they are lateinit.
     */
    private lateinit var seeDetail: TextView
    private lateinit var reply: TextView
    private lateinit var report: TextView
    private lateinit var repostComment: TextView
    private lateinit var delete: TextView
    private lateinit var cancel: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_detail_social_menu_comment, container, false)
        // A missing id in the layout fails here with a NullPointerException rather than later on
        // click.
        seeDetail = view.findViewById(R.id.tv_see_detail)!!
        reply = view.findViewById(R.id.tv_reply)!!
        report = view.findViewById(R.id.tv_report)!!
        delete = view.findViewById(R.id.tv_delete)!!
        cancel = view.findViewById(R.id.tv_cancel)!!
        repostComment = view.findViewById(R.id.tv_repost_comment)!!
        return view
    }

    /**
     * onCreate runs before onCreateView and onViewCreated, so the presenter has parsed its data
     * before any visibility decision reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val intent = Intent()
            // The arguments are copied into an Intent so the presenter can read them as extras.
            // When arguments are null, nothing is parsed.
            intent.putExtras(it)
            getPresenter().parseIntent(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, a type 1 comment by the current user shows see detail, repost, delete and
        // cancel. Reply is hidden by both the type and the ownership check.
        if (getPresenter().getTweetType() == 0) {
            seeDetail.visibility = View.GONE
            repostComment.visibility = View.GONE
        } else if (getPresenter().getTweetType() == 1) {
            reply.visibility = View.GONE
        }
        if (getPresenter().getUserId() == UserManager.INSTANCE.currentUserId) {
            reply.visibility = View.GONE
            report.visibility = View.GONE
        } else {
            delete.visibility = View.GONE
        }

        // A false login result does nothing, so the sheet stays open.
        reply.setOnClickListener {
            LoginChecker(activity).checkLogin(false, LoginConstants.TIP_COMMENT)
                    .subscribe { t ->
                        if (t) {
                            showReplyDialog()
                        }
                    }
        }

        seeDetail.setOnClickListener {
            val logProphet = activity as LogPageProvider
            // The sm_id entry is added only when a tweet id exists; otherwise the event is logged
            // with an empty map.
            EventLogger.getInstance().logShow("detail_repost", "seedetail", logProphet.getSourceName(), HashMap<String, Any>().apply {
                getPresenter().getTweetId()?.let {
                    put("sm_id", it)
                }
            })
            // The comment id is used as the recording id of the link. The call throws if the
            // fragment is detached, because context is non-null-asserted.
            DeepLinkHandler.INSTANCE.openUrl(context!!, SmLinks.builder.playRecordingLink(recordingId = getPresenter().getCommentId()))

            dismiss()
        }

        report.setOnClickListener {
            // Types 0 and 1 make the same call with the fixed value 10, the comment id and the
            // bean's grade, which defaults to 0. Any other type skips reporting but still
            // dismisses.
            if (getPresenter().getTweetType() == 0) {
                getPresenter().getCommentId()?.let { id ->
                    ReportHelper.report(context!!, 10, id, getPresenter().getTweetBean()?.grade ?: 0)
                }
            } else if (getPresenter().getTweetType() == 1) {
                getPresenter().getCommentId()?.let { id ->
                    ReportHelper.report(context!!, 10, id, getPresenter().getTweetBean()?.grade ?: 0)
                }
            }
            dismiss()
        }

        repostComment.setOnClickListener {
            LoginChecker(activity).checkLogin(false, LoginConstants.TIP_COMMENT)
                    .subscribe { t ->
                        if (t) {
                            openRepost()
                        }
                    }
        }
        delete.setOnClickListener {
            // The sheet is not dismissed here, so closing it after deletion rests with the
            // presenter.
            getPresenter().deleteComment()
        }

        // The allowing-state-loss variant avoids an exception when the click arrives after the
        // host state has been saved.
        cancel.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun openRepost() {
        // Without a tweet bean, nothing is logged or launched and the sheet stays open.
        getPresenter().getTweetBean()?.let {
            val params = HashMap<String, Any?>()
            getPresenter().getTweetId()?.let { params["sm_id"] = it }
            // Merges the presenter's log parameters into the same map, so the event carries them
            // next to sm_id.
            com.lorrenia.quasato.tweet.model.TweetTrendLogBean.CREATOR.toParams(params, getPresenter().getLogParams())
            val logProphet = activity as LogPageProvider
            EventLogger.getInstance().logShow("detail_repost", "repost", logProphet.getSourceName(), params)
            PicassoActivity.launch(context, it, getPresenter().getLogParams())
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the activity when context is null.
        return BottomSheetDialog(context ?: activity as Context, theme)
    }


    private fun showReplyDialog() {
        // The sheet is dismissed first, but the activity reference is still used afterwards to get
        // the fragment manager for the next dialog.
        dismissAllowingStateLoss()
        activity?.supportFragmentManager?.let { fragmentManager ->
            val params = HashMap<String, Any>()
            getPresenter().getTweetId()?.run { params["sm_id"] = this }
            getPresenter().getCommentId()?.run { params["comment_id"] = this }
            getPresenter().getUserId()?.run { params["author"] = this }
            (context as? LogPageProvider)?.apply {
                EventLogger.getInstance().logClick(getCurrentPageName(), "reply", getSourceName(), params)
            }
            // No input dialog opens without a tweet id, even though the menu has already been
            // dismissed.
            getPresenter().getTweetId()?.let { tweetId ->
                val forwardDialog = CommentInputDialogFragment.newInstance(tweetId, getPresenter().getCommentId()
                        , getPresenter().getUserId()
                        , getPresenter().getReplyUserName()
                        , getPresenter().getLogParams()
                        , getPresenter().getContainerType())
                forwardDialog.showDialog(fragmentManager, CommentInputDialogFragment::class.java.simpleName)
            }
        }

    }

}
