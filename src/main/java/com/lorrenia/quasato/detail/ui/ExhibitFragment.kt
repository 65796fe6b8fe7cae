/*
 * Shows a vertical, page-by-page list of tweets and recordings and plays the item that settles in
 * view, acting as the view half of an MVP pair with ExhibitPresenter. The first time the page
 * becomes primary the presenter loads data, and later it refreshes. The presenter pushes results
 * back through showData, setCurrentPosition, the title-bar methods and the play-progress methods.
 * Item callbacks (play, seek, like, share, comment) are forwarded to the presenter or open other
 * screens, with the lazily read log bean passed along. Scroll, visibility, title and player state
 * are broadcast on the shared EventBus. onCreate must register item types and listeners before
 * onViewCreated attaches the RecyclerView to the adapter and helpers.
 */
package com.lorrenia.quasato.detail.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.OrientationHelper
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.mvp.BaseMvpFragment
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.framework.utils.showToastResId
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.framework.utils.extensions.showDialog
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.adapter.EmptyAdapter
import com.lorrenia.quasato.detail.adapter.ExhibitCardItem
import com.lorrenia.quasato.detail.adapter.ExhibitFooterItem
import com.lorrenia.quasato.detail.adapter.ExhibitItemCallbacks
import com.lorrenia.quasato.detail.adapter.ExhibitItemFactory
import com.lorrenia.quasato.detail.adapter.ExhibitTweetItem
import com.lorrenia.quasato.detail.contract.ExhibitPresenter
import com.lorrenia.quasato.detail.contract.ExhibitView
import com.lorrenia.quasato.detail.event.ExhibitPlayerLoadingEvent
import com.lorrenia.quasato.detail.presenter.ExhibitPresenterImpl
import com.lorrenia.quasato.general.view.loadmore.LoadMoreHelper
import com.lorrenia.quasato.lofter.post.dialog.LofterPostHelper
import com.lorrenia.quasato.playdetail.PlayDetailActivity
import com.lorrenia.quasato.playdetail.PlayDetailHelper
import com.lorrenia.quasato.playdetail.event.PlayDetailPlayerProgressEvent
import com.lorrenia.quasato.playdetail.event.PlayDetailScrolledEvent
import com.lorrenia.quasato.playdetail.event.PlayDetailTitleEvent
import com.lorrenia.quasato.playdetail.event.PlayDetailVisibilityEvent
import com.lorrenia.quasato.player.MediaSrc
import com.lorrenia.quasato.router.media.MediaRouter
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareCore
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareManager
import com.lorrenia.quasato.share.ShareRepository
import com.lorrenia.quasato.share.config.ShareConfig
import com.lorrenia.quasato.share.ui.DownloadShareDialogFragment
import com.lorrenia.quasato.share.ui.PlayDetailShareDialog
import com.lorrenia.quasato.share.ui.TweetSharePopup
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserAccount
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.login.LoginChecker

/**
 * One instance serves as the listener for adapter items, the load-more helper and
 * PlayDetailHelper, so onCreate hands `this` to all of them.
 */
@Suppress("UNCHECKED_CAST")
class ExhibitFragment : BaseMvpFragment(),
    ExhibitItemCallbacks.TweetItemListener,
    ExhibitItemFactory.Listener,
    ExhibitView,
    LoadMoreHelper.WrapOnLoadMoreListener,
    PlayDetailHelper.Listener {

    /**
     * Visibility, title and scroll events posted here carry the presenter's current index, so
     * listeners can match an event to its page; loading and progress events carry an explicit
     * position instead.
     */
    private val eventBus = EventBus.getInstance()

    private val imbBackward: ImageView by bindView(R.id.imb_backward)
    private val imbMore: ImageButton by bindView(R.id.imb_more)
    private val txtTitle: TextView by bindView(R.id.txt_title)
    private val lytTitle: ViewGroup by bindView(R.id.lyt_title)
    private val rccRecycler: RecyclerView by bindView(R.id.rcc_recycler)
    private val lytTip: LinearLayout by bindView(R.id.lyt_tip)

    /**
     * Built at construction so onCreate can register item types before any view exists;
     * onViewCreated attaches it to the RecyclerView.
     */
    private val adapter = LegoAdapter()
    /**
     * Holds the current page position; setCurrentPosition compares against it to skip repeated
     * moves to the same page.
     */
    private val playDetailHelper = PlayDetailHelper()
    /**
     * Held so setCurrentPosition can close the post dialog and the share dialog when the page
     * changes.
     */
    private var postDialog: LofterPostHelper? = null
    private var shareDialog: PlayDetailShareDialog? = null
    private val loadMoreHelper = LoadMoreHelper()

    /**
     * Read on first access, in onCreate, from the host activity's intent; it is null if there is
     * no activity or extra, or if the value is not a TweetTrendLogBean, because of the safe cast.
     * Every screen this fragment launches receives this value unchanged.
     */
    private val dataSource by lazy {
        activity?.intent?.extras?.getParcelable<Parcelable>("key_tweet_log_params") as? TweetTrendLogBean
    }

    @Suppress("UNCHECKED_CAST")
    override fun createPresenter(): ExhibitPresenter {
        // The host context must implement LogPageProvider, or this cast throws. The same cast
        // is made again in the menu, post and media handlers.
        return ExhibitPresenterImpl(context as LogPageProvider).apply {
            // The presenter gets the whole launch intent so it can read its own extras.
            properties = activity?.intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = HashMap<String, Any?>()
        // One params map, filled from the log bean, is shared by all three item types registered
        // below.
        TweetTrendLogBean.CREATOR.toParams(params, dataSource)

        adapter.a(true)
        adapter.c(true)
        // Retrying from the empty state calls loadData, the same call as the first primary.
        val emptyAdapter = EmptyAdapter(View.OnClickListener {
            (currentPresenter() as ExhibitPresenter).loadData()
        })
        adapter.a(emptyAdapter)

        // context!! relies on onCreate running after the fragment is attached.
        adapter.a(ExhibitCardItem(context!!, params, this))
        adapter.a(ExhibitTweetItem(context!!, params, this, this))
        adapter.a(ExhibitFooterItem(context!!, params, this, this))

        // Listeners are set here, before onViewCreated attaches the RecyclerView, so the first
        // scroll callbacks already reach this fragment.
        playDetailHelper.setListener(this)
        loadMoreHelper.setListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_playdetail_exhibit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lytTip.setOnClickListener {
            (currentPresenter() as ExhibitPresenter).playAt(1)
        }
        imbBackward.setOnClickListener {
            activity?.finish()
        }
        imbMore.setOnClickListener {
            // The menu depends on the current tweet's type; for a null tweet or any type other
            // than "record" or "video", the tap does nothing.
            val logParamsInterface = context as LogPageProvider
            val currentPresenter = currentPresenter() as ExhibitPresenter
            when (currentPresenter.getCurrentTweet()?.tweetBean?.tweetType) {
                "record" -> {
                    currentPresenter.getCurrentTweet()?.tweetBean?.recoding?.let { recording ->
                        val params = ShareManager.instance.createRecordingParams(recording)
                        // Share info is fetched ahead of time only when the built params hold a
                        // record id.
                        params.extra?.getString(ShareConstants.BundleKeys.RECORD_ID)?.let {
                            ShareManager.instance.loadShareInfo(it)
                        }
                        // Owner status compares the recording author's id with the logged-in
                        // user's id, and decides which owner entries the menu offers.
                        val isOwner = recording.user.userID == UserManager.INSTANCE.getCurrentUserId()
                        val item = ArrayList(
                            ShareRepository.instance.getRecordingShareItems(
                                recording.isVideo,
                                false,
                                !recording.recording?.is_public.orFalse(),
                                true,
                                recording.isAudio
                            )
                        )
                        shareDialog = PlayDetailShareDialog.newInstance(false, true, logParamsInterface.currentPageName, item, params)
                        shareDialog?.showRecordingMoreMenu(0, isOwner, recording.recording)
                        // The dialog is created and kept in shareDialog even when the context is
                        // inactive; it is only shown while the context is active.
                        if (ActivityUtils.isActive(context)) {
                            shareDialog?.showDialog(childFragmentManager, PlayDetailShareDialog::class.java.simpleName)
                        }
                    }
                }
                "video" -> {
                    currentPresenter.getCurrentTweet()?.tweetBean?.let { tweet ->
                        val params = ShareCore.createTweetParams(tweet)
                        val isOwner = tweet.userId == UserManager.INSTANCE.getCurrentUserId()
                        val repost = tweet.repost
                        // Within this branch the tweet type is "video", so the first test already
                        // makes this true; the repost tests only matter if that branch changes.
                        val isVideo = tweet.tweetType == "video"
                            || repost?.tweetType == "video"
                            || repost?.recoding?.isVideo.orFalse()
                        // The tweet itself is a "video" here, so only a reposted "text" tweet
                        // makes this true.
                        val supportImg = tweet.tweetType == "text"
                            || repost?.tweetType == "text"

                        val isPublic = tweet.isPublic
                        val item = ArrayList(
                            ShareRepository.instance.getRecordingShareItems(
                                isVideo,
                                supportImg, !isPublic,
                                false, false
                            )
                        )
                        shareDialog = PlayDetailShareDialog.newInstance(false, true, logParamsInterface.currentPageName, item, params)
                        shareDialog?.showTweetMoreMenu(3, isOwner, tweet)
                        if (ActivityUtils.isActive(context)) {
                            shareDialog?.showDialog(childFragmentManager, "detail")
                        }
                    }
                }
            }
        }
        // The layout manager and adapter are set before the helpers attach, so the helpers see a
        // configured RecyclerView.
        rccRecycler.layoutManager = LinearLayoutManager(context)
        rccRecycler.adapter = adapter
        playDetailHelper.attachRecycler(rccRecycler)
        loadMoreHelper.attachRecycler(rccRecycler)
        // Load-more stays off until the first showData reports whether more pages exist.
        loadMoreHelper.setHasMore(false)
        // The swipe guide is shown only once
        if (UserAccount.helper.isShowExhibitGuide()) {
            // The flag is cleared before the tip is shown, so it does not reappear even if this
            // view is created again.
            UserAccount.helper.setShowExhibitGuide(false)
            lytTip.visibility = View.VISIBLE
        } else {
            lytTip.visibility = View.GONE
        }
    }

    /**
     * The first time the page becomes primary, it loads from scratch; each later time, it
     * refreshes what is already loaded.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) {
            (currentPresenter() as ExhibitPresenter).loadData()
        } else {
            (currentPresenter() as ExhibitPresenter).refreshData()
        }
    }

    override fun setFullScreen(value: Boolean) {
        // With no activity or window attached, the request is ignored.
        activity?.window?.let {
            DeviceUtils.setFullScreen(it, value)
        }
    }

    override fun setTitle(value: String) {
        txtTitle.text = value
    }

    override fun postShowEvent() {
        val currentPresenter = currentPresenter() as ExhibitPresenter
        eventBus.post(
            PlayDetailVisibilityEvent(
                currentPresenter.getCurrentIndex(),
                true
            )
        )
    }

    override fun postHideEvent() {
        val currentPresenter = currentPresenter() as ExhibitPresenter
        eventBus.post(
            PlayDetailVisibilityEvent(
                currentPresenter.getCurrentIndex(),
                false
            )
        )
    }

    override fun showTitleBar() {
        val currentPresenter = currentPresenter() as ExhibitPresenter
        eventBus.post(
            PlayDetailTitleEvent(
                currentPresenter.getCurrentIndex(),
                true
            )
        )
        // Showing the title bar sets full opacity at once, while hiding it animates.
        lytTitle.alpha = 1f
    }

    override fun hideTitleBar() {
        val currentPresenter = currentPresenter() as ExhibitPresenter
        eventBus.post(
            PlayDetailTitleEvent(
                currentPresenter.getCurrentIndex(),
                false
            )
        )

        // The bar fades from 1 down to a fraction read from resources, not to 0. The start value
        // is explicit, so a repeated hide jumps back to 1 first. No duration is set, so the
        // animator's default applies.
        val fraction = ResourceUtils.getFraction2(R.fraction.exhibit_title_alpha)
        val pvh = PropertyValuesHolder.ofFloat("alpha", 1f, fraction)
        val animator = ObjectAnimator.ofPropertyValuesHolder(lytTitle, pvh)
        animator.start()
    }

    override fun showData(data: List<Any>, hasMore: Boolean) {
        // hasMore is stored before the new list reaches the adapter.
        loadMoreHelper.setHasMore(hasMore)
        adapter.b(data)
    }

    override fun onLoadFinished(hasMore: Boolean) {
        // Loading is stopped and its state reset before the "no more" toast, so a later pull can
        // trigger another loadMore.
        loadMoreHelper.stopLoading()
        loadMoreHelper.resetLoadState()
        if (!hasMore) {
            showToastResId(R.string.nomore_loading)
        }
    }

    override fun setCurrentPosition(position: Int, smooth: Boolean) {
        // A request for the page already shown does nothing, including leaving open dialogs alone.
        // For example, moving from 2 to 3 with smooth true skips the direct scroll, so the helper
        // handles the movement. With smooth false, the RecyclerView jumps first and the helper is
        // then updated.
        if (playDetailHelper.getCurrentPosition() != position) {
            if (!smooth) {
                rccRecycler.scrollToPosition(position)
            }
            playDetailHelper.setCurrentPosition(position, smooth)

            // Dialogs opened for the previous page are dismissed so they do not stay over the new
            // item.
            postDialog?.let {
                if (it.isVisible.orFalse()) {
                    it.dismiss()
                }
            }
            shareDialog?.let {
                if (it.isVisible) {
                    it.dismissDialog()
                }
            }
        }
    }

    override fun postLoadingEvent(position: Int, loading: Boolean) {
        // Loading events carry the position passed by the presenter, not the current index.
        eventBus.post(ExhibitPlayerLoadingEvent(position, loading))
    }

    override fun postPlayProgress(position: Int, isPlay: Boolean, duration: Int, progress: Int) {
        eventBus.post(
            PlayDetailPlayerProgressEvent(
                position,
                isPlay,
                duration,
                progress
            )
        )
    }

    override fun onCommentClick(origin: TweetContainerBean) {
        // Only "record" and "video" tweets respond. Records open the comment rank on the play
        // detail screen. Videos open the content screen with the flag set to true, where
        // onTweetClick passes false; a video with a null tweetId does nothing.
        when (origin.tweetBean?.tweetType) {
            "record" -> {
                context?.let {
                    PlayDetailActivity.launch(it, "action_comment_rank", dataSource)
                }
            }
            "video" -> {
                context?.let { c ->
                    origin.tweetBean.tweetId?.let { _ ->
                        ContentActivity.launcher.startWithContainer(
                            c,
                            origin.tweetBean.tweetId,
                            origin,
                            true,
                            dataSource
                        )
                    }
                }
            }
        }
    }

    override fun onGiftRankClick() {
        context?.let {
            // The gift rank opens on the play detail screen, with the same log bean as the comment
            // rank.
            PlayDetailActivity.launch(it, "action_gift_rank", dataSource)
        }
    }

    override fun showImageShareDialog(
        origin: TweetContainerBean,
        index: Int,
        params: Map<String, Any>,
        dataSource: TweetTrendLogBean?
    ) {
        // For a repost the media comes from the reposted tweet
        val bean = if (origin.tweetBean?.tweetType == "repost") {
            origin.tweetBean.repost
        } else {
            origin.tweetBean
        }
        // Only non-null media URLs are kept; a null bean or a null video list gives an empty list.
        // The dataSource parameter shadows the field, so the value passed by the item is the one
        // used.
        val urls = bean?.videos?.mapNotNull {
            it.mediaUrl
        } ?: emptyList()
        val dialog = DownloadShareDialogFragment.newInstance(
            bean?.tweetId,
            bean?.user?.stageName,
            urls,
            DownloadCallback(),
            true,
            dataSource,
            params,
            sourceName
        )
        dialog?.showDialog(
            childFragmentManager,
            DownloadShareDialogFragment::class.java.simpleName
        )
    }

    override fun onShareClick(
        origin: TweetContainerBean,
        posY: Int,
        height: Int,
        index: Int,
        params: Map<String, Any>,
        dataSource: TweetTrendLogBean?
    ) {
        // When the WhatsApp switch is on, records share straight to WhatsApp and videos open a
        // popup. Otherwise any non-null tweet opens the generic share dialog, with an empty page
        // name when no top page is known.
        if (ShareConfig.isWhatsappEnabled()) {
            when (origin.tweetBean?.tweetType) {
                "record" -> {
                    origin.tweetBean.recoding?.let { recording ->
                        val shareParams = ShareManager.instance.createRecordingParams(recording)
                        ShareLauncher.instance.shareWhatsapp(activity, shareParams)
                    }
                }
                "video" -> {
                    // The tweet must be valid and its repost must not be marked invalid. A tweet
                    // with valid == true and no repost passes, since null != false; a repost with
                    // valid == false blocks the popup.
                    if (origin.tweetBean.valid == true && origin.tweetBean.repost?.valid != false) {
                        TweetSharePopup.INSTANCE.showPopup(
                            childFragmentManager,
                            posY,
                            height,
                            origin.tweetBean,
                            null,
                            sourceName,
                            TweetTrendLogBean(sourceName, index.toString(), origin.tweetBean.grade)
                        )
                    }
                }
            }
        } else {
            origin.tweetBean?.let {
                ShareLauncher.instance.showTweetShareDialog(childFragmentManager, it, StateManager.getInstance().getTopPageName() ?: "", false, null)
            }
        }
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the fragment and only shows
     * toasts.
     */
    class DownloadCallback : DownloadShareDialogFragment.DownloadListener {
        override fun onDownloadSuccess(paths: MutableList<String>) {
            showToastResId(R.string.download_success)
        }

        override fun onDownloadFailed(msg: String) {
            showToastResId(R.string.download_failed_and_later)
        }

    }

    override fun onMediaChanged(media: MediaSrc) {
        // The new media's recordings are opened through the router, with the host as the log page
        // provider.
        MediaRouter.openRecording(
            context, media.recordings,
            -1,
            context as LogPageProvider
        )
    }

    override fun onTweetClick(origin: TweetContainerBean) {
        // A detached fragment ignores the tap. Records open play detail with no action; other
        // tweets need a non-null tweetId to open the content screen.
        val context = context ?: return
        if (origin.tweetBean?.tweetType == "record") {
            PlayDetailActivity.launch(context, null, dataSource)
        } else {
            origin.tweetBean?.tweetId?.let {
                ContentActivity.launcher.startWithContainer(
                    context,
                    it,
                    origin,
                    false,
                    dataSource
                )
            }
        }
    }

    /**
     * Intentionally empty; this page has no pull-to-refresh action.
     */
    override fun onRefresh() {
    }

    /**
     * The load-more helper's pull callback asks the presenter for the next page.
     */
    override fun onPullRefresh() {
        (currentPresenter() as ExhibitPresenter).loadMore()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, vertical: OrientationHelper, state: Int, position: Int) {
        // Playback moves only once scrolling settles; the scroll event below is posted for every
        // state change, not only the idle one.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            (currentPresenter() as ExhibitPresenter).playAt(position)
        }
        val currentPresenter = currentPresenter() as ExhibitPresenter
        eventBus.post(
            PlayDetailScrolledEvent(
                currentPresenter.getCurrentIndex(),
                position,
                state
            )
        )
    }

    override fun onScrolled(recyclerView: RecyclerView, vertical: OrientationHelper, state: Int, offset: Int, percent: Float, position: Int) {
        val currentPresenter = currentPresenter() as ExhibitPresenter
        eventBus.post(
            PlayDetailScrolledEvent(
                currentPresenter.getCurrentIndex(),
                position,
                state
            )
        )
        // Any positive offset hides the swipe tip for the rest of this view's life.
        if (offset > 0) {
            lytTip.visibility = View.GONE
        }
    }

    override fun isTweetPlayable(origin: TweetContainerBean): Boolean {
        return (currentPresenter() as ExhibitPresenter).isPlayable(origin)
    }

    override fun onPlayClick(origin: TweetContainerBean) {
        (currentPresenter() as ExhibitPresenter).play(origin)
    }

    override fun onPlayStateChanged(origin: TweetContainerBean, isPlay: Boolean) {
        (currentPresenter() as ExhibitPresenter).setPlaying(isPlay)
    }

    /**
     * The skipped value is passed as the seek target, just as a progress value is.
     */
    override fun onSkipped(origin: TweetContainerBean, skipped: Int) {
        (currentPresenter() as ExhibitPresenter).seekTo(origin, skipped)
    }

    override fun onPauseClick(origin: TweetContainerBean) {
        (currentPresenter() as ExhibitPresenter).pause(origin)
    }

    /**
     * The seek must come before the resume, so playback restarts from the new point.
     */
    override fun onProgressChanged(origin: TweetContainerBean, progress: Int) {
        (currentPresenter() as ExhibitPresenter).seekTo(origin, progress)
        (currentPresenter() as ExhibitPresenter).resume(origin)
    }

    override fun onLikeClick(origin: TweetContainerBean) {
        (currentPresenter() as ExhibitPresenter).like(origin)
    }

    override fun onRepostClick(origin: TweetContainerBean) {
        (currentPresenter() as ExhibitPresenter).repost(origin)
    }

    override fun onGiftClick(origin: TweetContainerBean, posY: Int, height: Int) {
        (currentPresenter() as ExhibitPresenter).showGiftPanel(origin, posY, height)
    }

    override fun onPostClick(origin: TweetContainerBean, posY: Int, height: Int) {
        origin.tweetBean?.let {
            if (ActivityUtils.isActive(context)) {
                // The helper's shared INSTANCE is kept so setCurrentPosition can dismiss it. It is
                // stored only when the context is active and the tweet is non-null.
                postDialog = LofterPostHelper.INSTANCE
                LofterPostHelper.showPostDialog(
                    childFragmentManager,
                    posY,
                    height,
                    it,
                    (context as LogPageProvider).currentPageName,
                    dataSource
                )
            }
        }
    }

    override fun onAvatarClick(origin: TweetContainerBean) {
        (currentPresenter() as ExhibitPresenter).openUser(origin)
    }

    override fun onSongClick(origin: TweetContainerBean) {
        (currentPresenter() as ExhibitPresenter).openSong(origin)
    }

    override fun onItemShow(origin: TweetContainerBean, index: Int) {
        (currentPresenter() as ExhibitPresenter).logItemShow(origin, index)
    }

    override fun onMoreClick(origin: TweetContainerBean, posY: Int, height: Int, index: Int) {
        (currentPresenter() as ExhibitPresenter).showMoreMenu(origin, posY, height, index)
    }

    override fun onCollabClick(origin: TweetContainerBean) {
        (currentPresenter() as ExhibitPresenter).startCollab(origin)
    }

    override fun onFollowClick(origin: TweetContainerBean) {
        // Follow runs only if the login check emits true; the subscription is not kept, so it is
        // not cancelled when the view goes away.
        LoginChecker(activity).check(false).subscribe {
            if (it) {
                (currentPresenter() as ExhibitPresenter).follow(origin)
            }
        }
    }

    /**
     * The surface is attached to the player for this item and detached again on
     * onSurfaceDestroyed, both through the presenter.
     */
    override fun onSurfaceAvailable(origin: TweetContainerBean, surface: Surface) {
        (currentPresenter() as ExhibitPresenter).attachSurface(origin, surface)
    }

    override fun onSurfaceDestroyed(origin: TweetContainerBean, surface: Surface) {
        (currentPresenter() as ExhibitPresenter).detachSurface(origin, surface)
    }
}
