/*
 * Builds the PK battle overlay for a live room: it inflates one layout, binds each side's views,
 * and sizes the overlay to a window rectangle from PkViewUtil. Callers then drive it through
 * public methods as the battle goes on. Star scores pass through applyStarProgress into the
 * SingerPKLayout. Top gifters are kept in sendList and receiveList, which back the two
 * PkTopAvatarAdapter instances. The match panel runs a fixed sequence: playEnterAnimation slides
 * both user layouts in, the enter listeners count finishes in a shared counter and at two schedule
 * playExitAnimation, and the exit listeners count again before hiding the panel.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ScreenUtils
import com.lorrenia.framework.utils.extensions.setHeight
import com.lorrenia.framework.utils.extensions.setTopMargin
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.livelib.R
import com.lorrenia.livelib.model.UserInfoHolder
import com.lorrenia.livelib.room.BaseLiveRoomActivity
import com.lorrenia.livelib.room.adapter.PkTopAvatarAdapter
import com.lorrenia.livelib.room.dialog.PkTopGiftDialog
import com.lorrenia.livelib.room.pk.LivePKRoleManager
import com.lorrenia.livelib.room.pk.PkViewUtil
import com.lorrenia.quasato.audio2.AudioEngineHelper
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.view.SingerPKLayout

/**
 * Live Pk 组件
 * 包括视频、pk对战表情、播放礼物特效
 */
class LivePkView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        private val isAnchor: Boolean
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the PK table; init moves it down by pkBounds.top and gives it pkBounds' height so it
     * lines up with the video window.
     */
    private var rootLayout: LinearLayout
    //播放礼物动画
    private var giftPlayLayout: FrameLayout
    /**
     * Visible only while playGiftEffect runs; its callback hides it again when the animation
     * finishes.
     */
    private var giftPlaySvga: SVGAImageView
    /**
     * Ready animation; when it finishes, playReadyEffect hides it and notifies
     * countdownFinishListener.
     */
    private var readySvga: SVGAImageView
    //rank_bar layout
    private var progressBarLayout: LinearLayout
    /**
     * Score bar; every star change reaches it through applyStarProgress and updateScoreWithHost.
     */
    private var pkLayout: SingerPKLayout
    /**
     * Made visible by showRankPanel, and again by the exit sequence once matchInfoLayout is
     * hidden.
     */
    private var giftStarInfoLayout: View

    //pk双方直播间
    private var videoViewRight: LiveRoomPkVideoView
    /**
     * The right and left field names stay fixed while the ids behind them change: in an LTR layout
     * init binds videoViewRight to the _left id and videoViewLeft to the _right id, and every
     * paired view below follows the same rule.
     */
    private var videoViewLeft: LiveRoomPkVideoView

    // UI：左右的userList-start
    private var rightRankLayout: RelativeLayout
    /**
     * Shows sendAdapter, so it lists the invite side's gifters; taps before the PK starts open the
     * invite room's dialog.
     */
    private var rightRankList: RecyclerView
    /**
     * Shows the count passed as leftTopCount, or sendList.size after addTopGifter when isAnchor is
     * true.
     */
    private var rightCountText: TextView
    private var leftRankLayout: RelativeLayout
    private var leftRankList: RecyclerView
    private var leftCountText: TextView
    private var rightAvatar: ImageView
    private var leftAvatar: ImageView
    private var rightNickname: TextView
    private var leftNickname: TextView
    /**
     * Slides in and out during the match sequence; each user layout gets its own enter and exit
     * listener.
     */
    private var rightUserLayout: ViewGroup
    private var leftUserLayout: ViewGroup
    /**
     * Set to the host or guest label by updateRoleLabels, always the opposite of leftFlagText.
     */
    private var rightFlagText: TextView
    private var leftFlagText: TextView
    // UI：左右的userList-end

    //匹配成功界面
    private var matchInfoLayout: LinearLayout
    /**
     * Countdown row, made visible by showCountdown or showRankPanel; setCountdownTime fills its
     * text.
     */
    private var countdownLayout: LinearLayout
    private var countdownText: TextView
    private var countdownTipIcon: ImageView
    /**
     * Takes the place of countdownTipIcon once showPunishingTip runs.
     */
    private var countdownPunishingTip: TextView

    /**
     * Backs rightRankList; an item tap opens either a user card or the invite room's top-gift
     * dialog, depending on isPkStarted.
     */
    private var sendAdapter: PkTopAvatarAdapter = PkTopAvatarAdapter(context!!)
    private var receiveAdapter: PkTopAvatarAdapter = PkTopAvatarAdapter(context!!)

    /**
     * Mirrors what sendAdapter shows; addTopGifter checks uids against it and hands the whole list
     * back to the adapter.
     */
    private var sendList = ArrayList<UserInfo>()
    private var receiveList = ArrayList<UserInfo>()

    /**
     * Notified only by playReadyEffect when the ready animation ends; while it is null, that end
     * goes unreported.
     */
    private var countdownFinishListener: CountdownFinishListener? = null

    /**
     * Shared by both EnterAnimationListener instances; the exit sequence is scheduled when the
     * second finish brings it to 2.
     */
    private var enterAnimCount = 0
    /**
     * Shared by both ExitAnimationListener instances; the panel swap happens when it reaches 2.
     */
    private var exitAnimCount = 0

    /**
     * Screen rectangle of the PK video window, fixed in init; the overlay's top margin and height
     * come from it.
     */
    private val pkBounds: Rect

    /**
     * Views must be bound before pkBounds is applied to them. The adapters go onto whichever lists
     * the RTL branch chose, so that branch decides the screen side on which each adapter appears.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.live_room_pk_layout, this, true)
        rootLayout = view.findViewById(R.id.llyt_live_pk_root)!!
        //--------------礼物特效--------------------
        giftPlayLayout = view.findViewById(R.id.live_pk_play_gift_layout)!!
        giftPlaySvga = view.findViewById(R.id.live_pk_play_gift_layout_svga)!!
        readySvga = view.findViewById(R.id.live_pk_readay_svga)!!
        //--------------star进度--------------------
        progressBarLayout = view.findViewById(R.id.llyt_pk_progress_bar)!!
        pkLayout = view.findViewById(R.id.live_pk_layout)!!
        pkLayout.isLive = true
        giftStarInfoLayout = view.findViewById(R.id.llyt_pk_giftstar_info)!!

        //--------------主播直播画面--------------------
        if (ResourceUtils.isRtlLayout()) {
            videoViewRight = view.findViewById(R.id.live_room_pk_video_view_right)!!
            videoViewLeft = view.findViewById(R.id.live_room_pk_video_view_left)!!

            //--------------直播间的用户列表--------------------
            rightRankLayout = view.findViewById(R.id.live_pk_right_user_rank_layout)!!
            rightRankList = view.findViewById(R.id.live_pk_right_user_recylerview)!!
            rightCountText = view.findViewById(R.id.txt_pk_right_user_count)!!
            leftRankLayout = view.findViewById(R.id.live_pk_left_user_rank_layout)!!
            leftRankList = view.findViewById(R.id.live_pk_left_user_recylerview)!!
            leftCountText = view.findViewById(R.id.txt_pk_left_user_count)!!

            rightAvatar = view.findViewById(R.id.img_pk_right_user)!!
            leftAvatar = view.findViewById(R.id.img_pk_left_user)!!
            rightNickname = view.findViewById(R.id.txt_pk_right_user)!!
            rightNickname.gravity = Gravity.START
            leftNickname = view.findViewById(R.id.txt_pk_left_user)!!
            leftNickname.gravity = Gravity.END
            rightUserLayout = view.findViewById(R.id.pk_right_user_layout)!!
            leftUserLayout = view.findViewById(R.id.pk_left_user_layout)!!
            rightFlagText = view.findViewById(R.id.txt_pk_right_flag)!!
            leftFlagText = view.findViewById(R.id.txt_pk_left_flag)!!
        } else {
            videoViewRight = view.findViewById(R.id.live_room_pk_video_view_left)!!
            videoViewLeft = view.findViewById(R.id.live_room_pk_video_view_right)!!

            //--------------直播间的用户列表--------------------
            rightRankLayout = view.findViewById(R.id.live_pk_left_user_rank_layout)!!
            leftRankLayout = view.findViewById(R.id.live_pk_right_user_rank_layout)!!
            rightRankList = view.findViewById(R.id.live_pk_left_user_recylerview)!!
            leftRankList = view.findViewById(R.id.live_pk_right_user_recylerview)!!
            rightCountText = view.findViewById(R.id.txt_pk_left_user_count)!!
            leftCountText = view.findViewById(R.id.txt_pk_right_user_count)!!

            rightAvatar = view.findViewById(R.id.img_pk_left_user)!!
            leftAvatar = view.findViewById(R.id.img_pk_right_user)!!
            rightNickname = view.findViewById(R.id.txt_pk_left_user)!!
            leftNickname = view.findViewById(R.id.txt_pk_right_user)!!
            rightUserLayout = view.findViewById(R.id.pk_left_user_layout)!!
            leftUserLayout = view.findViewById(R.id.pk_right_user_layout)!!
            rightFlagText = view.findViewById(R.id.txt_pk_left_flag)!!
            leftFlagText = view.findViewById(R.id.txt_pk_right_flag)!!

        }

        // sendAdapter goes to the list bound as right, which is the _right id in RTL and the _left
        // id in LTR.
        rightRankList.adapter = sendAdapter
        leftRankList.adapter = receiveAdapter

        //--------------匹配成功界面--------------------
        matchInfoLayout = view.findViewById(R.id.llyt_pk_match_info)!!
        countdownLayout = view.findViewById(R.id.llyt_pk_countdown)!!
        countdownText = view.findViewById(R.id.txt_pk_countdown)!!
        countdownTipIcon = view.findViewById(R.id.img_pk_countdown_tip_icon)!!
        countdownPunishingTip = view.findViewById(R.id.txt_pk_countdown_punishing_tip)!!


        // Anchors get PkViewUtil's anchor rectangle. Viewers get one built from the screen width
        // and a height that is the full screen height when the hide-navigation flag is clear, and
        // the visible height when it is set.
        pkBounds = if (isAnchor) {
            PkViewUtil.INSTANCE.getAnchorWindowRect(context)
        } else {
            val visPH = if (windowSystemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0) ScreenUtils.screenHeight() else ScreenUtils.visibleScreenHeight()
            PkViewUtil.INSTANCE.getPkWindowRect(ScreenUtils.screenWidth(), visPH)
        }

        //set PK table布局位置等
        rootLayout.setTopMargin(pkBounds.top)
        rootLayout.setHeight(pkBounds.height())

        giftPlayLayout.setTopMargin(pkBounds.top)
        giftPlayLayout.setHeight(pkBounds.height())

        // The progress bar gets only the top offset; its height stays as the layout defines it.
        progressBarLayout.setTopMargin(pkBounds.top)

        // In LTR the right list is not reversed and the left list is; RTL flips both, so the two
        // avatar rows always run in opposite directions.
        val layoutManagerRight = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, ResourceUtils.isRtlLayout())
        rightRankList.layoutManager = layoutManagerRight
        val layoutManagerLeft = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, !ResourceUtils.isRtlLayout())
        leftRankList.layoutManager = layoutManagerLeft

        // Tapping the right video posts the inviting anchor's card and tapping the left video
        // posts the invited anchor's card.
        videoViewRight.setOnClickListener { postSecondAnchorEvent() }
        videoViewLeft.setOnClickListener { postFirstAnchorEvent() }

        // Before the PK starts, an avatar tap opens the invite room's top-gift dialog; once it has
        // started, the tap posts that user's card instead.
        sendAdapter.setOnItemClickListener(object : PkTopAvatarAdapter.OnAvatarClickListener {
            override fun onUserClick(user: UserInfo) {
                if (LivePKRoleManager.instance.isPkStarted) {
                    EventBus.getDefault().post(UserInfoHolder(user))
                    logLiveEvent("pk_gifter_avatar_click")
                } else {
                    showInviteOrTopRank(true)
                    logLiveEvent("pk_top_rank_avatar")
                }
            }
        })
        // Same rule as above, but the dialog opens for the invited room.
        receiveAdapter.setOnItemClickListener(object : PkTopAvatarAdapter.OnAvatarClickListener {
            override fun onUserClick(user: UserInfo) {
                if (LivePKRoleManager.instance.isPkStarted) {
                    EventBus.getDefault().post(UserInfoHolder(user))
                    logLiveEvent("pk_gifter_avatar_click")
                } else {
                    showInviteOrTopRank(false)
                    logLiveEvent("pk_top_rank_avatar")
                }
            }
        })

        // Sets the host and guest labels and resets the score bar for the current role before
        // anything is shown.
        updateRoleLabels()

        requestLayout()
    }

    /**
     * Does nothing when beinviteUserInfo is null; otherwise it writes liveId and isAnchor onto the
     * object returned by beinviteUserInfo and posts it.
     */
    private fun postFirstAnchorEvent() {
        LivePKRoleManager.instance.beinviteUserInfo?.apply {
            liveId = LivePKRoleManager.instance.beinviteRoomId
            isAnchor = true
            EventBus.getDefault().post(UserInfoHolder(this))
        }
    }

    /**
     * Same as postFirstAnchorEvent, but for inviteUserInfo and inviteRoomId.
     */
    private fun postSecondAnchorEvent() {
        LivePKRoleManager.instance.inviteUserInfo?.apply {
            liveId = LivePKRoleManager.instance.inviteRoomId
            isAnchor = true
            EventBus.getDefault().post(UserInfoHolder(this))
        }
    }

    /**
     * Stops both SVGA animations with the clear flag and cancels any slide running on the user
     * layouts; the enter and exit counters are left as they are.
     */
    fun resetEffects() {
        readySvga.stopAnimation(true)
        giftPlaySvga.stopAnimation(true)
        rightUserLayout.clearAnimation()
        leftUserLayout.clearAnimation()
    }

    /**
     * When isSameLiveAsInvite returns true, the right flag reads host and the left reads guest;
     * the labels swap when it returns false. The same flag is passed to resetProgress.
     */
    private fun updateRoleLabels() {
        val hostSeed = LivePKRoleManager.instance.isSameLiveAsInvite()
        pkLayout.resetProgress(hostSeed)
        if (hostSeed) {
            rightFlagText.setText(R.string.live_pk_host)
            leftFlagText.setText(R.string.live_pk_guest)
        } else {
            rightFlagText.setText(R.string.live_pk_guest)
            leftFlagText.setText(R.string.live_pk_host)
        }
    }

    /**
     * Sets both totals at once, with isInit true. toInt narrows each Long and wraps above
     * Int.MAX_VALUE, so 3000000000 becomes -1294967296.
     */
    fun updateStarCount(sendUserStar: Long, receiverUserStar: Long) {
        applyStarProgress(sendUserStar.toInt(), receiverUserStar.toInt(), true, LivePKRoleManager.instance.isSameLiveAsInvite())
    }

    /**
     * 礼物消息回调，处理star更新，对应收到礼物的一方增加star个数，其他不变
     */
    fun onGiftStarReceived(addGiftStar: Long, receiverUid: Long, sendUserStar: Long, receiverUserStar: Long) {
        // Only the added amount is applied, as a delta with isInit false, to the side whose uid
        // matches. For example, 10 stars to inviteUserId become applyStarProgress(10, 0, false,
        // role); a receiver matching neither uid changes nothing.
        val role = LivePKRoleManager.instance.isSameLiveAsInvite()
        if (LivePKRoleManager.instance.inviteUserId == receiverUid) {
            applyStarProgress(addGiftStar.toInt(), 0, false, role)
        } else if (LivePKRoleManager.instance.beinviteUserId == receiverUid) {
            applyStarProgress(0, addGiftStar.toInt(), false, role)
        }
    }

    /**
     * 更新PK双方star进度
     */
    private fun applyStarProgress(sendNum: Int, receiveNum: Int, isInit: Boolean, role: Boolean) {
        // A pair of zeros is dropped here, so 0 against 0 from updateStarCount or
        // onPkWinnerResolved never reaches pkLayout; if either side is nonzero, both values are
        // sent.
        if (sendNum != 0 || receiveNum != 0) {
            pkLayout.updateScoreWithHost(sendNum, receiveNum, isInit, role)
        }
    }

    /**
     * time is in seconds and is scaled to milliseconds for formatDuration, so 90 becomes 90000.
     */
    fun setCountdownTime(time: Long) {
        countdownText.text = AudioEngineHelper.formatDuration(1000 * time)
    }

    fun showPunishingTip() {
        countdownTipIcon.visibility = View.GONE
        countdownPunishingTip.visibility = View.VISIBLE
    }

    /**
     * Both start together; the gift SVGA runs apart from the enter and exit sequence.
     */
    fun playGiftAndEnterAnimation() {
        playGiftEffect()
        playEnterAnimation()
    }

    /**
     * The callback hides the view and notifies countdownFinishListener when the animation
     * finishes.
     */
    fun playReadyEffect() {
        readySvga.visibility = View.VISIBLE

        readySvga.startAnimation()
        readySvga.callback = object : SVGACallback {
            override fun onFinished() {
                readySvga.visibility = View.GONE
                countdownFinishListener?.onCountdownFinish()
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }
    }

    /**
     * Shows the match panel and slides both user layouts in. The left-named animation goes to
     * rightUserLayout, which is the _left layout id in LTR. The second finish schedules
     * playExitAnimation 2500 ms later.
     */
    fun playEnterAnimation() {
        matchInfoLayout.visibility = View.VISIBLE
        val mLeftUserEnterAnim = AnimationUtils.loadAnimation(context, R.anim.live_pk_left_user_layout_enter)
        val mRightUserEnterAnim = AnimationUtils.loadAnimation(context, R.anim.live_pk_right_user_layout_enter)
        mLeftUserEnterAnim.setAnimationListener(EnterAnimationListener(rightUserLayout))
        mRightUserEnterAnim.setAnimationListener(EnterAnimationListener(leftUserLayout))
        rightUserLayout.startAnimation(mLeftUserEnterAnim)
        leftUserLayout.startAnimation(mRightUserEnterAnim)
    }

    /**
     * The SVGA callback hides the view again when the animation finishes.
     */
    private fun playGiftEffect() {
        giftPlaySvga.visibility = View.VISIBLE
        giftPlaySvga.startAnimation()
        giftPlaySvga.callback = object : SVGACallback {
            override fun onFinished() {
                giftPlaySvga.visibility = View.GONE
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }
    }

    /**
     * Opens PkTopGiftDialog for a room id that showInviteOrTopRank takes from LivePKRoleManager.
     */
    private fun showPkDialog(liveId: Long) {
        // Outside a BaseLiveRoomActivity no dialog opens.
        if (context is BaseLiveRoomActivity) {
            val act = context as BaseLiveRoomActivity
            val dialog = PkTopGiftDialog(act, liveId)
            dialog.show()
        }
    }

    /**
     * Mirrors playEnterAnimation. Each ExitAnimationListener hides its layout when done, and the
     * second finish swaps the match panel for the gift-star info 200 ms later.
     */
    private fun playExitAnimation() {
        val mLeftUserExitAnim = AnimationUtils.loadAnimation(context, R.anim.live_pk_left_user_layout_exit)
        val mRightUserExitAnim = AnimationUtils.loadAnimation(context, R.anim.live_pk_right_user_layout_exit)
        mLeftUserExitAnim.setAnimationListener(ExitAnimationListener(rightUserLayout))
        mRightUserExitAnim.setAnimationListener(ExitAnimationListener(leftUserLayout))
        rightUserLayout.startAnimation(mLeftUserExitAnim)
        leftUserLayout.startAnimation(mRightUserExitAnim)
    }

    fun showProgressBar() {
        progressBarLayout.visibility = View.VISIBLE
    }


    /**
     * Switches to the in-battle view: it hides pkLayout's lead views and shows the progress bar,
     * the countdown with the punishing tip, and the gift-star info. The rank rows and counts then
     * open the top-gift dialog for their side: right for the invite room, left for the invited
     * room.
     */
    fun showRankPanel() {
        pkLayout.hideLeadViews()
        progressBarLayout.visibility = View.VISIBLE
        countdownLayout.visibility = View.VISIBLE
        showPunishingTip()
        giftStarInfoLayout.visibility = View.VISIBLE
        rightRankLayout.setOnClickListener { showInviteOrTopRank(true) }
        leftRankLayout.setOnClickListener { showInviteOrTopRank(false) }
        rightCountText.setOnClickListener { showInviteOrTopRank(true) }
        leftCountText.setOnClickListener { showInviteOrTopRank(false) }
    }

    /**
     * true picks inviteRoomId and false picks beinviteRoomId. The show event is logged even when
     * the context is not a BaseLiveRoomActivity and no dialog opens.
     */
    private fun showInviteOrTopRank(isInvite: Boolean) {
        if (isInvite) {
            showPkDialog(LivePKRoleManager.instance.inviteRoomId)
        } else {
            showPkDialog(LivePKRoleManager.instance.beinviteRoomId)
        }
        logPkEvent("pk_top_rank_show")
    }

    fun showCountdown() {
        countdownLayout.visibility = View.VISIBLE
    }

    /**
     * The local lists are refilled after the adapters clear theirs (which may be these same lists),
     * so addTopGifter's uid check and lists start from the given users. The adapters then show the
     * given lists directly. Left data feeds sendAdapter, which is shown in rightRankList.
     */
    fun setTopGiftData(leftTopGiftData: List<UserInfo>?, rightTopGiftData: List<UserInfo>?) {
        // Badges are enabled on every call. Null data leaves that side's local list empty, and
        // setUsers then receives that null as given.
        sendAdapter.enableRankBadges()
        receiveAdapter.enableRankBadges()
        sendList.clear()
        receiveList.clear()
        sendAdapter.clearUsers()
        receiveAdapter.clearUsers()
        leftTopGiftData?.let { sendList.addAll(it) }
        rightTopGiftData?.let { receiveList.addAll(it) }
        sendAdapter.setUsers(leftTopGiftData)
        receiveAdapter.setUsers(rightTopGiftData)
    }

    /**
     * Counts cross sides just as the lists do: leftTopCount goes to rightCountText and
     * rightTopCount to leftCountText.
     */
    fun setTopUserCounts(leftTopCount: Int?, rightTopCount: Int?) {
        if (rightCountText.visibility == View.GONE)
            rightCountText.visibility = View.VISIBLE
        if (leftCountText.visibility == View.GONE)
            leftCountText.visibility = View.VISIBLE
        rightCountText.text = leftTopCount.toString()
        leftCountText.text = rightTopCount.toString()
    }

    /**
     * Each side changes only when its user is non-null, so a null keeps the previous nickname and
     * avatar. leftUser fills the right fields, the same crossing as setTopGiftData.
     */
    fun setUsers(leftUser: UserInfo?, rightUser: UserInfo?) {
        if (leftUser != null) {
            rightNickname.text = leftUser.nickName
            val glideLoader = GlideImageLoader.with(context)
            glideLoader.load(leftUser.profile_image)
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .centerCrop()
                    .circleCrop()
                    .into(rightAvatar)
        }
        if (rightUser != null) {
            leftNickname.text = rightUser.nickName
            val glideLoader = GlideImageLoader.with(context)
            glideLoader.load(rightUser.profile_image)
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .centerCrop()
                    .circleCrop()
                    .into(leftAvatar)
        }
    }

    /**
     * PK winner 消息回调
     */
    fun onPkWinnerResolved(userId: Long, inviteUserStars: Long, beinviteUserStars: Long) {
        // Any userId other than inviteUserId marks videoViewLeft. The final totals are then
        // applied as absolute values, with isInit true.
        if (userId == LivePKRoleManager.instance.inviteUserId) {
            videoViewRight.showWinner()
        } else {
            videoViewLeft.showWinner()
        }
        applyStarProgress(inviteUserStars.toInt(), beinviteUserStars.toInt(), true, LivePKRoleManager.instance.isSameLiveAsInvite())
    }

    /**
     * With sendRole true, the user goes to the send side. A uid already in that list is ignored;
     * otherwise the user is appended, the whole list goes back to the adapter, and for anchors the
     * count shows the new size, so 3 gifters plus a new uid shows 4.
     */
    fun addTopGifter(fromUser: UserInfo, sendRole: Boolean) {
        if (!isUserInList(fromUser.uid, sendRole)) {
            if (sendRole) {
                sendList.add(fromUser)
                sendAdapter.setUsers(sendList)
                if (isAnchor) {
                    rightCountText.visibility = View.VISIBLE
                    rightCountText.text = sendList.size.toString()
                }
            } else {
                receiveList.add(fromUser)
                receiveAdapter.setUsers(receiveList)
                if (isAnchor) {
                    leftCountText.visibility = View.VISIBLE
                    leftCountText.text = receiveList.size.toString()
                }
            }
        }
    }

    /**
     * Linear scan by uid over the list chosen by isSeedRole; it returns true at the first match.
     */
    private fun isUserInList(userid: Long, isSeedRole: Boolean): Boolean {
        if (isSeedRole) {
            for (user in sendList) {
                if (user.uid == userid) {
                    return true
                }
            }
        } else {
            for (user in receiveList) {
                if (user.uid == userid) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setCountdownFinishListener(countdownFinishListener: CountdownFinishListener) {
        this.countdownFinishListener = countdownFinishListener
    }

    /**
     * Makes its view visible as the slide starts, since ExitAnimationListener leaves the layouts
     * GONE.
     */
    inner class EnterAnimationListener(private val animatedView: View) : Animation.AnimationListener {

        override fun onAnimationRepeat(animation: Animation?) {

        }

        /**
         * Both enter listeners share enterAnimCount, so only the second finish schedules the exit,
         * 2500 ms later, on this view's handler.
         */
        override fun onAnimationEnd(animation: Animation?) {
            enterAnimCount++
            if (enterAnimCount == 2) {
                postDelayed({ playExitAnimation() }, 2500)
            }
        }

        override fun onAnimationStart(animation: Animation?) {
            animatedView.visibility = VISIBLE
        }

    }

    /**
     * Hides its view at the end and adds one to the shared exitAnimCount.
     */
    inner class ExitAnimationListener(private val animatedView: View) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            animatedView.visibility = GONE
            exitAnimCount++
            if (exitAnimCount == 2) {
                // 200 ms after both exits finish, the match panel goes and the gift-star info is
                // shown.
                postDelayed({ 
                    matchInfoLayout.visibility = GONE
                    giftStarInfoLayout.visibility = View.VISIBLE
                }, 200)
            }
        }

        override fun onAnimationStart(animation: Animation?) {

        }

    }

    /**
     * Implemented by the caller and registered through setCountdownFinishListener.
     */
    interface CountdownFinishListener {
        fun onCountdownFinish()
    }

    /**
     * Logs a click with LivePKRoleManager's basic params cast to Map<String, Any>; logPkEvent
     * below logs a show in the same way.
     */
    private fun logLiveEvent(obj: String) {
        val params = LivePKRoleManager.instance.getLogBasicParams()
        EventLogger.getInstance().logClick("live_entertainment", obj, "popular_live", params as Map<String, Any>)
    }

    private fun logPkEvent(obj: String) {
        val params = LivePKRoleManager.instance.getLogBasicParams()
        EventLogger.getInstance().logShow("live_entertainment", obj, "popular_live", params as Map<String, Any>)
    }
}
