/*
 * A bottom-sheet dialog fragment that shows a row of share channels and a row of extra actions for
 * a recording, picture or tweet. newInstance packs the share list and parameters into arguments,
 * which bindArguments reads in onViewCreated and pushes into the share view. The host calls one of
 * the show*MoreMenu methods, which set shareType, pass the subject to the presenter and append
 * entries to moreItems, the same list instance handed to the view. Share clicks are routed by
 * shareType to ShareLauncher calls, more-item clicks are mapped by type code to presenter actions,
 * and an optional ShareListener can intercept shares, more items and dismissal.
 */
package com.lorrenia.quasato.share.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.framework.base.mvp.BaseDialogFragment
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.framework.utils.extensions.isActive
import com.lorrenia.framework.utils.extensions.isContextActive
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.share.PictureShareManager
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareCore
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.share.model.PlayDetailMoreModel
import com.lorrenia.quasato.share.model.ShareEvent
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.login.LoginChecker
import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * Follows the MVP split of BaseDialogFragment: newPresenter supplies the presenter, and the
 * presenter calls back through finishWithResult, showToast, postShareEvent and updateTopState.
 */
class PlayDetailShareDialog : BaseDialogFragment<PlayDetailSharePresenter>(), PlayDetailShareMvpView {

    private var playDetailShareView: PlayDetailShareView? = null
    /**
     * Set to true as soon as a share path is not intercepted, before any launch completes; it is
     * reported by finishWithResult and passed to interceptDismiss.
     */
    var hasShared = false
        private set
    private var shareItems: ArrayList<ShareItemModel>? = null
    var shareParams: ShareParams? = null
        private set
    private var listener: ShareListener? = null
    var trendLogBean: TweetTrendLogBean? = null
        private set
    private var pictureModel: PictureModel? = null
    var tweetBean: TweetBean? = null
        private set
    private var cache: HashMap<*, *>? = null
    /**
     * Nullable because it is read with arguments?.getBoolean; every read goes through orFalse, so
     * null behaves like false.
     */
    private var isVipPromotion: Boolean? = false
    /**
     * Nothing in this class clears the list, so each show*MoreMenu call appends its entries after
     * any already present; updateTopState edits it in place.
     */
    private var moreItems = ArrayList<PlayDetailMoreModel>()
    var currentPageName: String? = ""
        private set
    /**
     * Selects the share path in handleShareItem: 1 pictures, 0 or 2 recordings, 3 tweets; 3 also
     * turns on click logging for more items.
     */
    var shareType: Int? = 0
        private set

    companion object {
        /**
         * Each argument is stored under a string key that bindArguments reads back, so the keys in
         * both places must match; shareList is copied because putParcelableArrayList needs an
         * ArrayList, and dataSource may be null.
         */
        fun newInstance(
            isVipPromotion: Boolean,
            isShowMore: Boolean = true,
            currentPageName: String,
            shareList: List<ShareItemModel>,
            shareParams: ShareParams,
            dataSource: TweetTrendLogBean? = null
        ): PlayDetailShareDialog {
            val dialogFragment = PlayDetailShareDialog()
            val bundle = Bundle()
            bundle.putBoolean("isVipPromotion", isVipPromotion)
            bundle.putBoolean("isShowMore", isShowMore)
            bundle.putParcelableArrayList("shareList", ArrayList(shareList))
            bundle.putParcelable("shareParams", shareParams)
            bundle.putString("currentPageName", currentPageName)
            bundle.putParcelable("key_tweet_log_params", dataSource)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    /**
     * Keeps the share view so bindArguments and updateTopState can push items into it later; all
     * uses are null-safe.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_play_detail_share, container, false)
        playDetailShareView = view.findViewById(R.id.play_detail_share_view)
        return view
    }


    /**
     * Uses the fragment's theme; when context is null it falls back to the activity, and the cast
     * throws if that is null too.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(context ?: activity as Context, theme)
    }

    /**
     * Arguments are bound here rather than in onCreate because bindArguments writes into
     * playDetailShareView, which exists only after onCreateView.
     */
    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        bindArguments()
    }

    private fun bindArguments() {
        isVipPromotion = arguments?.getBoolean("isVipPromotion", false)
        // With no arguments this is null, and the orFalse check below then hides the more row,
        // unlike the default of true when the key is merely absent.
        val isShowMore = arguments?.getBoolean("isShowMore", true)
        shareItems = arguments?.getParcelableArrayList("shareList")
        shareParams = arguments?.getParcelable("shareParams")
        currentPageName = arguments?.getString("currentPageName")
        trendLogBean = arguments?.getParcelable<TweetTrendLogBean>("key_tweet_log_params") as? TweetTrendLogBean
        playDetailShareView?.setMoreItems(moreItems)
        playDetailShareView?.setShareItems(shareItems)
        if (!isShowMore.orFalse())
            playDetailShareView?.hideMoreItems()
        // Runs after the view has its lists, so presenter results can reach a populated view.
        presenter().initData(context)
        playDetailShareView?.setPlayDetailShareListener(object : PlayDetailShareView.PlayDetailShareListener {
            override fun onShareItemClick(model: ShareItemModel) {
                // The dialog is hidden, not dismissed, so the fragment stays alive until the login
                // result or share path ends with finishWithResult.
                dialog?.hide()
                // Only the friend channel needs a login; if the user does not log in, the dialog
                // closes without sharing.
                if (model.typeId == ShareType.TYPE_FRIEND.typeId) {
                    LoginChecker(activity).checkLogin(true).subscribe({
                        if (it)
                            handleShareItem(model)
                        else
                            finishWithResult()
                    })
                } else
                    handleShareItem(model)
            }

            override fun onDismissClick() {
                // A listener returning true keeps the dialog open; with no listener, orFalse gives
                // false and the dialog finishes.
                if (!listener?.interceptDismiss(hasShared).orFalse()) {
                    finishWithResult()
                }
            }

            override fun onMoreItemClick(model: PlayDetailMoreModel) {
                // An intercepted item is neither hidden nor acted on, but the tweet logging below
                // still runs for it.
                if (!listener?.interceptMoreItem(model).orFalse()) {
                    dialog?.hide()
                    // Type codes match those added by the show*MoreMenu methods and
                    // updateTopState; codes 0 and 1 need a login first, and any code not listed
                    // only hides the dialog.
                    when (model.type) {
                        0 -> LoginChecker(activity).checkLogin(true).subscribe({
                            if (it)
                                toggleFavorite(false)
                        })
                        1 -> LoginChecker(activity).checkLogin(true).subscribe({
                            if (it)
                                toggleFavorite(true)
                        })
                        2 -> presenter().report(context ?: activity as Context)
                        3 -> presenter().notInterested(trendLogBean)
                        4 -> {
                            presenter().stickToTop()
                        }
                        5 -> {
                            presenter().cancelStickToTop()
                        }
                        6 -> presenter().edit(context ?: activity as Context, currentPageName ?: "")
                        7 -> presenter().openComment()
                        8 -> presenter().closeComment()
                        9 -> showDeleteConfirm()
                        10 -> presenter().makePublic()
                        11 -> presenter().makePrivate()
                        12 -> presenter().shareImage()
                    }
                }
                // Tweet panels log every more-item click, intercepted or not; sm_id falls back to
                // "-1" when showTweetMoreMenu got no tweet.
                if (shareType == 3) {
                    val params = HashMap<String, Any>()
                    params["container_type"] = presenter().getContainerType() ?: "sm"
                    params["sm_id"] = tweetBean?.tweetId ?: "-1"
                    EventLogger.getInstance().logClick("function_panel", model.typeName, StateManager.getInstance().topPageSource, params)
                }
            }
        })
    }

    /**
     * Every branch is followed by finishWithResult, so the asynchronous callbacks started by
     * shareTweet and sharePicture fire after the dialog is gone and launch on StateManager's top
     * activity instead.
     */
    private fun handleShareItem(model: ShareItemModel) {
        when {
            // For example, shareType 2 goes to shareRecord, and a shareType outside 0 to 3 only
            // consults the listener and sets hasShared.
            shareType == 1 -> sharePicture(model)
            shareType == 0 || shareType == 2 -> shareRecord(model)
            shareType == 3 -> shareTweet(model)
            else -> {
                if (!listener?.interceptShare(model).orFalse()) {
                    hasShared = true
                    shareParams?.let {
                    }
                }
            }
        }
        finishWithResult()
    }

    /**
     * Without a tweet id in the extras this falls back to the generic promotion share; with one it
     * shows a loading dialog, prepares the share through ShareCore with the author's stage name,
     * then launches the tweet share.
     */
    private fun shareTweet(model: ShareItemModel) {
        if (!listener?.interceptShare(model).orFalse()) {
            hasShared = true
            shareParams?.let {
                val tweetId = shareParams?.extra?.getString(ShareConstants.BundleKeys.TWEET_ID)
                val tweet = shareParams?.extra?.getParcelable<TweetBean>(ShareConstants.BundleKeys.TWEET)

                // TextUtils.isEmpty is true for both null and "", so either sends the share down
                // the generic path.
                if (TextUtils.isEmpty(tweetId)) {
                    ShareLauncher.instance.shareWithPromotion(isVipPromotion.orFalse(), activity, model.typeId, shareParams!!)
                    if (isVipPromotion.orFalse()) {
                        ShareTracker.trackVipShareClick(model.getLogName())
                    }
                } else {
                    val progress = LoadingDialog(activity)
                    progress.showLoading(false)

                    // For a repost the name comes from the reposted tweet's user, otherwise from
                    // the tweet's own user; it is null when the extras hold no tweet.
                    val authorName = tweet?.let {
                        if (it.tweetType == "repost") {
                            it.repost?.user?.stageName
                        } else {
                            it.user?.stageName
                        }
                    }

                    ShareCore.prepareShare(tweetId ?: "", authorName,
                        object : ShareCore.ShareResultListener {
                            override fun onShareResult(success: Boolean) {
                                progress.dismissLoading()
                                // The success flag is not checked: once loading ends, the share
                                // launches whenever the top activity is still active.
                                if (StateManager.getInstance().topActivity.isActive()) {
                                    ShareLauncher.instance.shareTweet(StateManager.getInstance().topActivity, tweetId
                                        ?: "", model.typeId, shareParams!!)
                                }
                            }
                        })
                }
                // The listener is called again after the launch has been started, and its result
                // is not used here.
                listener?.interceptShare(model)
            }
        }

        // This click log runs for every tweet share click, including ones the listener
        // intercepted; trend log fields are merged into params by TweetTrendLogBean.toParams.
        val params = HashMap<String, Any?>()
        params["container_type"] = presenter().getContainerType() ?: "sm"
        params["sm_id"] = tweetBean?.tweetId ?: "-1"
        params["adult_content"] = BaseUserModel.getAdultContentLogType(tweetBean?.grade)
        params["share_type"] = model.name
        TweetTrendLogBean.toParams(params, trendLogBean)
        EventLogger.getInstance().logClick("function_panel", "share", StateManager.getInstance().topPageSource, params)
    }

    /**
     * Unlike tweets and pictures, a recording with an id is launched directly with no loading
     * step, and the channel click is tracked right away.
     */
    private fun shareRecord(model: ShareItemModel) {
        if (!listener?.interceptShare(model).orFalse()) {
            hasShared = true
            shareParams?.let {
                val recordId = shareParams?.extra?.getString(ShareConstants.BundleKeys.RECORD_ID)

                if (TextUtils.isEmpty(recordId)) {
                    ShareLauncher.instance.shareWithPromotion(isVipPromotion.orFalse(), activity, model.typeId, shareParams!!)
                    if (isVipPromotion.orFalse()) {
                        ShareTracker.trackVipShareClick(model.getLogName())
                    }
                } else {
                    ShareLauncher.instance.shareRecording(activity, recordId
                            ?: "", model.typeId, shareParams!!)
                    ShareTracker.trackShareChannelClick(recordId, model.getLogName())
                }
                listener?.interceptShare(model)
            }
        }
    }

    /**
     * A picture id triggers a fetch of share info behind a loading dialog; the launch waits for
     * that result, while the channel click is tracked immediately.
     */
    private fun sharePicture(model: ShareItemModel) {
        if (!listener?.interceptShare(model).orFalse()) {
            hasShared = true
            shareParams?.let {
                val pictureId = shareParams?.extra?.getString(ShareConstants.BundleKeys.PICTURE_ID)
                if (TextUtils.isEmpty(pictureId)) {
                    ShareLauncher.instance.shareWithPromotion(isVipPromotion.orFalse(), activity, model.typeId, shareParams!!)
                    if (isVipPromotion.orFalse()) {
                        ShareTracker.trackVipShareClick(model.getLogName())
                    }
                } else {
                    val progress = LoadingDialog(activity)
                    progress.showLoading(false)
                    PictureShareManager.instance.fetchShareInfo(pictureId!!, object : PictureShareManager.ShareResultListener {
                        override fun onResult(success: Boolean) {
                            progress.dismissLoading()
                            if (activity.isActive()) {
                                ShareLauncher.instance.sharePicture(StateManager.getInstance().topActivity,
                                    pictureId, model.typeId, shareParams!!)
                            }
                        }
                    })
                    // joinToString uses its default ", " separator on top of the trailing comma,
                    // so category ids 3 and 7 give "3,, 7,"; the result is null when pictureModel
                    // or its categories are null.
                    val category = pictureModel?.categories?.joinToString {
                        "${it.id},"
                    }
                    ShareTracker.trackPictureShareChannelClick(pictureId, category, model.getLogName())
                }
                listener?.interceptShare(model)
            }
        }
    }

    private fun toggleFavorite(isFavorite: Boolean) {
        // Called with true for more-item code 1 and false for code 0, only after a successful
        // login.
        presenter().setFavorite(context ?: activity as Context, isFavorite)
    }

    /**
     * The cancel button dismisses through the shared DismissOnClick callback, and the confirm
     * button calls presenter().delete(); nothing is shown if the activity context is no longer
     * active.
     */
    private fun showDeleteConfirm() {
        val builder = MaterialDialog.Builder(context ?: activity as Context)
        builder.content(getString(R.string.detail_delete_confirm))
            .negativeText(getString(R.string.follow_all_dialog_cancel))
            .positiveText(getString(R.string.follow_all_dialog_allow))
            .positiveColor(ResourceUtils.getColor(R.color.follow_bt_pink))
            .negativeColor(ResourceUtils.getColor(R.color.follow_bt_pink))
            .onNegative(DismissOnClick)
            .onPositive(MaterialDialog.SingleButtonCallback { _, _ -> presenter().delete() })


        if (activity.isContextActive()) {
            builder.show()
        }
    }

    /**
     * Tracking happens before super.show, so a show is logged even if the transaction itself
     * fails.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        ShareTracker.trackSharePageShow()
        super.show(manager, tag)
    }

    /**
     * dismissAllowingStateLoss lets this run from asynchronous results such as login callbacks
     * after the host may have saved its state.
     */
    override fun finishWithResult() {
        ShareTracker.trackSharePageHide(hasShared)
        dismissAllowingStateLoss()
    }

    override fun showToast(toastStr: String) {
        com.lorrenia.framework.utils.showToast(toastStr)
    }

    override fun postShareEvent() {
        // Posts a fresh ShareEvent on the app-wide event bus each time the presenter requests it.
        EventBus.getInstance().post(ShareEvent())
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setListener(listener: ShareListener) {
        this.listener = listener
    }

    /**
     * Example: an own public recording, a public current user and comment_status 0 give codes 11,
     * 8, 6, 9; another user's recording gives 2, plus 3 only when isTabMoments is exactly false,
     * so null leaves it out.
     */
    fun showRecordingMoreMenu(type: Int, isSelf: Boolean, mRecordingBean: RecordingBean?, isTabMoments: Boolean? = false) {
        shareType = type
        presenter().setShareType(type)
        presenter().setRecording(mRecordingBean)
        if (isSelf) {
            if (mRecordingBean?.is_public.orFalse()) {
                // The presenter gets an smId only for the user's own public recording.
                presenter().setSmId(mRecordingBean?.smId)

                //可见性
                if (UserManager.INSTANCE.currentUser?.isPublic.orFalse()) {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.private_share), R.drawable.share_play_detail_private_selector, 11))
                }

                //评论开关
                if (mRecordingBean?.comment_status == 0) {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.close_comment_share), R.drawable.share_play_detail_ban_comment_selector, 8))
                } else {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.open_comment_share), R.drawable.share_play_detail_comment_selector, 7))
                }

                moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.edit_share), R.drawable.share_play_detail_change_photo_selector, 6))
                moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.delete), R.drawable.share_play_detail_delete_selector, 9))
            } else {
                if (UserManager.INSTANCE.currentUser?.isPublic.orFalse()) {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.public_share), R.drawable.share_play_detail_public_selector, 10))
                }

                moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.edit_share), R.drawable.share_play_detail_change_photo_selector, 6))
                moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.delete), R.drawable.share_play_detail_delete_selector, 9))
            }
        } else {
            moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.play_detail_report), R.drawable.share_play_detail_report_selector, 2))
            if (isTabMoments == false)
                moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.unwant_share), R.drawable.share_play_detail_unlike_selector, 3))
        }
    }

    /**
     * Pictures get no edit entry; for example, the user's own private picture while the current
     * user is not public yields just the delete entry 9.
     */
    fun showPictureMoreMenu(type: Int, isSelf: Boolean, pictureModel: PictureModel?) {
        shareType = type
        this.pictureModel = pictureModel
        presenter().setShareType(type)
        presenter().setPicture(pictureModel)
        if (isSelf) {
            if (pictureModel?.isPublic.orFalse()) {
                if (UserManager.INSTANCE.currentUser?.isPublic.orFalse()) {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.private_share), R.drawable.share_play_detail_private_selector, 11))
                }
                if (pictureModel?.isCommentOpen().orFalse()) {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.close_comment_share), R.drawable.share_play_detail_ban_comment_selector, 8))
                } else {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.open_comment_share), R.drawable.share_play_detail_comment_selector, 7))
                }
                moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.delete), R.drawable.share_play_detail_delete_selector, 9))
            } else {
                if (UserManager.INSTANCE.currentUser?.isPublic.orFalse()) {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.public_share), R.drawable.share_play_detail_public_selector, 10))
                }
                moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.delete), R.drawable.share_play_detail_delete_selector, 9))
            }
        } else {
            moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.play_detail_report), R.drawable.share_play_detail_report_selector, 2))
            moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.unwant_share), R.drawable.share_play_detail_unlike_selector, 3))
        }
    }

    /**
     * The pin entry (4 or 5) lands at index 1 when the private entry 11 precedes it, or index 0
     * otherwise; updateTopState finds it by type, so either position works.
     */
    fun showTweetMoreMenu(type: Int, isSelf: Boolean, tweetBean: TweetBean?, isTweetMoments: Boolean? = false) {
        shareType = type
        this.tweetBean = tweetBean
        presenter().setShareType(type)
        presenter().setTweet(this.tweetBean)
        if (isSelf) {
            if (tweetBean?.isPublic.orFalse()) {
                //可见性
                if (UserManager.INSTANCE.currentUser?.isPublic.orFalse()) {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.private_share), R.drawable.share_play_detail_private_selector, 11))
                }
                //置顶
                if (tweetBean?.isTop.orFalse()) {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.cancel_top_share), R.drawable.share_play_detail_pined_selector, 5))
                } else {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.top_share), R.drawable.share_play_detail_pin_selector, 4))
                }
                moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.delete), R.drawable.share_play_detail_delete_selector, 9))
            } else {
                if (UserManager.INSTANCE.currentUser?.isPublic.orFalse()) {
                    moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.public_share), R.drawable.share_play_detail_public_selector, 10))
                }
                moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.delete), R.drawable.share_play_detail_delete_selector, 9))
            }

        } else {
            moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.play_detail_report), R.drawable.share_play_detail_report_selector, 2))
            if (isTweetMoments == false)
                moreItems.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.unwant_share), R.drawable.share_play_detail_unlike_selector, 3))
        }
    }

    /**
     * Every method defaults to false, so an implementation overrides only what it needs; returning
     * true from interceptShare skips the share and leaves hasShared unchanged.
     */
    interface ShareListener {
        fun interceptMoreItem(model: PlayDetailMoreModel) = false

        fun interceptShare(item: ShareItemModel) = false

        fun interceptDismiss(haveShared: Boolean) = false
    }

    override fun asFragment(): Fragment = this

    /**
     * Example: moreItems of codes 11, 4, 9 with stickyStatus true finds the pin at index 1,
     * removes it and inserts 5 there, giving 11, 5, 9 before the view is refreshed.
     */
    override fun updateTopState(stickyStatus: Boolean) {
        val pinIndex = moreItems.indexOfFirst { it.type == 4 || it.type == 5 }
        if (pinIndex >= 0) moreItems.removeAt(pinIndex)
        val position = if (pinIndex >= 0) pinIndex else 1
        if (stickyStatus) {
            // Replaces the existing pin entry in place, or inserts as the second entry when there
            // is none. In that case moreItems must already hold at least one item, or
            // add(1, …) throws IndexOutOfBoundsException.
            moreItems.add(position, PlayDetailMoreModel(ResourceUtils.getString(R.string.cancel_top_share), R.drawable.share_play_detail_pined_selector, 5))
        } else {
            moreItems.add(position, PlayDetailMoreModel(ResourceUtils.getString(R.string.top_share), R.drawable.share_play_detail_pin_selector, 4))
        }
        playDetailShareView?.setMoreItems(moreItems)
    }

    fun clearCache() {
        // Clears the map only when one is set; null is a no-op.
        cache?.clear()
    }

    /**
     * The cache is cleared after the base class has torn down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Called by BaseDialogFragment to build the presenter that getPresenter returns.
     */
    override fun newPresenter(): PlayDetailSharePresenter = PlayDetailSharePresenterImpl()

    /**
     * Shorthand for getPresenter so every call site stays typed to PlayDetailSharePresenter.
     */
    private fun presenter(): PlayDetailSharePresenter = getPresenter()
}
