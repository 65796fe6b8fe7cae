/*
 * Shows a reposted video tweet as a cover image with its counters, and lets the user open the
 * tweet, share it to WhatsApp or Facebook, or download its videos. createInstance packs the tweet
 * into the arguments, onCreate reads it back, and onViewCreated finds the views, wires the share
 * buttons according to ShareConfig and then calls bindData. Both share paths show a non-cancelable
 * LoadingDialog, call ShareCore.prepareShare, and let a callback dismiss the dialog before
 * ShareLauncher runs. The WhatsApp path first downloads the videos through
 * DownloadShareDialogFragment and attaches the local file paths. Each button click is logged
 * through EventLogger with the map from buildLogParams.
 */
package com.lorrenia.quasato.detail.ui.repost

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.util.ArrayMap
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.framework.base.mvp.BaseMvpFragment
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.isActive
import com.lorrenia.framework.utils.extensions.isFinishingOrDestroyed
import com.lorrenia.framework.utils.extensions.showDialog
import com.lorrenia.framework.utils.showToast
import com.lorrenia.framework.utils.showToastResId
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.contract.repost.RepostVideoView
import com.lorrenia.quasato.detail.presenter.repost.RepostVideoPresenter
import com.lorrenia.quasato.share.ShareCore
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.config.ShareConfig
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.DownloadShareDialogFragment
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.model.BaseUserModel
import kotlin.math.min

/**
 * 转发视频的 Fragment
 */
class RepostVideoFragment : BaseMvpFragment(), View.OnClickListener, RepostVideoView {
    /**
     * Set once in onCreate from the "extra_tweet_bean" argument. When it is null, binding shows no
     * counters and the share, download and open actions do nothing or pass empty values.
     */
    private var tweetBean: TweetBean? = null

    /**
     * Given the video's width/height ratio in bindData, while lytVideo gets the inverse ratio
     * capped at 1.
     */
    private var lytInner: EnhancedRelativeLayout? = null

    private var lytVideo: EnhancedRelativeLayout? = null
    private var mediaButton: ImageButton? = null
    private var coverImage: ImageView? = null
    private var videoTexture: TextureView? = null

    private var durationText: TextView? = null

    private var loadingView: STLoadingView? = null

    private var repostInfoText: TextView? = null
    private var playsText: TextView? = null

    private var playAndRepostLayout: FrameLayout? = null

    private var shareLayout: View? = null
    private var whatsappButton: ImageView? = null
    private var whatsappStatusButton: ImageView? = null
    private var facebookButton: ImageView? = null
    private var downloadButton: ImageView? = null

    /**
     * A missing argument, or a null one stored by createInstance, falls back to "sm", so later
     * reads are never null in practice.
     */
    private val containerType: String? by lazy {
        arguments?.getString("container_type")
            ?: "sm"
    }
    /**
     * The `as?` cast turns a missing or differently typed parcelable into null instead of
     * throwing.
     */
    private val dataSource by lazy {
        arguments?.getParcelable<Parcelable>(
            "key_tweet_log_params"
        ) as? TweetTrendLogBean
    }

    /**
     * Delegates to createPresenter, which builds a new RepostVideoPresenter on each call.
     */
    override fun getPresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    override fun createPresenter(): RepostVideoPresenter {
        // The host activity must be an BaseActivity2 that is also a LogPageProvider, or this cast
        // throws.
        return RepostVideoPresenter(activity as BaseActivity2 as LogPageProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, because bindData and every click handler read this field.
        tweetBean = arguments?.getParcelable("extra_tweet_bean")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_repost_video_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lytVideo = view.findViewById(R.id.lyt_video)
        mediaButton = view.findViewById(R.id.imb_media)
        coverImage = view.findViewById(R.id.img_cover)
        videoTexture = view.findViewById(R.id.ttr_video)
        lytInner = view.findViewById(R.id.lyt_inner)
        repostInfoText = view.findViewById(R.id.repost_info)
        playsText = view.findViewById(R.id.repost_video_plays)
        playAndRepostLayout = view.findViewById(R.id.fl_play_and_repost_info)
        shareLayout = view.findViewById(R.id.v_share_fragment_detail_video_content)
        whatsappButton = view.findViewById(R.id.iv_whatsapp_include_detail_content_share)
        whatsappStatusButton = view.findViewById(R.id.iv_whatsapp_status_include_detail_content_share)
        facebookButton = view.findViewById(R.id.iv_facebook_include_detail_content_share)
        downloadButton = view.findViewById(R.id.iv_download_include_detail_content_share)
        durationText = view.findViewById(R.id.txt_duration)
        loadingView = view.findViewById(R.id.csm_loading)

        lytVideo?.setOnClickListener(this)
        // The whole share row is hidden only when neither network is enabled. Otherwise each
        // network's buttons are made visible and wired only if that network is enabled.
        if (!ShareConfig.isWhatsappEnabled() && !ShareConfig.isFacebookEnabled()) {
            shareLayout?.visibility = View.GONE
        } else {
            shareLayout?.visibility = View.VISIBLE
            if (ShareConfig.isWhatsappEnabled()) {
                whatsappButton?.visibility = View.VISIBLE
                whatsappStatusButton?.visibility = View.VISIBLE
                // The WhatsApp and WhatsApp-status buttons run the same share flow and differ only
                // in the object name they log.
                whatsappButton?.setOnClickListener {
                    logEvent("whatsapp", buildLogParams(tweetBean))
                    shareToWhatsapp()
                }
                whatsappStatusButton?.setOnClickListener {
                    logEvent("whatsapp_status", buildLogParams(tweetBean))
                    shareToWhatsapp()
                }
            }
            if (ShareConfig.isFacebookEnabled()) {
                facebookButton?.visibility = View.VISIBLE
                facebookButton?.setOnClickListener {
                    logEvent("facebook", buildLogParams(tweetBean))
                    shareToFacebook()
                }
            }

        }

        // Wired whatever ShareConfig reports, unlike the network buttons.
        downloadButton?.setOnClickListener {
            logEvent("download", buildLogParams(tweetBean))
            downloadVideos()
        }
        bindData()
    }

    /**
     * Declared as a nested class rather than an inner one, so it keeps no reference to the
     * fragment. It only shows a toast through the top-level helper.
     */
    private class DownloadShareCallback : DownloadShareDialogFragment.DownloadListener {

        override fun onDownloadSuccess(paths: MutableList<String>) {
            showToastResId(R.string.download_success)
        }

        override fun onDownloadFailed(errMsg: String) {
            showToastResId(R.string.download_failed_and_later)
        }

    }

    /**
     * Video URLs drop entries whose mediaUrl is null, and become an empty list when there is no
     * tweet or no videos. The dialog gets the current page name twice: once inside the
     * TweetTrendLogBean and once as the last argument.
     */
    private fun downloadVideos() {
        val urls = tweetBean?.videos?.mapNotNull { it.mediaUrl } ?: listOf()
        val shareDialog = DownloadShareDialogFragment.newInstance(
            tweetBean?.tweetId,
            tweetBean?.user?.stageName,
            urls,
            DownloadShareCallback(),
            true,
            TweetTrendLogBean(
                (activity as BaseActivity2).getCurrentPageName(),
                "-1",
                tweetBean?.grade
            ), buildLogParams(tweetBean),
            (activity as BaseActivity2).getCurrentPageName()
        )
        // newInstance may return null, in which case nothing is shown. The dialog is attached to
        // childFragmentManager, so it is tied to this fragment.
        shareDialog?.showDialog(
            childFragmentManager,
            DownloadShareDialogFragment::class.java.simpleName
        )
    }

    /**
     * Needs both a tweet and its tweetId, or nothing happens. The loading dialog is shown before
     * prepareShare so the callback can dismiss it once preparation answers.
     */
    private fun shareToFacebook() {
        this.tweetBean?.let { tweet ->
            tweet.tweetId?.let { tweetId ->
                val shareParams = ShareCore.createTweetParams(tweet)
                val progress = LoadingDialog(activity)
                progress.setCancelable(false)
                progress.show()
                ShareCore.prepareShare(
                    tweetId, tweet.user?.stageName, FacebookShareCallback(progress, tweetId,
                        shareParams, this)
                )
            }
        }
    }

    /**
     * Holds the progress dialog, the share inputs and the fragment itself until ShareCore reports
     * back.
     */
    private class FacebookShareCallback(
        private val progress: LoadingDialog,
        private val tweetId: String,
        private val shareParams: ShareParams,
        private val fragment: RepostVideoFragment
    ) : ShareCore.ShareResultListener {
        override fun onShareResult(success: Boolean) {
            // Dismisses the dialog first, so the spinner goes away even when the activity is no
            // longer usable.
            progress.dismiss()
            // The success flag is not consulted. The only gate before launching the Facebook share
            // is isActive() on the host activity.
            if (!fragment.activity.isActive()) {
                return
            }
            ShareLauncher.instance.shareTweet(
                fragment.activity,
                tweetId,
                ShareType.TYPE_FACEBOOK.typeId,
                shareParams
            )
        }
    }

    /**
     * Each guard returns silently: no tweet, no tweetId, fragment detached, or activity finishing.
     * The activity is captured once so the callback uses that same instance.
     */
    private fun shareToWhatsapp() {
        val model = tweetBean ?: return
        val tweetId = model.tweetId ?: return
        val act = activity ?: return
        if (act.isFinishingOrDestroyed()) return
        val shareParams = ShareCore.createTweetParams(model)
        val urls = model.videos?.mapNotNull { it.mediaUrl } ?: listOf()
        val progress = LoadingDialog(act)
        progress.setCancelable(false)
        progress.show()
        val name = model.user?.stageName
        ShareCore.prepareShare(
            tweetId, name, WhatsappShareCallback(
                progress, act, model, name, urls, shareParams, tweetId,
                this
            )
        )
    }

    /**
     * After preparation it opens the download dialog. A successful download then launches the
     * WhatsApp share with the local file paths, and a failure shows a share-failed toast naming
     * WhatsApp.
     */
    private class WhatsappShareCallback(
        private val progress: LoadingDialog,
        private val act: FragmentActivity,
        private val model: TweetBean,
        private val name: String?,
        private val urls: List<String>?,
        private val shareParams: ShareParams,
        private val tweetId: String,
        private val fragment: RepostVideoFragment
    ) : ShareCore.ShareResultListener {
        override fun onShareResult(success: Boolean) {
            progress.dismiss()
            // Returns when the captured activity is not active or the fragment is no longer added.
            // The dialog below needs the fragment's childFragmentManager, which requires the
            // fragment to be added.
            if (act != null && !act.isActive() || !fragment.isAdded) {
                return
            }

            val shareDialog = DownloadShareDialogFragment.newInstance(model.tweetId,
                name,
                urls,
                object : DownloadShareDialogFragment.DownloadListener {
                    override fun onDownloadSuccess(paths: MutableList<String>) {
                        // Paths are stored only if shareParams.extra is non-null. The share is
                        // launched either way.
                        shareParams.extra?.putStringArrayList(
                            "extra_key_files_path",
                            ArrayList(paths)
                        )
                        ShareLauncher.instance.shareTweet(
                            act,
                            tweetId,
                            ShareType.TYPE_WHATSAPP.typeId,
                            shareParams
                        )

                    }

                    override fun onDownloadFailed(errMsg: String) {
                        showToast(
                            ResourceUtils.getString(
                                R.string.share_fail,
                                ResourceUtils.getString(R.string.whatsapp)
                            )
                        )
                    }
                }, false, TweetTrendLogBean(
                    (act as BaseActivity2).getCurrentPageName(),
                    "-1",
                    fragment.tweetBean?.grade
                ), fragment.buildLogParams(fragment.tweetBean),
                (act as BaseActivity2).getCurrentPageName()
            )

            shareDialog?.showDialog(
                fragment.childFragmentManager,
                DownloadShareDialogFragment::class.java.simpleName
            )
        }
    }

    /**
     * Clicks reach here only from lytVideo, the one view registered with this listener.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.lyt_video -> {
                // The tweet opens only when it has a tweetId and the fragment has an activity, and
                // the tweet is wrapped with empty strings for the other two container fields.
                tweetBean?.takeIf { it.tweetId != null }?.let {
                    activity?.let { activity ->
                        (presenter() as RepostVideoPresenter).openTweet(activity, TweetContainerBean("", "", tweetBean))
                    }
                }
                // The show event is logged on every click, even when no tweet was opened. In that
                // case sm_id is "".
                val params = HashMap<String, Any?>()
                params["container_type"] = containerType ?: "sm"
                params["sm_id"] = tweetBean?.tweetId ?: ""
                EventLogger.getInstance().logShow(
                    (activity as BaseActivity2).getCurrentPageName(), "content", (activity as BaseActivity2).getSourceName(),
                    params
                )
            }
        }
    }

    private fun bindData() {
        // Only the first video sizes the layout and supplies the cover.
        tweetBean?.videos?.firstOrNull()?.let {
            // Example: a 1080x1920 portrait video gives 1920/1080 ≈ 1.78, capped to 1.0 for
            // lytVideo, and lytInner gets 1080/1920 = 0.5625. A 1920x1080 video gives 0.5625 and ≈
            // 1.78.
            lytVideo?.setRatio(min(it.height * 1.0f / it.width, 1.0f))
            lytInner?.setRatio(it.width * 1.0f / it.height)
            // Loading is skipped when the fragment has no context. The same drawable serves as
            // placeholder and error image.
            context?.let { ctx ->
                coverImage?.let { iv ->
                    GlideImageLoader.with(ctx).load(it.coverUrl)
                        .placeholder(R.drawable.video_defaut_icon)
                        .error(
                            R.drawable.video_defaut_icon
                        ).centerCrop()
                        .into(iv)
                }
            }
        }
        val data = tweetBean
        // An invalid or missing tweet hides the play and repost counters entirely.
        if (data != null && data.valid) {   // 状态合法
            playAndRepostLayout?.visibility = View.VISIBLE
            // Comment, repost and like counts are joined in that order; the comment and repost
            // plurals end in the separator.
            var repostInfo = ""
            repostInfo += ResourceUtils.getQuantityString2(
                R.plurals.detail_comment_nums,
                data.commentNum
            )
            repostInfo += ResourceUtils.getQuantityString2(R.plurals.detail_repost_nums, data.repostNum)
            repostInfo += ResourceUtils.getQuantityString2(R.plurals.detail_like_nums, data.likeNum)
            repostInfoText?.text = repostInfo
            // Plays text is set on its own view, apart from the joined comment, repost and like
            // line.
            playsText?.text = ResourceUtils.getQuantityString2(R.plurals.detail_video_display_nums, data.displayNum)
        } else {  //状态不合法
            playAndRepostLayout?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Fills the keys shared by every click event. A missing tweet or tweetId gives sm_id "", and
     * adult_content is derived from the tweet's grade, which is null when there is no tweet.
     */
    private fun buildLogParams(tweetBean: TweetBean?): Map<String, Any?> {
        val params = ArrayMap<String, Any?>()
        params["container_type"] = containerType ?: "sm"
        params["sm_id"] = tweetBean?.tweetId ?: ""
        params["adult_content"] = BaseUserModel.getAdultContentLogType(tweetBean?.grade)
        return params
    }

    /**
     * The host activity must be a BaseActivity2, which supplies both the page name and the source
     * name.
     */
    private fun logEvent(obj: String, params: Map<String, Any?>) {
        EventLogger.getInstance().logClick(
            (activity as BaseActivity2).getCurrentPageName(),
            obj,
            (activity as BaseActivity2).getSourceName(),
            params
        )
    }

    companion object {
        /**
         * Argument keys here must match those read in onCreate and the two lazy properties. A null
         * containerType is stored as null and later read as "sm".
         */
        fun createInstance(
            tweetBean: TweetBean,
            dataSource: TweetTrendLogBean?,
            containerType: String?
        ): Fragment {
            return RepostVideoFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable("extra_tweet_bean", tweetBean)
                        putParcelable("key_tweet_log_params", dataSource)
                        putString("container_type", containerType)
                    }
            }
        }
    }
}
