/*
 * Connects the live room screen to the shared LivePKRoleManager singleton. It registers itself as
 * a PkStateCallback, turns those callbacks into LivePkView updates, dialogs and numbered host
 * messages, and passes some host messages back to the manager. A PkCountdownManager owned here
 * drives the timer through onTick and onFinished, which move the countdown from the start phase
 * into the punish phase and then pause or reset the PK. The PK view is built on demand by
 * ensurePkView, and delayed work on the main handler is cleared by resetPkState. Behavior splits
 * on isSingleType: that mode inflates extra views and acts at once, while the other mode delays
 * view start-up and teardown.
 */
package com.lorrenia.livelib.room.delegate

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.framework.utils.showToast
import com.lorrenia.live.model.LiveUserModel
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveStreamResponse
import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.livelib.bean.PkNotifyBean.PkRankData
import com.lorrenia.livelib.model.LiveStatus
import com.lorrenia.livelib.model.StringPair
import com.lorrenia.livelib.network.LiveRepository
import com.lorrenia.livelib.presenter2.BaseDelegate
import com.lorrenia.livelib.room.BaseLiveRoomActivity
import com.lorrenia.livelib.room.LiveRoomLoader
import com.lorrenia.livelib.room.dialog.PkReceiveDialog
import com.lorrenia.livelib.room.dialog.PkReceiveUserDialog
import com.lorrenia.livelib.room.dialog.PkUsersDialog
import com.lorrenia.livelib.room.pk.LivePKRoleManager
import com.lorrenia.livelib.room.pk.LivePkException
import com.lorrenia.livelib.room.pk.LiveRandomPkRoundManager
import com.lorrenia.livelib.room.pk.PkCountdownManager
import com.lorrenia.livelib.room.pk.PkCountdownTimer
import com.lorrenia.livelib.room.pk.PkInfo
import com.lorrenia.livelib.room.pk.PkStateCallback
import com.lorrenia.livelib.room.view.LiveAnchorPkBgView
import com.lorrenia.livelib.room.view.LivePkView
import com.lorrenia.livelib.room.view.LiveRandomPkView
import com.lorrenia.quasato.online.bean.GuardianBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Created with the host activity and the container that holds the PK view. Every LivePkView is
 * added to or removed from that container only through ensurePkView and removePkView.
 */
class LiveRoomPkDelegate(activity: BaseLiveRoomActivity, mLiveRoomPkRootView: ViewGroup) : BaseLiveDelegate(activity), PkStateCallback, PkCountdownTimer.CountdownListener {
    private val tag = LiveRoomPkDelegate::class.java.simpleName
    private var livePkView: LivePkView? = null
    private var pkReceiveDialog: PkReceiveDialog? = null
    private var pkUsersDialog: PkUsersDialog? = null
    private var pkReceiveUserDialog: PkReceiveUserDialog? = null
    /**
     * Runs the delayed runnables posted by onPkFinish and handlePkError. resetPkState and
     * onPkFailed remove everything pending, so a 6000 ms or 3500 ms delayed step never runs after
     * either of them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in the init block. Its status field decides what onFinished does when a countdown
     * ends.
     */
    private val pkCountdownManager: PkCountdownManager
    /**
     * Counts every onPkMemberChanged call since construction and is never reset, so its parity
     * decides which calls are handled.
     */
    private var pointCounter = 0
    /**
     * Id of the PK whose receive dialog was opened by onPkUserSelected. Empty once the user
     * accepts or rejects. onPkMemberChanged compares incoming ids against it.
     */
    private var currentPkId = ""
    private val pkRootView: ViewGroup

    /**
     * Inflated on first use from pkBgViewStub by ensureAnchorPkBgView. It stays null until then.
     */
    private var anchorPkBgView: LiveAnchorPkBgView? = null
    private var pkBgViewStub: ViewStub? = null
    private var startTipView: View? = null
    /**
     * Stays null, along with randomPkView, unless isSingleType. That makes every randomPkView?.
     * call here a no-op in the other mode.
     */
    private var randomPkStub: ViewStub? = null
    private var randomPkView: LiveRandomPkView? = null
    /**
     * Holds the LiveStatus subscription from init and each createLiveStreamInfo request. It is
     * disposed once in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun setView(view: View?) {
        super.setView(view)
        // The random-PK layout is inflated only in single mode, and the view is looked up only
        // after inflation succeeds.
        randomPkStub = findView(R.id.live_random_pk_stub)
        if (isSingleType) {
            randomPkStub?.inflate()
            randomPkView = findView(R.id.live_random_pk_layout)
        }
    }

    override fun onDestroy() {
        // Runs first so that pending delayed runnables and the PK view are cleared before the
        // dialogs and the timer are released.
        resetPkState()
        if (pkReceiveDialog != null) {
            pkReceiveDialog!!.dismiss()
        }
        pkReceiveDialog = null
        if (pkUsersDialog != null) {
            pkUsersDialog!!.dismiss()
        }
        pkUsersDialog = null
        if (pkReceiveUserDialog != null) {
            pkReceiveUserDialog!!.dismiss()
        }
        pkReceiveUserDialog = null
        pkCountdownManager.releaseTimer()
        if (isSingleType) {
            randomPkView?.onDestroy()
        }
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        super.onDestroy()
    }

    /**
     * Cancels every pending runnable, pauses the countdown, releases the manager's state and
     * removes the PK view. Message 7 also calls it before re-initialising the manager.
     */
    fun resetPkState() {
        mainHandler.removeCallbacksAndMessages(null)
        pkCountdownManager.pauseCountdown()
        LivePKRoleManager.instance.release()
        removePkView()
    }

    fun dismissDialogs() {
        if (pkReceiveUserDialog != null) {
            pkReceiveUserDialog!!.dismiss()
        }
        if (pkReceiveDialog != null) {
            pkReceiveDialog!!.dismiss()
        }
        if (pkUsersDialog != null) {
            pkUsersDialog!!.dismiss()
        }
    }

    /**
     * Dispatches host messages by their what code. Codes 74, 703, 7 and 508 go straight to the PK
     * managers. 505 opens the invite panel only while no PK is active. 80 and 21 add a top gifter
     * only after the PK has started.
     */
    override fun handleMessage(delegate: BaseDelegate?, msg: Message?) {
        super.handleMessage(delegate, msg)
        when (msg?.what) {
            74 -> LivePKRoleManager.instance.handleMessage(msg)
            505 -> if (!LivePKRoleManager.instance.isPkActive()) {
                showInvitePanel()
            }
            701 -> {
                if (!DeviceUtils.isX86() && isSingleType) {
                    // Random-PK info is loaded only in single mode and not on x86 devices. After
                    // that, 701 and 702 share the same joinPkSession path.
                    LiveRandomPkRoundManager.Companion(null).getInstance().loadRandomPkInfo(liveId, false)
                }
                joinPkSession()
            }
            702 -> joinPkSession()
            703 -> LivePKRoleManager.instance.setGatewayState(false)
            80 -> if (LivePKRoleManager.instance.isPkStarted) {
                val userInfo = msg?.obj
                if (userInfo is UserInfo) {
                    // isSendRole is true when the room creator's userID, parsed as a Long, equals
                    // the manager's inviteUserId. It tells the view which side the gifter belongs
                    // to. A null userID gives null, so the result is false.
                    val isSendRole = (LivePKRoleManager.instance.inviteUserId == liveModel.creator.userID?.toLong())
                    livePkView?.addTopGifter(userInfo, isSendRole)
                }
            }
            21 -> if (LivePKRoleManager.instance.isPkStarted && msg?.obj != null) {
                val guardianBean = msg.obj as GuardianBean
                // Only the first entry of a non-empty angels list is shown. A null or empty list
                // is ignored.
                if (guardianBean.angels != null && guardianBean.angels!!.isNotEmpty()) {
                    val user = guardianBean.angels!![0]
                    val isSendRole = (LivePKRoleManager.instance.inviteUserId == liveModel.creator.userID?.toLong())
                    val userInfo = UserInfo.parseFromUserModel(user)
                    userInfo.roles = user.getRoles()
                    livePkView?.addTopGifter(userInfo, isSendRole)
                }
            }
            7 -> {
                resetPkState()
                // Repeats the init-block registration after a full reset so the manager is rebuilt
                // with the current stream controller and live id.
                LivePKRoleManager.instance.init(streamController, isSingleType, liveId)
                LivePKRoleManager.instance.addListener(this)
            }
            508 -> LiveRandomPkRoundManager.Companion(null).getInstance().startMatch()
            83 -> startTipView?.visibility = View.GONE
        }
    }

    /**
     * Turns the gateway state on. Only outside single mode does it also join the viewer room for
     * this live id.
     */
    private fun joinPkSession() {
        LivePKRoleManager.instance.setGatewayState(true)
        if (!isSingleType) {
            LivePKRoleManager.instance.joinViewerRoom(liveId)
        }
    }

    private fun showInvitePanel() {
        // A new dialog is built each time the panel opens, and its listener is attached before
        // show.
        pkUsersDialog = PkUsersDialog(host)
        pkUsersDialog?.setListener(object : PkUsersDialog.PkInviteListener {
            override fun onCancelInvite(userInfo: LiveUserModel) {
                // Sends a PK invite through the manager using this live id, the current user id
                // and the chosen user's liveId and userID, each converted to Long. The !! makes
                // any null id throw a NullPointerException.
                LivePKRoleManager.instance.sendPkInvite(liveModel.live_id,
                        UserManager.INSTANCE.currentUserId?.toLong()!!,
                        userInfo.liveId?.toLong()!!,
                        userInfo.userID?.toLong()!!)
                trackLiveEvent("pk_invite")
            }

            override fun onInvite(liveUserModel: LiveUserModel) {
                val userInfo = UserInfo.parseFromUserModel(liveUserModel)
                userInfo.liveId = liveUserModel.liveId?.toLong()!!
                // Hands the chosen user, with its liveId set, to the host as message 4 with arg1
                // set to 0, instead of calling the manager directly.
                sendMessageWithArg1AndObj(4, 0, userInfo)
                trackLiveEvent("pk_invite_user_info")
            }
        })
        pkUsersDialog?.show()
        exposeLiveEvent("pk_friends")
    }

    private fun showReceiveDialog(userInfo: UserInfo) {
        // Any open receive dialog is dismissed before a new one replaces it, so at most one is
        // tracked.
        if (pkReceiveDialog != null) {
            pkReceiveDialog!!.dismiss()
        }
        pkReceiveDialog = PkReceiveDialog(host)
        pkReceiveDialog?.apply {
            setUserInfo(userInfo)
            setListener(object : PkReceiveDialog.PkInviteListener {
                override fun onAccept(u: UserInfo) {
                    // Clearing the id before replying means later onPkMemberChanged notifications
                    // no longer match this dialog.
                    currentPkId = ""
                    LivePKRoleManager.instance.acceptPk()
                    trackLiveEvent("pk_invite_accept")
                }

                override fun onReject(u: UserInfo) {
                    currentPkId = ""
                    LivePKRoleManager.instance.rejectPk()
                    trackLiveEvent("pk_invite_reject")
                }
            })
            show()
        }
        exposeLiveEvent("pk_invite_receive_dialog")
    }

    override fun onPkUserSelected(userInfo: UserInfo?) {
        // The PK id is stored before the dialog opens, so a processing notification for the same
        // id can close it.
        currentPkId = LivePKRoleManager.instance.pkId
        showReceiveDialog(userInfo!!)
        EventBus.getInstance().post(StringPair())
    }

    override fun onPkNotifyReceived(notifyBean: PkNotifyBean?) {
        LogUtils2.d(tag, "onPkStatus$notifyBean")
        // A null bean or status is handled the same way as any status other than start or punish:
        // the view is removed and message 77 is sent.
        if (notifyBean == null || notifyBean.pkStatus == null) {
            removePkView()
            sendEmptyMessage(77)
            return
        }
        when (notifyBean.pkStatus) {
            "pk_status_punish", "pk_status_start" -> {
                ensurePkView()
                // Start shows the countdown with the current star counts. Punish shows the
                // punishing tip and resolves the winner from winUid. Both then set users, show the
                // rank panel, play the effect and restart the countdown from the bean.
                if (notifyBean.pkStatus == "pk_status_start") {
                    livePkView?.showCountdown()
                    livePkView?.updateStarCount(notifyBean.inviteuUserStars, notifyBean.beinviteUserStars)
                } else {
                    livePkView?.showPunishingTip()
                    livePkView?.onPkWinnerResolved(notifyBean.winUid, notifyBean.inviteuUserStars, notifyBean.beinviteUserStars)
                }
                livePkView?.setUsers(notifyBean.inviteUserInfo, notifyBean.beinviteUserInfo)
                livePkView?.showRankPanel()
                livePkView?.playReadyEffect()
                pkCountdownManager.applyNotifyBean(notifyBean)
                pkCountdownManager.startCountdown()
                sendEmptyMessage(76)
            }
            else -> {
                removePkView()
                sendEmptyMessage(77)
            }
        }
    }

    override fun onPkRefreshUi() {
        LogUtils2.d(tag, "onPkNotify")
        sendEmptyMessage(78)
        sendEmptyMessage(76)
        sendEmptyMessage(315)
        EventBus.getInstance().post(StringPair())
        // If the stream type is not already "3T", a new 3T stream is requested. Otherwise the PK
        // is cancelled. Messages 78, 76 and 315 and the StringPair event are sent in both cases.
        if (!TextUtils.equals(liveModel.stream_type, "3T")) {
            createLiveStreamInfo()
        } else {
            LivePKRoleManager.instance.cancelPk()
        }
    }

    override fun onPkHide() {
        // Only the PK type-one side sees the toast naming the inviter. Each side logs its own
        // event code.
        if (LivePKRoleManager.instance.isPkTypeOne()) {
            val info = LivePKRoleManager.instance.inviteUserInfo
            val text = ResourceUtils.getString(R.string.live_room_anchor_pk_ready, info?.nickName)
            showToast(text)
            LivePKRoleManager.instance.logPk("104007011", "pk_invite_prepare")
        } else {
            LivePKRoleManager.instance.logPk("104007012", "pk_beinvite_prepare")
        }
        sendEmptyMessage(78)
    }

    override fun onPkListChanged(consumer: PkInfo) {
        if (pkReceiveUserDialog != null) {
            pkReceiveUserDialog!!.dismiss()
        }
        ensurePkView()
        // The listener wraps the given PkInfo. When the view's countdown finishes, the stream
        // state is reset first and only then is consumer.onPkFinish called.
        livePkView?.setCountdownFinishListener(object : LivePkView.CountdownFinishListener {
            override fun onCountdownFinish() {
                streamController?.resetStreamState()
                consumer.onPkFinish()
            }
        })
        livePkView?.playReadyEffect()
        // Stops any random match in progress, since a PK list change takes over the view.
        randomPkView?.cancelPk()
    }

    private fun ensureAnchorPkBgView() {
        if (anchorPkBgView == null) {
            val root = pkBgViewStub?.inflate()
            anchorPkBgView = root?.findViewById(R.id.live_anchor_pk_bg_view)
        }
    }

    override fun onPkUserDeselected(userInfo: UserInfo?) {
        if (pkReceiveUserDialog != null) {
            pkReceiveUserDialog!!.dismiss()
        }
        // The invitation dialog for a deselected user is rebuilt only while a random match is
        // running. Otherwise the old dialog is just dismissed.
        if (LiveRandomPkRoundManager.Companion(null).getInstance().isMatching()) {
            val livePKRoleManager = LivePKRoleManager.instance
            pkReceiveUserDialog = PkReceiveUserDialog(
                    host,
                    livePKRoleManager.pkId,
                    livePKRoleManager.inviteRoomId,
                    livePKRoleManager.beinviteRoomId
            )
            pkReceiveUserDialog?.apply {
                setUserInfo(userInfo)
                show()
            }
        }
    }

    override fun onPkTimeout(notifyBean: PkNotifyBean?) {
        // Passes status 2 and the bean's pkId to the open user dialog. A null bean passes a null
        // id.
        pkReceiveUserDialog?.updateResponseStatus(2, notifyBean?.pkId)
    }

    override fun onPkMemberChanged(notifyBean: PkNotifyBean?) {
        pointCounter++
        val point = pointCounter
        // only every other notification is handled
        if (pointCounter % 2 != 0 && notifyBean != null) {
            if (notifyBean.point == "from") {
                // A "from" point whose pkId equals currentPkId closes the receive dialog with a
                // toast. The manager is told the result either way. Any other point shows the
                // toast and closes the user dialog.
                val isProcessing = notifyBean.pkId == currentPkId
                if (isProcessing) {
                    pkReceiveDialog?.dismiss()
                    showToast(ResourceUtils.getString(R.string.live_random_pk_Req_invitation))
                }
                LivePKRoleManager.instance.receivePkProcessing(notifyBean.pkId, isProcessing)
            } else {
                showToast(ResourceUtils.getString(R.string.live_random_pk_Req_invitation))
                if (pkReceiveUserDialog != null) {
                    pkReceiveUserDialog!!.dismiss()
                }
            }
        }
    }

    override fun onPkFinish(notifyBean: PkNotifyBean?) {
        LogUtils2.d(tag, "onPkStart,leftUserInfo:" + notifyBean?.inviteUserInfo + "," +
                "rightUserInfo:$" + notifyBean?.beinviteUserInfo)
        LivePKRoleManager.instance.logPk(logContent = "onPkStart")
        // Single mode shows the anchor background and the PK start at once. The other mode waits
        // 6000 ms first. In both modes message 76 is sent immediately, before the delayed start.
        if (isSingleType) {
            ensureAnchorPkBgView()
            anchorPkBgView?.visibility = View.VISIBLE
            showPkStart(notifyBean)
        } else {
            mainHandler.postDelayed({
                showPkStart(notifyBean)
                livePkView?.playReadyEffect()
            }, 6000)
        }
        sendEmptyMessage(76)
    }

    override fun onPkCountdown(notifyBean: PkNotifyBean?) {
        livePkView?.playReadyEffect()
        // The bean is required: a null value throws on the !! before the countdown is touched.
        pkCountdownManager.applyNotifyBean(notifyBean!!)
        pkCountdownManager.startCountdown()
    }

    private fun showPkStart(notifyBean: PkNotifyBean?) {
        ensurePkView()
        livePkView?.showCountdown()
        livePkView?.setUsers(notifyBean?.inviteUserInfo, notifyBean?.beinviteUserInfo)
        livePkView?.playGiftAndEnterAnimation()
        // Closes the invite panel once the PK view shows its start.
        if (pkUsersDialog != null) pkUsersDialog!!.dismiss()
    }

    override fun onPkRankUpdated(addGiftStar: Long, receiverUid: Long,
                                 sendUserStar: Long, receiverUserStar: Long) {
        LogUtils2.d(tag, "onPkStartUpdate,addGiftStar:" + addGiftStar +
                ",receiverUid:" + receiverUid +
                ",sendUserStar:" + sendUserStar +
                ",receiverUserStar:" + receiverUserStar)
        // Star updates that arrive before the PK has started are logged but not shown.
        if (LivePKRoleManager.instance.isPkStarted
        ) {
            livePkView?.onGiftStarReceived(addGiftStar, receiverUid, sendUserStar, receiverUserStar)
        }
    }

    override fun onPkScoreUpdated(winUid: Long, inviteUserStars: Long, beinviteUserStars: Long) {
        LogUtils2.d(tag, "onPkRoundEndResult,winUid:$winUid")
        livePkView?.onPkWinnerResolved(winUid, inviteUserStars, beinviteUserStars)
    }

    override fun onPkPlayerStatusChanged(leftRankData: PkRankData?, rightRankData: PkRankData?) {
        LogUtils2.d(tag, "onPkTopGiftData,leftTopGiftData:$leftRankData," +
                "rightTopGiftData:$rightRankData")
        livePkView?.setTopGiftData(rankToUsers(leftRankData),
                rankToUsers(rightRankData))
        livePkView?.setTopUserCounts(leftRankData?.rankCount, rightRankData?.rankCount)
    }

    /**
     * Converts each rank entry to a UserInfo in list order. A null rank object or a null list both
     * give an empty list.
     */
    private fun rankToUsers(rankData: PkRankData?): ArrayList<UserInfo> {
        if (rankData == null) return ArrayList(0)
        val users = ArrayList<UserInfo>()
        val rankList = rankData.rankDatas ?: return users
        for (model in rankList) {
            val userInfo = UserInfo.parseFromUserModel(model)
            users.add(userInfo)
        }
        return users
    }

    override fun onPkViewReset() {
        LogUtils2.d(tag, "onPkEnd")
        LivePKRoleManager.instance.logPk(logContent = "onPkEnd")
        // Uses the default code -1, so the 102010 early return never applies on this path.
        handlePkError()
    }

    private fun handlePkError(errorCode: Int = -1) {
        // Error 102010 is ignored while no PK is active. Any other code, or 102010 during an
        // active PK, tears down the view.
        if (errorCode == 102010 &&
                !LivePKRoleManager.instance.isPkActive()) return
        randomPkView?.refreshVisibility()
        pkCountdownManager.pauseCountdown()
        // Single mode removes the view, hides the background and sends 315 at once. The other mode
        // removes the view after 3500 ms. Both modes send 77 after 3500 ms.
        if (isSingleType) {
            ensureAnchorPkBgView()
            removePkView()
            anchorPkBgView?.visibility = View.GONE
            sendEmptyMessage(315)
        } else {
            mainHandler.postDelayed({ removePkView() }, 3500)
        }
        mainHandler.postDelayed({ sendEmptyMessage(77) }, 3500)
    }

    override fun onPkFailed(e: LivePkException) {
        // Pending runnables such as a delayed showPkStart are cancelled before teardown, so a
        // failed PK is not shown afterwards. handlePkError then posts its own delayed steps.
        mainHandler.removeCallbacksAndMessages(null)
        LogUtils2.d(tag, "onPkException:" + e.message)
        handlePkError(e.errorCode)
    }

    private fun createLiveStreamInfo() {
        LiveRepository.INSTANCE.createNewLiveStreamInfo(liveId, "3T")
                .compose(CacheTransformers.ioToMainTransformer())
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe(object : ApiObserver<LiveStreamResponse>() {
                    override fun onSuccess(model: LiveStreamResponse) {
                        // The stream fields are copied into liveModel, and pushURL is set only
                        // after parseLiveModel. Message 79 is sent before the stream controller
                        // receives the updated model.
                        liveModel.call_limit = model.data!!.callLimit!!
                        liveModel.stream_info = model.data!!.streamInfo
                        LiveRoomLoader.parseLiveModel(liveModel)
                        liveModel.pushURL = model.data!!.pushUrl
                        setLiveModel(liveModel)
                        sendEmptyMessage(79)
                        streamController.setLiveModel(liveModel)
                    }

                    override fun onFinish() {}

                    // Reports 102004 against this side's user: the inviter when isPkTypeOne(),
                    // otherwise the invitee.
                    override fun onFailure(code: Int, message: String) {
                        LivePKRoleManager.instance.reportPushError(102004,
                                if (LivePKRoleManager.instance.isPkTypeOne()) LivePKRoleManager.instance.inviteUserId else LivePKRoleManager.instance.beinviteUserId)
                        LivePKRoleManager.instance.logPk("104007016", "")
                    }

                    override fun onNetworkError() {
                        // Reports the same error and user as onFailure but does not log 104007016.
                        LivePKRoleManager.instance.reportPushError(102004,
                                if (LivePKRoleManager.instance.isPkTypeOne()) LivePKRoleManager.instance.inviteUserId else LivePKRoleManager.instance.beinviteUserId)
                    }
                })
    }

    private fun ensurePkView() {
        // An existing view is reused only while the host activity is alive. Otherwise the root is
        // cleared and a fresh LivePkView for the current mode is added.
        if (livePkView != null && ActivityUtils.isActivityAlive(host)) {
            return
        }
        if (pkRootView.childCount > 0) {
            pkRootView.removeAllViews()
        }
        livePkView = LivePkView(host, null, 0, isSingleType)
        pkRootView.addView(livePkView)
    }

    private fun removePkView() {
        // Effects are reset before the view leaves the hierarchy. The field is then nulled so the
        // next ensurePkView builds a new view.
        if (livePkView != null) livePkView!!.resetEffects()
        pkRootView.removeAllViews()
        livePkView = null
    }

    /**
     * Called when a countdown ends. The start phase moves into the punish countdown and resumes
     * the PK in single mode. The punish phase pauses the PK in single mode or resets the view
     * otherwise. Any other status does nothing.
     */
    override fun onFinished() {
        when (pkCountdownManager.status) {
            "pk_status_punish" -> if (isSingleType) {
                LivePKRoleManager.instance.pausePk()
            } else {
                onPkViewReset()
            }
            "pk_status_start" -> {
                pkCountdownManager.startPunishCountdown()
                livePkView?.showPunishingTip()
                if (isSingleType) {
                    LivePKRoleManager.instance.resumePk()
                }
            }
        }
    }

    override fun onTick(t: Long) {
        // Stores the tick value multiplied by 1000 on the manager, so a tick of 5 becomes 5000,
        // while the view receives the raw value.
        LivePKRoleManager.instance.pkRemainingTime = t * 1000
        livePkView?.setCountdownTime(t)
    }

    private fun trackLiveEvent(eid: String) {
        // Copies the manager's basic log params into a new HashMap, so the tracker gets its own
        // map.
        trackPageEvent("live_entertainment", eid,
                HashMap<String, Any>(LivePKRoleManager.instance.getLogBasicParams()))
    }

    private fun exposeLiveEvent(eid: String) {
        trackPageExpose("live_entertainment", eid,
                HashMap<String, Any>(LivePKRoleManager.instance.getLogBasicParams()))
    }

    /**
     * Placed after all property declarations, so mainHandler and compositeDisposable are already
     * initialised when it runs. Moving it higher would make the add below fail.
     */
    init {
        this.pkRootView = mLiveRoomPkRootView
        LivePKRoleManager.instance.init(streamController, isSingleType, liveId)
        LivePKRoleManager.instance.addListener(this)
        pkBgViewStub = activity.findViewById(R.id.live_pkbg_viewstub)
        startTipView = activity.findViewById(R.id.live_random_pk_start_tip)
        pkCountdownManager = PkCountdownManager(this)
        // Shows the start tip only while LiveStatus reports live. Events are delivered on the main
        // thread through the io-to-main transformer.
        compositeDisposable.add(EventBus.getInstance().observe(LiveStatus::class.java)
                .compose(CacheTransformers.ioToMainTransformer())
                .subscribe(object : Consumer<LiveStatus> {
                    override fun accept(liveStatus: LiveStatus) {
                        if (liveStatus.isLive) {
                            startTipView?.visibility = View.VISIBLE
                        } else {
                            startTipView?.visibility = View.GONE
                        }
                    }
                }))
    }
}
