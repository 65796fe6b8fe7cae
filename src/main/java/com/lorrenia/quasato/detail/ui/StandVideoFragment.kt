/*
 * Shows one video tweet full-screen, playing it onto a TextureView whose Surface is handed to the
 * presenter, with like, repost, comment and share actions and a bottom sheet that holds repost and
 * comment tabs. The presenter is built from the activity intent, loads data the first time the
 * fragment is visible, and calls back through the view methods such as bindTweet, onPlayerState
 * and updateLike. Touches on the content area go through GestureHelper: scrolls shrink and shift
 * the video while fading the root background, and on release the drag either springs back or
 * closes the activity. A fling that follows no drag opens comments or the author's profile
 * instead. Most actions sit behind a login check and are logged with one shared parameter map.
 */
package com.lorrenia.quasato.detail.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.ScrollBottomSheetBehavior
import android.support.v4.app.Fragment
import android.support.v4.view.BottomSheetUtils
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import com.flyco.tablayout.SlidingTabLayout
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MvpFragment
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ScreenUtils
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.framework.utils.extensions.addListener
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.extensions.setPivot
import com.lorrenia.framework.utils.extensions.setScale
import com.lorrenia.framework.utils.extensions.showDialog
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.common.AppSettings
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.contract.BaseTweetDetailPresenter
import com.lorrenia.quasato.detail.contract.DetailView2
import com.lorrenia.quasato.detail.element.OnFollowClickListener
import com.lorrenia.quasato.detail.element.UserElement
import com.lorrenia.quasato.detail.presenter.TweetDetailPresenter2
import com.lorrenia.quasato.detail.ui.combined.CombinedCommentFragment
import com.lorrenia.quasato.detail.ui.combined.RepostDialogFragment
import com.lorrenia.quasato.detail.ui.combined.RepostListFragment
import com.lorrenia.quasato.general.comment.ReadMoreTextView
import com.lorrenia.quasato.general.view.GestureHelper
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils
import com.lorrenia.quasato.share.ShareCore
import com.lorrenia.quasato.share.ShareRepository
import com.lorrenia.quasato.share.config.ShareConfig
import com.lorrenia.quasato.share.ui.PlayDetailShareDialog
import com.lorrenia.quasato.share.ui.TweetSharePopup
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConstants
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.login.LoginChecker
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.util.ActivityJumpUtil
import com.lorrenia.quasato.util.NumberUtils
import com.lorrenia.quasato.view.animView.HeartView
import kotlin.math.sqrt

class StandVideoFragment : MvpFragment<BaseTweetDetailPresenter, DetailView2>(), TextureView.SurfaceTextureListener, View.OnClickListener,
        LogPageProvider, DetailView2, ReadMoreTextView.BeforeReadMoreClickListener, GestureHelper.Callback {

    companion object {

    }

    /**
     * Resolves to the fragment's root view on first use, so it must not be read before
     * onCreateView has returned; the first read happens in resetTransform, which runs from
     * onViewCreated.
     */
    private val lytRoot: View by lazy {
        view!!
    }

    /**
     * Bottom-sheet behavior of the hotspot panel, created lazily from lytHotspot; collapseSheet,
     * expandSheet and taps on spcOutside all change its state.
     */
    private val behavior: ScrollBottomSheetBehavior<ViewGroup> by lazy {
        ScrollBottomSheetBehavior.from(lytHotspot)
    }

    private val imbBack: ImageButton by bindView(R.id.imb_back)

    private val imbMore: ImageButton by bindView(R.id.imb_more)

    private val lytContent: ViewGroup by bindView(R.id.lyt_content)

    private val lytInner: AspectRatioFrameLayout by bindView(R.id.lyt_inner)

    private val ttrVideo: TextureView by bindView(R.id.ttr_video)

    private val imgCover: ImageView by bindView(R.id.img_cover)

    private val csmLoading: STLoadingView by bindView(R.id.csm_loading)

    private val imbMedia: ImageButton by bindView(R.id.imb_media)

    private val lytAdult: ViewGroup by bindView(R.id.lyt_adult)

    private val imbBackShadow: ImageButton by bindView(R.id.imb_back_shadow)

    private val btnRetry: Button by bindView(R.id.btn_retry)

    private val lytWhatsapp: ViewGroup by bindView(R.id.lyt_whatsapp)

    private val lytLike: ViewGroup by bindView(R.id.lyt_like)

    private val csmLike: HeartView by bindView(R.id.csm_like)

    private val txtLike: TextView by bindView(R.id.txt_like)

    private val lytRepost: ViewGroup by bindView(R.id.lyt_repost)

    private val txtRepost: TextView by bindView(R.id.txt_repost)

    private val lytComment: ViewGroup by bindView(R.id.lyt_comment)

    private val txtComment: TextView by bindView(R.id.txt_comment)

    private val eleUser: UserElement by bindView(R.id.ele_user)

    private val txtDesc: ReadMoreTextView by bindView(R.id.txt_desc)

    private val lytHotspot: ViewGroup by bindView(R.id.lyt_hotspot)

    private val spcOutside: View by bindView(R.id.spc_outside)

    private val txtLovely: TextView by bindView(R.id.txt_lovely)

    private val stlFettle: SlidingTabLayout by bindView(R.id.stl_fettle)

    private val vpgFettle: ViewPager by bindView(R.id.vpg_fettle)

    /**
     * Created in onAttach and installed as the touch listener of lytContent in onViewCreated, so
     * onAttach must run first.
     */
    private lateinit var gestureHelper: GestureHelper

    /** 是否处于上下左右拖拽中，在手指离开后会按需要执行后续动画 */
    private var isDragging: Boolean? = null

    /**
     * The hosting activity must implement LogPageProvider or this cast throws; the presenter reads
     * its tweet data from the activity intent before the first loadData call.
     */
    override fun createPresenter(): BaseTweetDetailPresenter =
            TweetDetailPresenter2(activity as LogPageProvider).apply {
                readIntent(activity?.intent)
            }

    /**
     * Both page-name getters fall back to an empty string when the context is not a
     * LogPageProvider.
     */
    override fun getCurrentPageName(): String = (context as? LogPageProvider)?.currentPageName.orEmpty()

    override fun getPageSource(): String = (context as? LogPageProvider)?.pageSource.orEmpty()

    /**
     * Surface wrapped around the TextureView's SurfaceTexture; it is non-null only between
     * onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private var surface: Surface? = null

    private lateinit var viewConfiguration: ViewConfiguration

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewConfiguration = ViewConfiguration.get(context)
        gestureHelper = GestureHelper(context, this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_detail_stand_video, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores full background opacity and an untransformed content view before any gesture
        // can move it.
        resetTransform()
        imbBack.setOnClickListener(this)
        imbMore.setOnClickListener(this)
        lytContent.setOnTouchListener(gestureHelper)
        imbBackShadow.setOnClickListener(this)
        btnRetry.setOnClickListener(this)
        lytWhatsapp.visibility = if (ShareConfig.isWhatsappEnabled()) View.VISIBLE else View.INVISIBLE
        lytWhatsapp.setOnClickListener(this)
        lytLike.setOnClickListener(this)
        lytRepost.setOnClickListener(this)
        lytComment.setOnClickListener(this)
        txtDesc.setBeforeReadMoreClickListener(this)
        spcOutside.setOnClickListener(this)
        // Logs "unfollow" when the tweet's author is already followed and "follow" otherwise; a
        // missing tweet or user counts as not followed.
        eleUser.onFollowClickListener = object : OnFollowClickListener<ToggleButton> {
            override fun onFollowClick(view: ToggleButton): Boolean {
                val isFollowed = presenter().getTweetContainer().tweetBean?.user?.isFollowed ?: false
                val action = if (isFollowed) "unfollow" else "follow"
                EventLogger.getInstance().logClick(currentPageName,
                        action,
                        pageSource, buildLogParams())
                return false
            }
        }
        ttrVideo.surfaceTextureListener = this
        // The repost and comment tabs are created only when the tweet id is already known;
        // bindTweet later writes both tab titles and relies on these two tabs existing.
        presenter()
                .getTweetContainer().tweetBean
                ?.tweetId
                ?.let { tweetId ->
                    val titles = ResourceUtils.getStringArray2(R.array.detail_fettle_titles)
                    val pagerArray = arrayListOf<Fragment>(
                            RepostListFragment.newInstance(tweetId, presenter().getTrendLog()),
                            CombinedCommentFragment.newInstance(tweetId,
                                    presenter().getTweetContainer().tweetBean?.commentStatus == 1,
                                    presenter().getContainerType(),
                                    presenter().getTrendLog())
                    )
                    stlFettle.setViewPager(
                            vpgFettle,
                            titles,
                            activity,
                            pagerArray
                    )
                    // Index 1 is the CombinedCommentFragment, so the sheet opens on the comments
                    // tab rather than reposts.
                    vpgFettle.currentItem = 1
                }
        BottomSheetUtils().setupViewPager(vpgFettle)
        logShow()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so once the current user is marked adult the adult card and its
        // dialog are cleared when the user comes back to this screen.
        if (UserManager.INSTANCE.currentUser?.isAdult == true) {
            adultDialog?.dismiss()
            lytAdult?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches a Surface that still exists from an earlier onSurfaceTextureAvailable; on
        // first resume it is usually still null and attaching happens in that callback instead.
        this.surface?.let {
            presenter().attachSurface(it)
        }
    }

    override fun onPrimeVisible(first: Boolean) {
        super.onPrimeVisible(first)
        // Data is loaded only on the first visibility; later visibility changes do not reload.
        if (first) {
            presenter().loadData()
        }
    }

    /**
     * Returns true only when the sheet was not already collapsed, so a caller can tell whether
     * this call changed anything.
     */
    fun collapseSheet(): Boolean = if (behavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        true
    } else {
        false
    }

    override fun closeActivity() {
        activity?.finish()
    }

    override fun setLightStatusBar(use: Boolean) {
        activity?.window?.let {
            DeviceUtils.setLightStatusBar(it, use)
        }
    }

    override fun bindTweet(tweet: TweetBean) {
        // Zoom mode fills the frame and crops the video to keep its aspect ratio; for example a
        // 720 by 1280 first video gives a ratio of 0.5625.
        lytInner.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        tweet.videos?.getOrNull(0)?.let { video ->
            lytInner.setAspectRatio(1f * video.width / video.height)
            GlideImageLoader.with(imgCover).load(video.coverUrl).into(imgCover)
        }
        // Sets the heart without animation, because this is the bound state and not a user action.
        csmLike.setStatus(if (tweet.isLiked) HeartView.LikeStatus.LIKE else HeartView.LikeStatus.UNLIKE, false)
        txtLike.text = NumberUtils.formatNumber(tweet.likeNum)
        txtRepost.text = NumberUtils.formatNumber(tweet.repostNum)
        txtComment.text = NumberUtils.formatNumber(tweet.commentNum)
        // Throws if the tweet has no user.
        eleUser.bindUser(tweet.user!!, null, null)
        if (tweet.text?.isNotEmpty() == true) {
            txtDesc.visibility = View.VISIBLE
            // Text is written only while the view is still empty, so a later bindTweet does not
            // overwrite text that is already shown; hashtags and plain text both use white.
            if (txtDesc.text?.isEmpty() != false) {
                val hashTagColor = ResourceUtils.getColor2(R.color.white)
                HashTagUtils.setTextWithTags(tweet.text, txtDesc, hashTagColor, hashTagColor)
            }
        } else {
            txtDesc.visibility = View.GONE
        }
        txtLovely.text = NumberUtils.formatNumber(tweet.likeNum)
        if (tweet.repostNum > 0) {
        }
        // A count of 0 shows the plain label, and any other count uses the formatted title, for
        // example a repostNum of 12 is passed into detail_fettle_title_repost.
        stlFettle.getTitleView(0)
                .text = if (tweet.repostNum == 0)
            ResourceUtils.getString2(R.string.detail_action_content_repost)
        else
            ResourceUtils.getFormattedString(R.string.detail_fettle_title_repost, tweet.repostNum)
        stlFettle.getTitleView(1)
                .text = if (tweet.commentNum == 0)
            ResourceUtils.getString2(R.string.detail_action_content_comment)
        else
            ResourceUtils.getFormattedString(R.string.detail_fettle_title_comment, tweet.commentNum)
    }

    /**
     * Shows the cover with the adult card over it, hides the spinner and play button, and logs the
     * card with the user's login type added to the usual parameters.
     */
    override fun showAdultCard() {
        imgCover.visibility = View.VISIBLE
        csmLoading.visibility = View.GONE
        imbMedia.visibility = View.GONE
        lytAdult.visibility = View.VISIBLE
        val params = buildLogParams()
        params["user_login_type"] = AppSettings.getUserLoginType()
        EventLogger.getInstance().logShow(currentPageName,
                "adult_card",
                pageSource, params)
    }

    /**
     * For actions 1 and 2, params[0] must be a Boolean or the cast throws; action 1 true means
     * loading, and action 2 true means playing, which hides the play button.
     */
    override fun onPlayerState(action: Int, vararg params: Any?) {
        when (action) {
            // 播放出错
            0 -> {
                imgCover.visibility = View.VISIBLE
                csmLoading.visibility = View.GONE
                imbMedia.visibility = View.VISIBLE
                ToastUtilsKt.show(R.string.play_err_no_network)
            }
            // 加载状态
            1 -> {
                // While loading, the play button is hidden so it does not overlap the spinner;
                // when loading ends, only the spinner is hidden and the play button is left as
                // action 2 set it.
                if (params[0] as Boolean) {
                    csmLoading.visibility = View.VISIBLE
                    imbMedia.visibility = View.GONE
                } else {
                    csmLoading.visibility = View.GONE
                }
            }
            // 播放状态
            2 -> {
                if (params[0] as Boolean) {
                    imbMedia.visibility = View.GONE
                } else {
                    imbMedia.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun updateLike(isLike: Boolean, animate: Boolean) {
        // Makes the like button clickable again after the onClick handler disabled it before
        // toggleLike, so only one toggle can be pending at a time.
        lytLike.isClickable = true
        csmLike.setStatus(if (isLike) HeartView.LikeStatus.LIKE else HeartView.LikeStatus.UNLIKE, animate)
    }

    override fun showShareDialog(tweet: TweetContainerBean) {
        // Leaves without showing a dialog if the context is no longer usable.
        if (!ActivityUtils.isValid(context))
            return
        tweet.tweetBean?.let {
            // A non-public tweet is passed as true in the third share-item flag; the more menu is
            // told whether the current user owns the tweet.
            val fragment = PlayDetailShareDialog.newInstance(false,
                    true,
                    (context as LogPageProvider).currentPageName,
                    ShareRepository.instance.getRecordingShareItems(true, false, !it.isPublic, false, false),
                    ShareCore.createTweetParams(it),
                    presenter().getTrendLog())
            fragment.showTweetMoreMenu(3, it.userId == UserManager.INSTANCE.currentUserId, it)
            fragment.showDialog(childFragmentManager, "share")
        }
    }

    override fun showRepostDialog(tweet: TweetContainerBean) {
        // The dialog opens from an asynchronous login-check callback, so the context is checked
        // again inside before showing it; the subscription is handed to addDisposable.
        val disposable = LoginChecker(activity)
                .checkLogin(false, LoginConstants.TIP_REPOST)
                .subscribe {
                    tweet.tweetBean?.tweetId?.let { tweetId ->
                        if (!ActivityUtils.isValid(context)) return@let
                        RepostDialogFragment.newInstance(
                                tweetId,
                                tweet.tweetBean,
                                presenter().getTrendLog()
                        ).showDialog(this@StandVideoFragment.childFragmentManager, "repost")
                    }
                }
        addDisposable(disposable)
    }

    override fun expandSheet(tweet: TweetContainerBean) {
        // The sheet is expanded and its show event logged only when the check reports a logged-in
        // user.
        val disposable = LoginChecker(activity)
                .checkLogin(false, LoginConstants.TIP_COMMENT)
                .subscribe { isLogin ->
                    if (isLogin) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        logStandShow()
                    }
                }
        addDisposable(disposable)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imb_back -> {
                activity?.finish()
            }
            R.id.imb_back_shadow -> {
                activity?.finish()
            }
            R.id.imb_more -> {
                logMoreClick()
                presenter().onMoreClick()
            }
            // Retry restarts playback through the presenter, hides the adult card and logs the
            // retry.
            R.id.btn_retry -> {

                presenter().retryPlay()
                lytAdult.visibility = View.GONE
                EventLogger.getInstance().logClick(currentPageName, "adult_retry", pageSource, buildLogParams())
            }
            R.id.lyt_whatsapp -> {
                logWhatsappClick()
                shareRepost()
            }
            R.id.lyt_like -> {
                // lytLike stays unclickable from here until updateLike is called back.
                val disposable = LoginChecker(activity)
                        .checkLogin(false, LoginConstants.TIP_LIKE)
                        .subscribe { isLogin ->
                            if (isLogin) {
                                lytLike.isClickable = false
                                presenter().toggleLike()
                            }
                        }
                addDisposable(disposable)
            }
            R.id.lyt_repost -> {
                presenter().onRepostClick()
            }
            R.id.lyt_comment -> {
                presenter().onCommentClick()
            }
            R.id.spc_outside -> {
                // A tap on the area outside the sheet collapses it.
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Opens the full content screen for the tweet with the current container and trend log when
     * its id is known; it returns true whether or not a screen was opened.
     */
    override fun onBeforeClick(collapsed: Boolean): Boolean {
        val tweetId = presenter().getTweetContainer().tweetBean?.tweetId
        if (tweetId != null) {
            context?.let {
                ContentActivity.launcher.startWithContainer(it,
                        tweetId,
                        presenter().getTweetContainer(),
                        false, presenter().getTrendLog())
            }
        }
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Sets the pivot to the center of the content view so that drag scaling shrinks it toward
        // the middle and not a corner.
        lytContent.setPivot(lytContent.width / 2f, lytContent.height / 2f)
        return super.onDown(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Passes whether the play button is showing, which onPlayerState shows when the video is
        // not playing.
        presenter().togglePlayback(imbMedia.visibility == View.VISIBLE)
        return true
    }

    /**
     * Types 1 and 4 track the drag along the X or Y axis from the gesture's first event; any other
     * type is not consumed.
     */
    override fun onGestureScroll(type: Int, e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return when (type) {
            // 横向拖拽
            1 -> {
                isDragging = true
                applyDragProgress(e1.rawX, e2.rawX, false)
                true
            }
            // 纵向拖拽
            4 -> {

                isDragging = true
                applyDragProgress(e1.rawY, e2.rawY, true)
                true
            }
            else -> false
        }
    }

    override fun onGestureFling(type: Int, e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return if (isDragging == null) {
            // Runs only when no drag came before the fling: type 8 opens comments through the
            // presenter, type 2 opens the author's profile when a user id exists, and other types
            // are not consumed.
            when (type) {
                8 -> {
                    presenter().onCommentClick()
                    true
                }
                2 -> {
                    presenter().getTweetContainer().tweetBean?.userId?.let {
                        ActivityJumpUtil.openProfileOfUser(context, it)
                    }
                    true
                }
                else -> false
            }
        } else false
    }

    override fun onGestureEnd(e1: MotionEvent, e2: MotionEvent) {
        // The axis of the drag is read from the helper's current gesture type, with 4 meaning
        // vertical and anything else horizontal, and the release animation is picked from it.
        if (isDragging == true) {
            if (gestureHelper.currentType == 4)
                animateDragEnd(e1.rawY, e2.rawY, true)
            else
                animateDragEnd(e1.rawX, e2.rawX, false)
        }
        // Cleared on every gesture end so the next fling is judged on its own.
        isDragging = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Surface(surface).let {
            presenter().attachSurface(it)
            this.surface = it
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // The first rendered frame hides the cover image; the check avoids setting the same
        // visibility on every frame.
        if (imgCover.visibility != View.GONE) {
            imgCover.visibility = View.GONE
        }
    }

    /**
     * Detaches and releases the stored Surface, then returns true so the TextureView releases the
     * SurfaceTexture itself; onResume finds a null surface until a new one is available.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        this.surface?.let {
            presenter().detachSurface(it)
            it.release()
        }
        this.surface = null
        return true
    }

    /** 拖拽事件过程中进行动画处理，[isVertical] 为是否为纵向表示从上或者下滑动，false 为左右滑动 */
    private fun applyDragProgress(startOffset: Float, currentOffset: Float, isVertical: Boolean) {
        // The view follows the finger at one third of its movement. On a 2000 px tall screen a 600
        // px drag gives a progress of 200, alpha 1 - 200/2000 = 0.9, a background alpha of
        // round(255 × sqrt(0.9)) = 242, scale 0.9 and a translation of 200 px.
        val appearedSize = if (isVertical) ScreenUtils.getScreenHeight() else ScreenUtils.getScreenWidth()
        val progress = (currentOffset - startOffset) / 3f // 实际拖拽距离不需要1:1
        val alpha = 1 - Math.abs(progress / appearedSize)
        val alphaSqrt = sqrt(alpha)
        // The square root makes the background fade more slowly than the content shrinks.
        lytRoot.background.alpha = Math.round(255 * alphaSqrt)
        lytContent.setScale(alpha, alpha)
        if (isVertical) lytContent.translationY = progress else lytContent.translationX = progress
    }

    /**
     * 拖拽结束时根据偏移量进行判断，是恢复为原位置还是进行页面退出操作（超过 1 / 10 屏幕就会退出页面）。
     * 如果是要恢复原来位置，则会逐帧动画并调用 [applyDragProgress]
     *
     * @param startOffset 手指按下时的偏移量，如果 [isVertical] 为 true 则为 Y 轴
     * @param currentOffset 手指当前结束位置，根据 [isVertical] 处理 X 轴偏移
     * @param isVertical 为是否为纵向表示从上或者下滑动，false 为左右滑动
     */
    private fun animateDragEnd(startOffset: Float, currentOffset: Float, isVertical: Boolean) {
        // The test uses the signed, unscaled offset, so only a drag down or right past one tenth
        // of the screen closes the page, and a drag up or left always springs back.
        val appearedSize = if (isVertical) ScreenUtils.getScreenHeight() else ScreenUtils.getScreenWidth()
        val offset = currentOffset - startOffset
        val fraction = offset / appearedSize
        if (fraction > 1 / 10f) {
            // Example: a 600 px drag on a 2000 px screen gives a fraction of 0.3, so the scale and
            // fade run from 1 - 200/2000 = 0.9 down to 0 over 200 ms and then the activity closes.
            val animator = ValueAnimator.ofFloat(1 - Math.abs(((currentOffset - startOffset) / 3f) / appearedSize), 0f)
                    .setDuration(200)
            animator.addUpdateListener {
                val alpha = it.animatedValue as Float
                val alphaSqrt = sqrt(alpha)
                lytRoot.background.alpha = Math.round(255 * alphaSqrt)
                lytContent.setScale(alpha, alpha)
            }
            animator.addListener(onEnd = { _ ->
                closeActivity()
            })
            animator.start()
        } else {
            // Example: a 150 px drag gives a fraction of 0.075. The animator runs it to 0 and
            // turns each value back into a finger position, startOffset + value × 2000, so
            // applyDragProgress retraces the drag in reverse, and resetTransform then clears any
            // leftover transform.
            ValueAnimator.ofFloat(fraction, 0f).apply {
                addListener(onEnd = {
                    resetTransform()
                })
                addUpdateListener {
                    val value = startOffset + (it.animatedValue as Float) * appearedSize
                    applyDragProgress(startOffset, value, isVertical)
                }
            }.start()
        }
    }

    private fun resetTransform() {
        // 0xFF is full opacity for the root background, which the drag handlers lower.
        lytRoot.background.alpha = 0xFF
        lytContent.scaleX = 1f
        lytContent.scaleY = 1f
        lytContent.translationX = 0f
        lytContent.translationY = 0f
    }

    private fun shareRepost() {

        presenter().getTweetContainer().tweetBean?.let { tweet ->
            if (ShareConfig.isWhatsappEnabled() && tweet.valid && tweet.repost?.valid ?: true) {
                TweetSharePopup.INSTANCE.showPopup(childFragmentManager, 0, 0, tweet, null,
                        currentPageName,
                        presenter()
                                .getTrendLog())
            }
        }
    }

    /**
     * Returns a new map on each call, so callers can add their own keys, as logShow and
     * showAdultCard do, without touching other events.
     */
    private fun buildLogParams(): MutableMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["container_type"] = presenter().getContainerType()
        params["sm_id"] = presenter().getTweetContainer().tweetBean?.tweetId
        params["adult_content"] = BaseUserModel.getAdultContentLogType(presenter().getTweetContainer().tweetBean?.grade)
        TweetTrendLogBean.toParams(params, presenter().getTrendLog())
        return params
    }

    private fun logShow() {
        val params = buildLogParams()
        // Records whether the WhatsApp entry was shown, using the same setting that sets
        // lytWhatsapp's visibility in onViewCreated.
        params["whatsapp"] = if (ShareConfig.isWhatsappEnabled()) 1 else 0
        EventLogger.getInstance().logShow(currentPageName,
                "",
                pageSource, params)
    }

    private fun logMoreClick() {
        EventLogger.getInstance().logClick(currentPageName,
                "more",
                pageSource, buildLogParams())
    }

    private fun logWhatsappClick() {
        EventLogger.getInstance().logClick(currentPageName,
                "whatsapp", pageSource, buildLogParams())
    }

    /**
     * Logged only after expandSheet has passed its login check and opened the sheet.
     */
    private fun logStandShow() {
        EventLogger.getInstance().logShow(currentPageName,
                "stand_card",
                pageSource, buildLogParams())
    }

    /**
     * Dismissed and hidden again in onStart once the current user is marked adult.
     */
    private var adultDialog: AdultContentDialog? = null
}
