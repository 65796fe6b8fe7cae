/*
 * Shows a reposted tweet's image grid, its comment, repost and like counts, and buttons for
 * sharing and downloading. The tweet, the log data source and the container type are read lazily
 * from the arguments that newInstance stores. Each button first logs a click event with the map
 * from buildLogParams. The download button then opens a DownloadShareDialogFragment. The share
 * buttons show a blocking LoadingDialog and call ShareCore.prepareShare; when the callback
 * returns, it closes that dialog and starts the share if the host is still alive. Tapping an image
 * logs a show event and opens PreviewActivity.
 */
package com.lorrenia.quasato.detail.ui.repost

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.framework.base.mvp.BaseMvpFragment
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.showToast
import com.lorrenia.framework.utils.showToastResId
import com.lorrenia.framework.utils.extensions.isActive
import com.lorrenia.framework.utils.extensions.isFinishingOrDestroyed
import com.lorrenia.framework.utils.extensions.showDialog
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.PreviewActivity
import com.lorrenia.quasato.detail.contract.repost.RepostImageView
import com.lorrenia.quasato.detail.presenter.repost.RepostImagePresenter
import com.lorrenia.quasato.element.GridElement
import com.lorrenia.quasato.element.ImagesElement
import com.lorrenia.quasato.share.ShareCore
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.config.ShareConfig
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.DownloadShareDialogFragment
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.model.BaseUserModel

class RepostImageFragment : BaseMvpFragment(), RepostImageView, GridElement.OnItemClickListener {
    private var imagesView: ImagesElement? = null
    /**
     * The lazy value reads the arguments on first access, so the arguments must be set before
     * onViewCreated runs, as newInstance does. If the key is absent the tweet is null and every
     * later use short-circuits.
     */
    private val tweetBeanLazy = lazy { arguments?.getParcelable<TweetBean>("extra_tweet_bean") }
    private val tweetBean: TweetBean? by tweetBeanLazy
    /**
     * A missing bundle or key gives "sm". newInstance may store a null container type, and
     * getString then returns null, so the result is also "sm".
     */
    private val containerTypeLazy = lazy { arguments?.getString("container_type") ?: "sm" }
    private val containerType: String by containerTypeLazy
    /**
     * The safe cast leaves the value null when the key is missing. A null value is passed on
     * unchanged to PreviewActivity.
     */
    private val dataSourceLazy = lazy { arguments?.getParcelable<TweetTrendLogBean>("key_tweet_log_params") as? TweetTrendLogBean }
    private val dataSource: TweetTrendLogBean? by dataSourceLazy

    private var repostInfoView: TextView? = null
    private var repostVideoPlaysView: TextView? = null
    private var playAndRepostInfoLayout: FrameLayout? = null
    private var videoContentView: View? = null
    private var whatsAppShareButton: ImageView? = null
    private var whatsAppStatusShareButton: ImageView? = null
    private var facebookShareButton: ImageView? = null
    private var downloadButton: ImageView? = null


    /**
     * The presenter comes from newPresenter, so both give a fresh RepostImagePresenter.
     */
    override fun createPresenter(): BasePresenter<*>? {
        return newPresenter()
    }

    fun newPresenter() = RepostImagePresenter()

    /**
     * The view is inflated with attachToRoot false because the fragment manager adds the returned
     * view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_detail_repost_image_content, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imagesView = view?.findViewById(R.id.ele_images)
        imagesView?.setAspect(1)
        // Registering this fragment means each grid tap arrives in onItemClick with the tapped
        // position.
        imagesView?.setOnItemClickListener(this)
        // The grid receives data only when the image list is non-null, but its visibility always
        // follows the tweet's valid flag.
        tweetBean?.let {
            it.images?.let {
                imagesView?.setData(it)
            }
            imagesView?.visibility = if (it.valid) View.VISIBLE else View.GONE
        }
        repostInfoView = view?.findViewById(R.id.repost_info)
        repostVideoPlaysView = view?.findViewById(R.id.repost_video_plays)
        playAndRepostInfoLayout = view?.findViewById(R.id.fl_play_and_repost_info)
        videoContentView = view?.findViewById(R.id.v_share_fragment_detail_video_content)
        whatsAppShareButton = view?.findViewById(R.id.iv_whatsapp_include_detail_content_share)
        whatsAppStatusShareButton = view?.findViewById(R.id.iv_whatsapp_status_include_detail_content_share)
        facebookShareButton = view?.findViewById(R.id.iv_facebook_include_detail_content_share)
        downloadButton = view?.findViewById(R.id.iv_download_include_detail_content_share)


        // The download button shows only for exactly one image. For example, three images or a
        // null list, where null == 1 is false, both hide it.
        if (tweetBean?.images?.size == 1) {
            downloadButton?.visibility = View.VISIBLE
        } else {
            downloadButton?.visibility = View.GONE
        }

        // The share strip shows if either network is enabled, and each network's buttons get
        // VISIBLE and a listener only inside its own branch. Buttons of a disabled network keep
        // the visibility the layout gives them.
        if (ShareConfig.isWhatsappEnabled() || ShareConfig.isFacebookEnabled()) {
            videoContentView?.visibility = View.VISIBLE
            if (ShareConfig.isWhatsappEnabled()) {
                whatsAppShareButton?.visibility = View.VISIBLE
                whatsAppStatusShareButton?.visibility = View.VISIBLE

                whatsAppShareButton?.setOnClickListener {
                    sendLog("whatsapp", buildLogParams(tweetBean))
                    shareWhatsApp()
                }

                // This button logs under its own object name and then runs the same shareWhatsApp
                // flow as the plain WhatsApp button.
                whatsAppStatusShareButton?.setOnClickListener {
                    sendLog("whatsapp_status", buildLogParams(tweetBean))
                    shareWhatsApp()
                }
            }

            if (ShareConfig.isFacebookEnabled()) {
                facebookShareButton?.visibility = View.VISIBLE

                facebookShareButton?.setOnClickListener {
                    sendLog("facebook", buildLogParams(tweetBean))
                    shareFacebook()

                }
            }

        } else {
            videoContentView?.visibility = View.GONE
        }

        // The listener is set even when the button is hidden. A click logs "download" before
        // opening the download dialog.
        downloadButton?.setOnClickListener {

            sendLog("download", buildLogParams(tweetBean))
            downloadImages()


        }
        // The counts line is shown only for a valid tweet. Comments, reposts and likes are
        // appended in that order, each from its plural resource; the comment and repost plurals
        // end in the separator.
        if (tweetBean != null && tweetBean!!.valid) {
            playAndRepostInfoLayout?.visibility = View.VISIBLE
            // The count text is built by appending one plural string after another. For example,
            // commentNum 3, repostNum 0 and likeNum 1 give the comment plural for 3, then the
            // repost plural for 0, then the like plural for 1, joined with no extra characters.
            var repostInfo = ""
            tweetBean?.let { it ->
                repostInfo = "${repostInfo}${ResourceUtils.getQuantityString2(R.plurals.detail_comment_nums, it.commentNum)}"
            }
            tweetBean?.let { it ->
                repostInfo = "${repostInfo}${ResourceUtils.getQuantityString2(R.plurals.detail_repost_nums, it.repostNum)}"
            }
            tweetBean?.let { it ->
                repostInfo = "${repostInfo}${ResourceUtils.getQuantityString2(R.plurals.detail_like_nums, it.likeNum)}"
            }
            repostInfoView?.text = repostInfo


        } else {
            playAndRepostInfoLayout?.visibility = View.GONE
        }
    }


    /**
     * Images with a null url are dropped, and a missing tweet or image list gives an empty file
     * list. The DownloadCallback result only shows a toast. If newInstance returns null, no dialog
     * is shown.
     */
    private fun downloadImages() {
        val files = tweetBean?.images?.mapNotNull { it.url } ?: emptyList()
        val tweetId = tweetBean?.tweetId
        val userName = tweetBean?.user?.stageName
        val listener = DownloadCallback()
        // The host activity must be an BaseActivity2, or this cast throws. The same holds in
        // onItemClick and sendLog.
        DownloadShareDialogFragment.newInstance(tweetId, userName, files, listener, true, TweetTrendLogBean((activity as BaseActivity2).getCurrentPageName(), "-1", tweetBean?.grade), buildLogParams(tweetBean), (activity as BaseActivity2).getCurrentPageName())?.let {
            it.showDialog(childFragmentManager, DownloadShareDialogFragment::class.java.simpleName)
        }
    }


    /**
     * 分享Facebook
     */
    private fun shareFacebook() {
        // Sharing stops silently when there is no tweet or tweet id. The loading dialog cannot be
        // cancelled, so it stays open until FacebookShareCallback dismisses it.
        val tweetBean = tweetBean
        tweetBean ?: return
        val tweetId = tweetBean.tweetId ?: return
        val shareParams = ShareCore.createTweetParams(tweetBean)
        val loading = LoadingDialog(activity)
        loading.setCancelable(false)
        loading.show()
        // The callback keeps the loading dialog and this fragment so it can close the dialog and
        // check the activity after prepareShare finishes.
        ShareCore.prepareShare(tweetId, tweetBean.user?.stageName, FacebookShareCallback(loading, tweetId, shareParams, this))
    }

    /**
     * 分享WhatsApp
     */
    private fun shareWhatsApp() {
        val tweetBean = this.tweetBean ?: return
        val tweetId = tweetBean.tweetId ?: return
        // The activity must exist and must not be finishing before the loading dialog is created
        // on it.
        val act = activity ?: return

        if (act.isFinishingOrDestroyed()) {
            return
        }

        val shareParams = ShareCore.createTweetParams(tweetBean)
        // The file list is built as in downloadImages, so the share carries the same non-null urls
        // that a download would fetch.
        val files = tweetBean.images?.mapNotNull { it.url } ?: emptyList()
        val loading = LoadingDialog(act)
        loading.setCancelable(false)
        loading.show()
        ShareCore.prepareShare(tweetId, tweetBean.user?.stageName, WhatsAppShareCallback(loading, act, tweetBean, tweetBean.user?.stageName, files, shareParams, tweetId, this))
    }

    /**
     * The show event carries the container type and the tweet id, or "" when there is no tweet.
     * The method returns true even when no preview is launched because the tweet or its image list
     * is null.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        //点击图片
        val params = HashMap<String, Any?>()
        params["container_type"] = containerType
        params["sm_id"] = tweetBean?.tweetId ?: ""
        EventLogger.getInstance().logShow((activity as BaseActivity2).getCurrentPageName(), "content", (activity as BaseActivity2).getSourceName(), params);
        tweetBean?.let { bean ->
            bean.images?.let {
                val files = it.mapNotNull { it.url }
                // The clicked grid position is mapped to its start index in the url list.
                val startIndex = it.take(position).count { it.url != null }
                PreviewActivity.launch(activity as BaseActivity2, files, startIndex, tweetBean?.user?.stageName, bean, dataSource)
            }
        }
        return true
    }

    /**
     * Log 数据
     */
    private fun buildLogParams(tweetBean: TweetBean?): MutableMap<String, Any?> {
        // The adult_content entry comes from the tweet's grade, which may be null when the tweet
        // is null.
        val params = ArrayMap<String, Any?>()
        params["container_type"] = containerType
        params["sm_id"] = tweetBean?.tweetId ?: ""
        params["adult_content"] = BaseUserModel.getAdultContentLogType(tweetBean?.grade)
        return params

    }

    /**
     * The page name and source name come from the host activity, and the click is logged under the
     * given object name.
     */
    private fun sendLog(obj: String, params: MutableMap<String, Any?>) {
        EventLogger.getInstance().logClick((activity as BaseActivity2).getCurrentPageName(), obj, (activity as BaseActivity2).getSourceName(), params);


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /***共享*/
    class WhatsAppShareCallback(val progress: LoadingDialog, private val act: FragmentActivity, private val tweetBean: TweetBean, private val name: String?, private val files: List<String>, private val shareParams: ShareParams, private val tweetId: String, val h: RepostImageFragment) : ShareCore.ShareResultListener {
        override fun onShareResult(isSuccess: Boolean) {
            progress.dismiss()
            if (act.isActive() && h.isAdded) {
                DownloadShareDialogFragment.newInstance(tweetBean.tweetId, name, files, object : DownloadShareDialogFragment.DownloadListener {
                    override fun onDownloadSuccess(paths: List<String>) {
                        // The downloaded local paths are stored in the share extras before
                        // WhatsApp is launched. If the extras are null, the share starts without
                        // them.
                        shareParams.extra?.putStringArrayList("extra_key_files_path", ArrayList(paths))
                        ShareLauncher.instance.shareTweet(act, tweetId, ShareType.TYPE_WHATSAPP.typeId, shareParams)
                    }

                    override fun onDownloadFailed(msg: String) {
                        // The failure toast fills the share_fail string with the WhatsApp name.
                        showToast(ResourceUtils.getString(R.string.share_fail, ResourceUtils.getString(R.string.whatsapp)))
                    }

                }, false, TweetTrendLogBean((act as BaseActivity2).getCurrentPageName(), "-1", h.tweetBean?.grade), h.buildLogParams(h.tweetBean), (act as BaseActivity2).getCurrentPageName())?.let {
                    it.showDialog(h.childFragmentManager, DownloadShareDialogFragment::class.java.simpleName)
                }
            }
        }
    }

    /**
     * This callback closes the loading dialog and starts the Facebook share only if the fragment's
     * activity is still active.
     */
    class FacebookShareCallback(val progress: LoadingDialog, private val tweetId: String, private val shareParams: ShareParams, val d: RepostImageFragment) : ShareCore.ShareResultListener {

        override fun onShareResult(isSuccess: Boolean) {
            progress.dismiss()
            if (d.activity.isActive()) {
                ShareLauncher.instance.shareTweet(d.activity, tweetId, ShareType.TYPE_FACEBOOK.typeId, shareParams)
            }
        }
    }

    /**
     * 下载
     */
    class DownloadCallback : DownloadShareDialogFragment.DownloadListener {
        /**
         * The dialog reports success or failure to this listener, and each outcome shows one fixed
         * toast.
         */
        override fun onDownloadSuccess(paths: List<String>) {
            showToastResId(R.string.download_success)
        }

        override fun onDownloadFailed(msg: String) {
            showToastResId(R.string.download_failed_and_later)
        }

    }

    companion object Factory {
        /**
         * The bundle keys match the ones the lazy delegates read. A null dataSource or
         * containerType is stored as null, and the fragment falls back as described at those
         * delegates.
         */
        fun newInstance(tweetBean: TweetBean, dataSource: TweetTrendLogBean?, containerType: String?): Fragment {

            val bundle = Bundle()
            val tweetFragment = RepostImageFragment()
            bundle.putParcelable("extra_tweet_bean", tweetBean)
            bundle.putParcelable("key_tweet_log_params", dataSource)
            bundle.putString("container_type", containerType)
            tweetFragment.arguments = bundle
            return tweetFragment
        }
    }
}
