/*
 * Plays the first video of a tweet inside a TextureView, passes the surface and user input to a
 * presenter, and turns the presenter's status callbacks into view changes. setTweet passes the
 * tweet to the presenter, and updateVideoInfo sizes the layouts, shows the total time and loads
 * the cover image. The presenter reports back through onStatusChanged and showAdultCard. The
 * Surface is handed to the presenter when the texture becomes available and again on resume, and
 * it is withdrawn on pause and when the texture is destroyed. WhatsApp and Facebook shares go
 * through ShareCore.prepareShare with nested callback classes that hold the fragment explicitly,
 * download opens DownloadShareDialogFragment, and clicks are logged through EventLogger with
 * buildLogParams.
 */
package com.lorrenia.quasato.detail.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.framework.config.AppConfig
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.addListener
import com.lorrenia.framework.utils.extensions.isActive
import com.lorrenia.framework.utils.extensions.isFinishingOrDestroyed
import com.lorrenia.framework.utils.extensions.showDialog
import com.lorrenia.framework.utils.showToast
import com.lorrenia.framework.utils.showToastResId
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.glidesdk.option.UrlWidthOption
import com.lorrenia.quasato.R
import com.lorrenia.quasato.common.ToastHelper
import com.lorrenia.quasato.detail.VideoActivity
import com.lorrenia.quasato.detail.contract.VideoContentPresenter
import com.lorrenia.quasato.detail.contract.VideoContentView
import com.lorrenia.quasato.detail.presenter.VideoPlayerPresenter
import com.lorrenia.quasato.share.ShareCore
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.config.ShareConfig
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.DownloadShareDialogFragment
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.view.STSeekBar

class VideoContentFragment : BaseVideoFragment(), TextureView.SurfaceTextureListener, LogPageProvider, VideoContentView {

    private var videoLayout: EnhancedRelativeLayout? = null
    private var innerLayout: EnhancedRelativeLayout? = null
    private var coverImage: ImageView? = null
    private var loadingView: STLoadingView? = null
    private var controlLayout: ViewGroup? = null
    private var seekBar: STSeekBar? = null
    private var totalTimeText: TextView? = null

    private var progressBar: STSeekBar? = null
    private var playToggle: ToggleButton? = null
    private var fullscreenButton: ImageButton? = null
    private var videoTexture: TextureView? = null

    private var whatsappButton: ImageView? = null
    private var whatsappStatusButton: ImageView? = null
    private var facebookButton: ImageView? = null
    private var downloadButton: ImageView? = null

    private var adultLayout: ViewGroup? = null
    private var retryButton: Button? = null
    private var shareLayout: View? = null

    /**
     * Wraps the TextureView's SurfaceTexture. It is non-null only between
     * onSurfaceTextureAvailable and onSurfaceTextureDestroyed, and onResume and onPause use it to
     * reattach and detach the presenter.
     */
    private var surface: Surface? = null
    private var adultDialog: AdultDialog? = null


    /**
     * Narrows the base presenter to the contract type by a cast, so the base must hold a
     * VideoContentPresenter or every call here throws.
     */
    override fun presenter(): VideoContentPresenter {
        return super.presenter() as VideoContentPresenter
    }


    /**
     * Borrows the page name from the host if the host is a LogPageProvider, and falls back to an
     * empty string otherwise.
     */
    override fun getPageName(): String = (context as? LogPageProvider)?.pageName ?: ""

    override fun getSourceName(): String = (context as? LogPageProvider)?.sourceName ?: ""


    override fun createPresenter(): VideoPlayerPresenter {
        return VideoPlayerPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_video_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        videoLayout = view.findViewById(R.id.lyt_video)
        coverImage = view.findViewById(R.id.img_cover)
        loadingView = view.findViewById(R.id.csm_loading)
        controlLayout = view.findViewById(R.id.lyt_control)
        seekBar = view.findViewById(R.id.skb_seeker)
        totalTimeText = view.findViewById(R.id.txt_total_long)
        progressBar = view.findViewById(R.id.pgb_progress)
        playToggle = view.findViewById(R.id.tgl_media)
        fullscreenButton = view.findViewById(R.id.imb_full)
        innerLayout = view.findViewById(R.id.lyt_inner)
        videoTexture = view.findViewById(R.id.ttr_video)

        adultLayout = view.findViewById(R.id.lyt_adult)
        retryButton = view.findViewById(R.id.btn_retry)
        // Retrying hides the adult card at once, before the presenter reports any new status.
        retryButton?.setOnClickListener {
            presenter().retry()
            adultLayout?.visibility = View.GONE
            EventLogger.getInstance().logClick(pageName, "adult_retry", sourceName, buildLogParams())
        }
        shareLayout = view.findViewById(R.id.v_share_fragment_detail_video_content)
        whatsappButton = view.findViewById(R.id.iv_whatsapp_include_detail_content_share)
        whatsappStatusButton = view.findViewById(R.id.iv_whatsapp_status_include_detail_content_share)
        facebookButton = view.findViewById(R.id.iv_facebook_include_detail_content_share)
        downloadButton = view.findViewById(R.id.iv_download_include_detail_content_share)
        // The share row is shown if either platform is enabled, and each platform's buttons get
        // listeners only when that platform is enabled.
        if (ShareConfig.isWhatsappEnabled() || ShareConfig.isFacebookEnabled()) {
            shareLayout?.visibility = View.VISIBLE
            if (ShareConfig.isWhatsappEnabled()) {
                whatsappButton?.visibility = View.VISIBLE
                whatsappStatusButton?.visibility = View.VISIBLE
                whatsappButton?.setOnClickListener {
                    logShareClick("whatsapp")
                    shareWhatsapp()
                }
                // Both WhatsApp buttons start the same share flow; only the logged object name
                // differs.
                whatsappStatusButton?.setOnClickListener {
                    logShareClick("whatsapp_status")
                    shareWhatsapp()
                }

            }
            if (ShareConfig.isFacebookEnabled()) {
                facebookButton?.visibility = View.VISIBLE
                facebookButton?.setOnClickListener {
                    logShareClick("facebook")
                    shareFacebook()
                }
            }
        } else {
            shareLayout?.visibility = View.GONE
        }
        // The download listener is set whatever the share config says, so it does not depend on
        // the share row being visible.
        downloadButton?.setOnClickListener {
            logShareClick("download")
            showShareDialog()
        }


        // The listener is registered while the view is being set up, before the texture can become
        // available, so the surface callbacks reach this fragment.
        videoTexture?.surfaceTextureListener = this

        // Both bars start at zero until status 4 supplies a duration and position.
        seekBar?.progress = 0
        seekBar?.indicatorProgress = 0
        progressBar?.progress = 0
        progressBar?.indicatorProgress = 0

        videoLayout?.setOnClickListener {
            presenter().onVideoClick()
            logContentClick()
        }
        playToggle?.setOnClickListener {
            presenter().onPlayPauseToggled(playToggle?.isChecked ?: false)
            logContentClick()
        }
        // The intent carries no extras. The scene transition pairs the texture view with a shared
        // element named "video" in the started activity.
        fullscreenButton?.setOnClickListener {
            val context = this.activity ?: return@setOnClickListener
            val intent = Intent(context, VideoActivity::class.java)
            val textureView = videoTexture!!
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, textureView, "video")
            context.startActivity(intent, options.toBundle())
        }
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Left empty, so dragging moves only the thumb and no seek happens until the touch is
            // released.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                presenter().onSeekStart()
            }

            // The seek is issued before onSeekEnd, so the presenter already has the new position
            // when seeking is reported finished.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                presenter().seekTo(seekBar.progress)
                presenter().onSeekEnd()
            }
        })

        updateVideoInfo()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so an adult card or dialog shown earlier is cleared once the
        // current user is marked adult.
        UserManager.INSTANCE.currentUser?.takeIf { it.isAdult }?.apply {
            adultDialog?.dismiss()
            adultLayout?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        surface?.let { presenter().setSurface(it) }
    }

    override fun onPause() {
        // The surface is detached before super.onPause, while the presenter is still usable. It is
        // not released here, so onResume can hand the same surface back.
        surface?.let { presenter().clearSurface(it) }
        super.onPause()
    }

    /**
     * Order matters: the base stores the tweet, the presenter gets it, and then the views are
     * rebuilt from it.
     */
    override fun setTweet(tweet: TweetBean) {
        super.setTweet(tweet)
        presenter().setTweet(tweet)
        updateVideoInfo()
    }

    override fun setFullScreen(isFull: Boolean) {
        // Does nothing when the fragment has no activity or window.
        activity?.window?.apply { DeviceUtils.setFullScreen(this, isFull) }
    }

    override fun showAdultCard() {
        coverImage?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        playToggle?.visibility = View.GONE
        adultLayout?.visibility = View.VISIBLE
        val params = buildLogParams()
        // The adult card event adds the login type to the usual log parameters.
        params["user_login_type"] = ToastHelper.getUserLoginType()
        EventLogger.getInstance().logShow(pageName, "adult_card", sourceName, params)
    }

    override fun onStatusChanged(status: Int, vararg params: Any) {
        when (status) {
            // Status 0 brings the cover back, tells the presenter playback is paused and shows the
            // no-network toast.
            0 -> {
                coverImage?.visibility = View.VISIBLE
                presenter().onPlayPauseToggled(false)
                R.string.play_err_no_network.showToastResId()

            }

            1 -> {
                // Status 1 expects params[0] as a Boolean. When it is false only the spinner is
                // hidden; the cover stays until onSurfaceTextureUpdated sees a frame.
                val show = params[0] as Boolean
                if (show) {
                    loadingView?.visibility = View.VISIBLE
                    coverImage?.visibility = View.VISIBLE
                    playToggle?.visibility = View.GONE
                } else {
                    loadingView?.visibility = View.GONE
                }
            }

            // Status 2 checks the play toggle and makes it visible.
            2 -> playToggle?.apply {
                isChecked = true
                visibility = View.VISIBLE
            }

            3 -> {
                // Status 3 fades the controls in or out according to params[0].
                val display = params[0] as Boolean
                animateControls(display)
            }

            4 -> {
                // Status 4 expects three params: isPlaying, duration and current position. Only
                // the playing case updates the views.
                val isPlaying = params[0] as Boolean
                val duration = params[1] as Int
                val currentTime = params[2] as Int
                if (isPlaying) {
                    // Inside run, visibility is the control layout's own, so the toggle follows
                    // whether the controls are shown.
                    controlLayout?.run {
                        playToggle?.visibility = visibility
                    }
                    playToggle?.isChecked = isPlaying
                    // Both bars use the same scale. For example, duration 60000 and position 15000
                    // put each bar a quarter of the way along.
                    seekBar?.max = duration
                    seekBar?.setProgress(currentTime)
                    progressBar?.max = duration
                    progressBar?.setProgress(currentTime)
                    // The total time label is hidden from the first nonzero position, and the seek
                    // bar then carries the timing.
                    if (currentTime > 0) {
                        totalTimeText?.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
        // Each new SurfaceTexture gets a fresh Surface, which is stored for the resume and pause
        // handling and passed straight to the presenter.
        val surface = Surface(st)
        this.surface = surface
        presenter().setSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {

        // The presenter is detached before the Surface is released, so it never holds a released
        // surface.
        this.surface?.let {
            presenter().clearSurface(it)
            it.release()
        }
        this.surface = null

        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // Called for every frame. The check keeps the cover from being hidden again on each frame
        // after the first one has removed it.
        if (coverImage?.visibility != View.GONE) {
            coverImage?.visibility = View.GONE
        }
    }

    private fun updateVideoInfo() {
        //显示总时间
        getTweet()?.videos?.getOrNull(0)?.apply {
            // Duration is multiplied by 1000 before formatting; for example, 90 becomes 90000L.
            // The label becomes visible whenever a duration is present, even when it is not
            // positive and the text is left unchanged.
            duration?.also {
                if (it > 0) {
                    totalTimeText?.text = ToastHelper.formatTime(it * 1000L)
                }
                totalTimeText?.visibility = View.VISIBLE
            }
        }
        getTweet()?.videos?.getOrNull(0)?.run {
            // The ratio is height over width. A 1280x720 video gives 0.5625 in both branches,
            // while a 720x1280 video gives 1.78 with full height enabled and is capped to 1.0
            // otherwise.
            if (AppConfig.isFullHeightVideoEnabled())
                videoLayout?.setRatio(this.height * 1.0f / this.width)
            else
                videoLayout?.setRatio(Math.min(this.height * 1.0f / this.width, 1.0f))

            // The inner layout uses the inverse ratio, width over height, so the 720x1280 example
            // gives 0.5625.
            innerLayout?.setRatio(this.width * 1.0f / this.height)
            fullscreenButton?.visibility = if (this.isShoot) View.VISIBLE else View.GONE
            context?.apply {
                // The cover is loaded only while isActive holds, and the same default drawable
                // serves as both placeholder and error image.
                coverImage?.takeIf { isActive }?.also {
                    GlideImageLoader.with(this)
                            .load(this@run.coverUrl)
                            .set(UrlWidthOption.INSTANCE.getUrlWidthOption(),
                                    UrlWidthOption.INSTANCE.getColumnWidth(App.INSTANCE, 0))
                            .placeholder(R.drawable.video_defaut_icon)
                            .error(R.drawable.video_defaut_icon)
                            .into(it)
                }
            }
        }
    }

    /**
     * Fades the play toggle and control layout one way and the thin progress bar the opposite way,
     * using one animator per call.
     */
    private fun animateControls(display: Boolean) {
        (
                if (display) {
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        // When fading in, the controls are made visible at alpha 0 before the
                        // first frame, and the thin bar is hidden only at the end.
                        addListener(onStart = {
                            playToggle?.let {
                                it.visibility = View.VISIBLE
                                it.alpha = 0f
                            }
                            controlLayout?.let {
                                it.visibility = View.VISIBLE
                                it.alpha = 0f
                            }
                        }, onEnd = {
                            progressBar?.visibility = View.INVISIBLE
                        })
                    }
                } else {
                    ValueAnimator.ofFloat(1f, 0f).apply {
                        // When fading out, the thin bar is shown at full alpha first, and the
                        // controls become invisible only when the animation ends.
                        addListener(onStart = {
                            progressBar?.let {
                                it.visibility = View.VISIBLE
                                it.alpha = 1f
                            }
                        }, onEnd = {
                            playToggle?.let {
                                it.visibility = View.INVISIBLE
                                it.alpha = 0f
                            }
                            controlLayout?.let {
                                it.visibility = View.INVISIBLE
                                it.alpha = 0f
                            }
                        })
                    }
                }
                ).apply {
            // A value of 0.25 gives the controls alpha 0.25 and the progress bar 0.75, so the two
            // always add up to 1.
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                playToggle?.alpha = progress
                controlLayout?.alpha = progress
                progressBar?.alpha = 1 - progress
            }
            start()
        }
    }

    private fun showShareDialog() {
        // For a repost, the media and names come from the inner tweet, while the log bean below
        // still uses the outer tweet's grade.
        val tweetBean = getTweet()?.let {
            if (it.tweetType == "repost") {
                it.repost
            } else {
                it
            }

        }
        // Collects every non-null media URL. The list is empty when there is no tweet or no video
        // list.
        val mediaPathList = tweetBean?.videos.let { videos ->

            if (tweetBean != null && videos != null) ArrayList<String>().apply {
                videos.forEach {
                    it.mediaUrl?.let {
                        add(it)
                    }
                }
            } else listOf()
        }
        DownloadShareDialogFragment.newInstance(
                tweetBean?.tweetId,
                tweetBean?.user?.stageName,
                mediaPathList,
                DownloadCallback(),
                true, TweetTrendLogBean(this.pageName, "-1", getTweet()?.grade),
                this.buildLogParams(), this.pageName
        )?.let {
            // The dialog is shown only if newInstance returned one, and it is tagged with the
            // class's simple name.
            it.showDialog(childFragmentManager, DownloadShareDialogFragment::class.java.simpleName)
        }
    }

    private fun shareFacebook() {
        // Nothing happens without a tweet and a tweet id. The loading dialog is shown before
        // prepareShare and is dismissed only by the callback.
        val tweetBean = getTweet() ?: return
        val tweetId = tweetBean.tweetId ?: return
        val shareParams = ShareCore.createTweetParams(tweetBean)
        val progress = LoadingDialog(this.activity)
        progress.showLoading(false)
        ShareCore.prepareShare(
                tweetId,
                if (tweetBean.tweetType == "repost") tweetBean.repost?.user?.stageName
                else tweetBean.user?.stageName, FacebookShareCallback(progress, tweetId, shareParams, this)
        )
    }

    /**
     * Kept as a nested class with an explicit fragment reference, not an inner class. It dismisses
     * the loading dialog and launches the Facebook share only while the host activity is still
     * active; isSuccess is not read.
     */
    class FacebookShareCallback(private val progress: LoadingDialog, private val tweetId: String, private val shareParams: ShareParams, private val fragment: VideoContentFragment) : ShareCore.ShareResultListener {
        override fun onShareResult(isSuccess: Boolean) {
            progress.dismissLoading()
            if (fragment.activity?.isActive == true) {
                ShareLauncher.instance.shareTweet(fragment.activity, tweetId, ShareType.TYPE_FACEBOOK.typeId, shareParams)
            }
        }

    }

    private fun shareWhatsapp() {
        val tweetBean = getTweet() ?: return
        val act = activity ?: return
        // Stops before a loading dialog is created on an activity that is finishing or destroyed.
        if (act.isFinishingOrDestroyed) return
        val tweetId = tweetBean.tweetId ?: return
        val shareParams = ShareCore.createTweetParams(tweetBean)
        // A repost takes its files and stage name from the inner tweet, but the tweet id and share
        // params used for launching still come from the outer tweet.
        val containFileTweetBean = if (tweetBean.tweetType == "repost") tweetBean.repost else tweetBean
        val urls = containFileTweetBean?.videos.run {
            if (containFileTweetBean != null && this != null) ArrayList<String>().also { list ->
                this.forEach {
                    it.mediaUrl?.let { list.add(it) }
                }
            } else {
                emptyList()
            }
        }
        val progress = LoadingDialog(act)
        progress.showLoading(false)
        val name = if (tweetBean.tweetType == "repost") tweetBean.repost?.user?.stageName else tweetBean.user?.stageName
        ShareCore.prepareShare(tweetId, name, WhatsappShareCallback(progress, containFileTweetBean, name, urls, shareParams, tweetId, act, this))
    }

    /**
     * After prepareShare completes, the files are downloaded first, and the WhatsApp share is
     * launched only once the download succeeds.
     */
    class WhatsappShareCallback(private val progress: LoadingDialog,
                                private val containFileTweetBean: TweetBean?,
                                private val name: String?,
                                private val urls: List<String>,
                                private val shareParams: ShareParams,
                                private val tweetId: String,
                                private val act: FragmentActivity,
                                private val fragment: VideoContentFragment) : ShareCore.ShareResultListener {
        override fun onShareResult(isSuccess: Boolean) {
            progress.dismissLoading()

            val shareFragment = DownloadShareDialogFragment.newInstance(
                    containFileTweetBean?.tweetId,
                    name,
                    urls,
                    object : DownloadShareDialogFragment.DownloadListener {
                        override fun onDownloadSuccess(files: List<String>) {
                            // The downloaded paths go into the share params under
                            // "extra_key_files_path"; this is skipped if extra is null, and the
                            // share still launches.
                            shareParams.extra?.putStringArrayList("extra_key_files_path", ArrayList(files))
                            ShareLauncher.instance.shareTweet(fragment.activity,
                                    tweetId, ShareType.TYPE_WHATSAPP.typeId, shareParams)
                        }

                        override fun onDownloadFailed(msg: String) {
                            // The failure toast formats the share_fail string with the WhatsApp
                            // name, and no share is launched.
                            val err = ResourceUtils.getString(R.string.share_fail,
                                    ResourceUtils.getString(R.string.whatsapp))
                            err.showToast()
                        }
                    },
                    false,
                    TweetTrendLogBean(fragment.pageName, "-1", fragment.getTweet()?.grade),
                    fragment.buildLogParams(),
                    fragment.pageName)
            // The checks are on the activity captured when the share started and on the fragment
            // still being added, and the dialog is not shown if either fails.
            if (act.isActive && fragment.isAdded && shareFragment != null) {
                shareFragment.showDialog(fragment.childFragmentManager, DownloadShareDialogFragment::class.java.simpleName)
            }
        }

    }

    /**
     * Used by the plain download button: it shows only a success or failure toast and starts no
     * share.
     */
    class DownloadCallback : DownloadShareDialogFragment.DownloadListener {
        override fun onDownloadSuccess(files: List<String>) {
            R.string.download_success.showToastResId()
        }

        override fun onDownloadFailed(msg: String) {
            R.string.download_failed_and_later.showToastResId()
        }
    }

    /**
     * Builds a new map on each call, so callers such as showAdultCard can add keys freely. Without
     * a tweet, container_type defaults to "sm" and sm_id to an empty string; dataSource fields are
     * then merged in.
     */
    private fun buildLogParams(): MutableMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["container_type"] = getTweet()?.tweetType ?: "sm"
        params["sm_id"] = getTweet()?.tweetId ?: ""
        params["adult_content"] = BaseUserModel.getAdultContentLogType(getTweet()?.grade)
        TweetTrendLogBean.toParams(params, dataSource)
        return params
    }

    private fun logContentClick() {
        // This requires the host activity to be an BaseActivity2. Otherwise the cast throws,
        // including when the activity is null.
        EventLogger.getInstance().logClick(pageName, "content", (activity as BaseActivity2).sourceName, buildLogParams())
    }

    private fun logShareClick(obj: String) {
        // Has the same BaseActivity2 cast as logContentClick, so the same host requirement
        // applies.
        EventLogger.getInstance().logClick(pageName, obj, (activity as BaseActivity2).sourceName, buildLogParams())
    }

    companion object {
        /**
         * Stores the four values in the arguments bundle, so they survive the system recreating
         * the fragment; the tweet itself is supplied later through setTweet.
         */
        fun newInstance(tweetId: String?, containerType: String?, dataSource: TweetTrendLogBean?, autoPlay: Boolean): Fragment {
            return VideoContentFragment().apply {
                arguments = Bundle().apply {
                    putString("sm_id", tweetId)
                    putParcelable("key_tweet_log_params", dataSource)
                    putString("container_type", containerType)
                    putBoolean("auto_play", autoPlay)
                }
            }
        }
    }
}
