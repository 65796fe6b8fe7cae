/*
 * Shows the images of a post on its detail page and wires the share and download buttons beneath
 * them. After the layout is inflated, the post's image list goes into an image grid, and buttons
 * are shown according to ShareConfig and the image count. Each share tap logs a click event built
 * by buildLogParams, then starts a share path. The WhatsApp path shows a blocking loading dialog
 * and calls ShareCore.prepareShare; its callback then opens a download dialog whose successful
 * file paths are handed to ShareLauncher. The Facebook path launches the share straight from the
 * prepare callback. For reposts, the files, author name and urls are taken from the reposted post,
 * and tapping an image logs a click and opens PreviewActivity.
 */
package com.lorrenia.quasato.detail.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.isActive
import com.lorrenia.framework.utils.extensions.isFinishingOrDestroyed
import com.lorrenia.framework.utils.extensions.showDialog
import com.lorrenia.framework.utils.showToast
import com.lorrenia.framework.utils.showToastResId
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.PreviewActivity
import com.lorrenia.quasato.detail.contract.ContentPresenter
import com.lorrenia.quasato.detail.contract.ImageContentPresenter
import com.lorrenia.quasato.detail.contract.ImageContentView
import com.lorrenia.quasato.detail.presenter.ImageContentPresenterImpl
import com.lorrenia.quasato.element.GridElement
import com.lorrenia.quasato.element.ImagesElement
import com.lorrenia.quasato.general.view.hashtag.HashTagView
import com.lorrenia.quasato.share.ShareCore
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.config.ShareConfig
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.DownloadShareDialogFragment
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * 详情页图片内容
 */
class ImageContentFragment : BaseDetailFragment(), ImageContentView, GridElement.OnItemClickListener {

    // 图片内容
    private var imagesElement: ImagesElement? = null
    private var shareVideoView: View? = null
    private var whatsappButton: ImageView? = null
    private var whatsappStatusButton: ImageView? = null
    private var facebookButton: ImageView? = null
    private var downloadButton: ImageView? = null

    companion object {
        /**
         * Packs the post id, the log source and the container type into the fragment arguments
         * under fixed keys; any of the three may be null.
         */
        fun newInstance(tweetId: String?, containerType: String?, dataSource: TweetTrendLogBean?): Fragment {
            return ImageContentFragment().apply {
                arguments = Bundle().apply {
                    putString("sm_id", tweetId)
                    putParcelable("key_tweet_log_params", dataSource)
                    putString("container_type", containerType)
                }
            }
        }
    }

    /**
     * Each call returns a newly built ImageContentPresenterImpl rather than a shared instance.
     */
    override fun getBasePresenter(): BasePresenter<*> {
        return createPresenter()
    }

    override fun getContentPresenter(): ContentPresenter {
        return createPresenter()
    }

    override fun getPresenter(): BasePresenter<*> {
        return getImagePresenter()
    }

    fun createPresenter(): ImageContentPresenterImpl {
        return ImageContentPresenterImpl()
    }

    fun getImagePresenter(): ImageContentPresenter {
        // The cast throws ClassCastException if the presenter held by the base class is not an
        // ImageContentPresenter.
        return super.getPresenter() as ImageContentPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_detail_image_content, container, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        bindContentText(view.findViewById<HashTagView>(R.id.txt_content))

        imagesElement = view.findViewById(R.id.ele_images)
        imagesElement?.setAspect(1)
        imagesElement?.setOnItemClickListener(this)

        // The grid is filled only when the post and its image list are non-null; bindTweet repeats
        // this step when a post is bound later.
        getTweetBean()?.images?.let {
            imagesElement?.setData(it)
        }

        shareVideoView = view.findViewById(R.id.v_share_fragment_detail_video_content)
        whatsappButton = view.findViewById(R.id.iv_whatsapp_include_detail_content_share)
        whatsappStatusButton = view.findViewById(R.id.iv_whatsapp_status_include_detail_content_share)
        facebookButton = view.findViewById(R.id.iv_facebook_include_detail_content_share)
        downloadButton = view.findViewById(R.id.iv_download_include_detail_content_share)

        // The download button shows only for exactly one image: a list of 3, an empty list or a
        // null list (null == 1 is false) all hide it.
        if (getTweetBean()?.images?.size == 1) {
            downloadButton?.visibility = View.VISIBLE
        } else {
            downloadButton?.visibility = View.GONE
        }

        // The whole share strip is hidden only when both platforms are off; otherwise each
        // platform's buttons are shown and given listeners by its own flag, and buttons left
        // untouched keep their layout visibility.
        if (!ShareConfig.isWhatsappEnabled() && !ShareConfig.isFacebookEnabled()) {
            shareVideoView?.visibility = View.GONE
        } else {
            shareVideoView?.visibility = View.VISIBLE

            if (ShareConfig.isWhatsappEnabled()) {
                whatsappButton?.visibility = View.VISIBLE
                whatsappStatusButton?.visibility = View.VISIBLE
                whatsappButton?.setOnClickListener {
                    logShareEvent("whatsapp", buildLogParams(getTweetBean()))
                    shareToWhatsapp()
                }
                whatsappStatusButton?.setOnClickListener {
                    logShareEvent("whatsapp_status", buildLogParams(getTweetBean()))
                    shareToWhatsapp()
                }
            }
            if (ShareConfig.isFacebookEnabled()) {
                facebookButton?.visibility = View.VISIBLE
                facebookButton?.setOnClickListener {
                    logShareEvent("facebook", buildLogParams(getTweetBean()))
                    shareToFacebook()
                }
            }
        }

        // This listener is attached even when the button was hidden above.
        downloadButton?.setOnClickListener {
            logShareEvent("download", buildLogParams(getTweetBean()))
            showShareDialog()
        }
    }

    private fun showShareDialog() {
        val tweetBean = getTweetBean()
        // A post whose tweetType is "repost" carries its files in repost, so the download targets
        // that inner post.
        val containFileTweetBean = if (tweetBean?.tweetType == "repost") getTweetBean()?.repost else getTweetBean()
        // Images without a url are dropped; a missing post or image list yields an empty list.
        val urls = containFileTweetBean?.images?.mapNotNull { it.url } ?: emptyList()
        val dialog = DownloadShareDialogFragment.newInstance(
                containFileTweetBean?.tweetId,
                containFileTweetBean?.user?.stageName,
                urls,
                DownloadShareCallback(),
                true,
                TweetTrendLogBean((activity as BaseActivity2).getPageName(),
                        "-1",
                        getTweetBean()?.grade),
                buildLogParams(getTweetBean()),
                (activity as BaseActivity2).getPageName()
        )
        // newInstance may return null, in which case no dialog is shown.
        dialog?.showDialog(childFragmentManager, DownloadShareDialogFragment::class.java.simpleName)
    }

    /**
     * Nested class, not inner, so it holds no reference to the fragment and only shows a toast for
     * each outcome.
     */
    class DownloadShareCallback : DownloadShareDialogFragment.DownloadListener {
        override fun onDownloadSuccess(paths: List<String>) {
            showToastResId(R.string.download_success)
        }

        override fun onDownloadFailed(msg: String) {
            showToastResId(R.string.download_failed_and_later)
        }
    }

    /**
     * 使用本地分享
     */
    private fun shareToWhatsapp() {
        // Any of a missing post, post id or activity, or a finishing or destroyed activity, ends
        // the share before the loading dialog appears.
        val tweetBean = getTweetBean() ?: return
        val tweetId = tweetBean.tweetId ?: return
        val act = activity ?: return
        if (act.isFinishingOrDestroyed()) return
        val shareParams = ShareCore.createTweetParams(tweetBean)

        val containFileTweetBean = if (tweetBean.tweetType == "repost") tweetBean.repost else tweetBean
        val urls = containFileTweetBean?.images?.mapNotNull { it.url } ?: emptyList()

        // The dialog cannot be cancelled by the user; it is dismissed only in
        // WhatsappShareCallback.onShareResult.
        val progress = LoadingDialog(act)
        progress.setCancelable(false)
        progress.show()

        // The author name follows the same repost rule as the files, so the name and the urls come
        // from the same post.
        val name = if (tweetBean.tweetType == "repost") {
            tweetBean.repost?.user?.stageName
        } else {
            tweetBean.user?.stageName
        }

        // The callback receives every value it needs through its constructor instead of reading
        // the fragment's state again later.
        ShareCore.prepareShare(tweetId, name,
                WhatsappShareCallback(progress, act, containFileTweetBean, name, urls, shareParams, tweetId, this))
    }

    class WhatsappShareCallback(private val progress: LoadingDialog,
                                private val act: FragmentActivity,
                                private val containFileTweetBean: TweetBean?,
                                private val name: String?,
                                private val urls: List<String>,
                                private val shareParams: ShareParams,
                                private val tweetId: String,
                                private val fragment: ImageContentFragment) : ShareCore.ShareResultListener {
        override fun onShareResult(succeed: Boolean) {
            // The loading dialog closes first, and the succeed flag is never read, so the download
            // dialog follows both outcomes.
            progress.dismiss()
            // The dialog needs the fragment's childFragmentManager, so it is shown only while the
            // activity is active and the fragment is still added.
            if (act.isActive() && fragment.isAdded) {
                val dialog = DownloadShareDialogFragment.newInstance(
                        containFileTweetBean?.tweetId,
                        name,
                        urls,
                        object : DownloadShareDialogFragment.DownloadListener {
                            override fun onDownloadSuccess(paths: List<String>) {
                                // The downloaded paths are copied into the share extras under
                                // "extra_key_files_path"; if extra is null, the share still
                                // launches without them.
                                shareParams.extra?.putStringArrayList("extra_key_files_path", ArrayList(paths))
                                // Both WhatsApp buttons reach this point; only the event name
                                // logged at the click differs between them.
                                ShareLauncher.instance.shareTweet(act, tweetId, ShareType.TYPE_WHATSAPP.typeId, shareParams)
                            }

                            override fun onDownloadFailed(msg: String) {
                                showToast(ResourceUtils.getString(R.string.share_fail,
                                        ResourceUtils.getString(R.string.whatsapp)))
                            }
                        },
                        false,
                        TweetTrendLogBean((act as BaseActivity2).getPageName(),
                                "-1",
                                fragment.getTweetBean()?.grade),
                        fragment.buildLogParams(fragment.getTweetBean()),
                        (act as BaseActivity2).getPageName()
                )
                dialog?.showDialog(fragment.childFragmentManager, DownloadShareDialogFragment::class.java.simpleName)
            }
        }
    }

    private fun shareToFacebook() {
        val tweetBean = getTweetBean() ?: return
        val tweetId = tweetBean.tweetId ?: return
        val shareParams = ShareCore.createTweetParams(tweetBean)
        // Unlike the WhatsApp path, no activity state is checked before the loading dialog is
        // built.
        val progress = LoadingDialog(activity)
        progress.setCancelable(false)
        progress.show()

        val name = if (tweetBean.tweetType == "repost") {
            tweetBean.repost?.user?.stageName
        } else {
            tweetBean.user?.stageName
        }
        ShareCore.prepareShare(tweetId, name,
                FacebookShareCallback(progress, tweetId, shareParams, this))
    }

    class FacebookShareCallback(private val progress: LoadingDialog,
                                private val tweetId: String,
                                private val shareParams: ShareParams,
                                private val fragment: ImageContentFragment) : ShareCore.ShareResultListener {
        override fun onShareResult(succeed: Boolean) {
            // The succeed flag is ignored here too; the share launches whenever the fragment's
            // activity is still active.
            progress.dismiss()
            if (fragment.activity.isActive()) {
                ShareLauncher.instance.shareTweet(fragment.activity,
                        tweetId, ShareType.TYPE_FACEBOOK.typeId, shareParams)
            }
        }
    }

    /**
     * Refreshes the grid when a post arrives after the view has been created.
     */
    override fun bindTweet(tweet: TweetBean) {
        super.bindTweet(tweet)
        getTweetBean()?.images?.let {
            imagesElement?.setData(it)
        }
    }

    // 处理图片点击事件
    override fun onItemClick(view: View, position: Int): Boolean {
        // 日志
        val params = HashMap<String, Any>()
        // The container type falls back to "sm" and the post id to an empty string, so both log
        // keys are always present.
        params["container_type"] = getContainerType() ?: "sm"
        params["sm_id"] = getTweetBean()?.tweetId ?: ""
        EventLogger.getInstance().logClick((activity as BaseActivity2).getPageName(), "content",
                (activity as BaseActivity2).getPageSource(), params)

        // 预览
        val tweetBean = getTweetBean()
        // The same repost rule decides which post's images are previewed and which post is passed
        // to the preview.
        val containFileTweetBean = if (tweetBean?.tweetType == "repost") {
            getTweetBean()?.repost
        } else {
            getTweetBean()
        }
        // Nothing opens when the tweet carrying the files has no image list. The preview receives
        // only the non-null urls, from the tapped image's place among them.
        containFileTweetBean?.images?.let {
            // The start index counts only the non-null urls before the tapped position: for urls
            // [a, null, c] with position 2, take(2) keeps [a, null], whose count is 1, which is
            // c's index in the list [a, c].
            PreviewActivity.launch(activity as BaseActivity2,
                    it.mapNotNull { image -> image.url },
                    it.take(position).count { image -> image.url != null },
                    getTweetBean()?.user?.stageName,
                    containFileTweetBean,
                    getDataSource())
        }
        // The tap is reported as handled whether or not a preview opened.
        return true
    }

    private fun buildLogParams(tweetBean: TweetBean?): Map<String, Any> {
        // Builds the shared log map with the same container type and post id defaults as
        // onItemClick, plus an adult-content type derived from the post's grade.
        val params = ArrayMap<String, Any>()
        params["container_type"] = getContainerType() ?: "sm"
        params["sm_id"] = tweetBean?.tweetId ?: ""
        params["adult_content"] = BaseUserModel.getAdultContentLogType(tweetBean?.grade)
        return params
    }

    private fun logShareEvent(obj: String, params: Map<String, Any>) {
        // The activity is cast to BaseActivity2 for the page name and source, so this throws if
        // the host activity is of another type.
        EventLogger.getInstance().logClick((activity as BaseActivity2).getPageName(), obj,
                (activity as BaseActivity2).getPageSource(), params)
    }
}
