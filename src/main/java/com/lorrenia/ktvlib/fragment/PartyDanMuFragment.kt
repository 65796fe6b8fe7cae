/*
 * Turns party-room messages into danmaku animations on a DanMuAnimPlayView and lets the current
 * user send paid danmaku. onPartyMessage switches on msg.what, casts msg.obj to the bean for that
 * code and calls playDanMuAnim with a type number per case, while code 700303 routes typed text
 * into sendDanmu. sendDanmu checks the coin balance against the display gift's price, sends a gift
 * request carrying the comment, and plays the sender's own danmaku only when that request
 * succeeds. Clicks on gift-broadcast or room-system danmaku go through runOnUi, which leaves the
 * current room before opening the target room.
 */
package com.lorrenia.ktvlib.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.router.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.extensions.findView
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.framework.utils.rxcache.EmptyObserver
import com.lorrenia.framework.utils.showToast
import com.lorrenia.ktvlib.PartyMultiVoiceActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.bean.CommonMessageBean
import com.lorrenia.ktvlib.bean.GuardianBean
import com.lorrenia.ktvlib.bean.RoomBean
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule
import com.lorrenia.ktvlib.gateway.PartyManager
import com.lorrenia.live.GiftCache
import com.lorrenia.live.LiveSdk
import com.lorrenia.live.device.ProtocolCallback
import com.lorrenia.live.module.effect2.EffectManager
import com.lorrenia.live.network.LiveGiftRepository
import com.lorrenia.live.network.callback.BaseResponseCallback
import com.lorrenia.live.network.model.response.SendGiftResponse
import com.lorrenia.quasato.general.dialog.DialogUtils
import com.lorrenia.quasato.online.bean.GiftBroadcast
import com.lorrenia.quasato.online.bean.RoomSystemDanMuBean
import com.lorrenia.quasato.online.bean.TaskEnergyReward
import com.lorrenia.quasato.online.bean.danmu.DanMuBean
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView
import com.lorrenia.quasato.user.UserManager

/**
 * Registers itself as the DanMuAnimListener in onViewCreated, so clicks on played danmaku come
 * back to onDanMuClicked.
 */
class PartyDanMuFragment : PartyBaseFragment(), DanMuAnimPlayView.DanMuAnimListener {

    /**
     * Every use goes through ?., so calls made while the view is absent do nothing.
     */
    val danMuView by findView<DanMuAnimPlayView>(R.id.danmu_anim_play_view)

    /**
     * Set to 1 by onViewCreated and raised on each send refused for coins. The statistics refetch
     * runs only below 5, so after one view creation four refused sends refetch (counts 1 to 4) and
     * later ones do not.
     */
    private var freeDanmuCount: Int = 0

    /**
     * Reread from LiveSdk at the start of every send, so the local deduction and the failure reset
     * do not carry into the next balance check.
     */
    private var coins: Long = 0

    /**
     * The lazy keeps its first result. If the room is not yet available on first read, 0L is
     * cached for the fragment's lifetime and later sends use room id 0.
     */
    private val roomIdLazy by lazy { partyDataManager?.getRoom()?.id ?: 0L }

    /**
     * Caches the RoomBean reference, or null, from the first read, the same way as roomIdLazy.
     */
    private val roomInfoLazy by lazy { partyDataManager?.getRoom() }

    /**
     * Holds the delayed exit posted by runOnUi. onDestroy clears it.
     */
    private val handler = Handler()

    companion object {
        @JvmStatic
        fun newInstance() = PartyDanMuFragment()
    }


    /**
     * Without an activity it falls back to super and skips injection. Otherwise Dagger injects
     * before inflating, and the cast throws if the host is not a PartyMultiVoiceActivity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (activity == null) {
            super.onCreateView(inflater, container, savedInstanceState)
        } else {
            DaggerPartyMultiVoiceComponent.builder()
                    .setPartyMultiVoiceActivityModule(PartyMultiVoiceActivityModule(activity as PartyMultiVoiceActivity))
                    .build().inject(this)
            inflater.inflate(R.layout.fragment_multi_voice_danmu_anim, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        danMuView?.danMuAnimListener = this
        // Fires a statistics fetch and discards its result through EmptyObserver.
        LiveGiftRepository.fetchStatistics().subscribe(EmptyObserver())
        freeDanmuCount++
    }


    /**
     * These users skip the entry-effect animation for 700101. Note that isAngel is true for the
     * current user whenever the room has no angels.
     */
    private fun isPrivileged(userInfo: UserInfo?): Boolean {

        return isAngel(userInfo?.uid) || userInfo?.extraBean?.horse != null
    }

    /**
     * super runs first. A null msg matches no branch. The hard casts throw if obj has another
     * type; only 700204 uses a safe cast, and 700214 accepts null.
     */
    override fun onPartyMessage(mPartyBaseFragment: PartyBaseFragment?, msg: Message?) {
        super.onPartyMessage(mPartyBaseFragment, msg)
        when (msg?.what) {
            // users entering the room
            700101 ->
                (msg?.obj as (MutableList<UserInfo>)).let {
                    // Each entering user is handled on the computation scheduler, so playDanMuAnim
                    // is called from that thread. The subscription is kept in disposables.
                    disposables.add(io.reactivex.Flowable.fromIterable(it)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                            .subscribe { userInfo: UserInfo ->
                                if (!isPrivileged(userInfo) && userInfo.enterEffectLevel > 0) {
                                    // Type 6 is the entry animation with an empty message. It
                                    // plays only for users with enterEffectLevel above 0 who are
                                    // not privileged.
                                    danMuView?.playDanMuAnim(6,
                                            userInfo, "",
                                            isAngel(userInfo.uid))
                                }
                            })
                }
            // barrage sent by another user
            700202 ->
                (msg?.obj as IncrSyncRoomBarrage).let {
                    // Only msgType 1 with barrageType 0 is shown. The sender's own barrage is
                    // skipped by a case-insensitive uid match because sendDanmu's onSuccess
                    // already played it.
                    if (1 == it.msgType) {
                        when (it.barrageType) {
                            0 -> if (!UserManager.INSTANCE.currentUserId.equals(it.fromUid.toString(), true)) {
                                val commentBean = CommonMessageBean()
                                commentBean.userBean = it.userInfo
                                commentBean.fromUserName = it.userInfo?.nickName
                                commentBean.message = it.msg
                                commentBean.userBean?.profile_image = UserInfo.getUserProfileImageLocal(commentBean.userBean, true)
                                // decoType 1 sets the barrage style id and 0 sets the bubble id.
                                // Any other decoType leaves both ids as they were.
                                if (commentBean.userBean != null && it.decoInfo != null) {
                                    if (it.decoInfo.decoType == 1) {
                                        commentBean.userBean.extraBean.barrageInfoId = it.decoInfo.decoId.toString()
                                    } else if (it.decoInfo.decoType == 0) {
                                        commentBean.userBean.extraBean.bubbleInfoId = it.decoInfo.decoId.toString()
                                    }
                                }
                                commentBean.isDanMu = true
                                // Only userBean and message reach the view. isDanMu stays on the
                                // local bean.
                                danMuView?.playDanMuAnim(1,
                                        commentBean.userBean,
                                        commentBean.message,
                                        isAngel(commentBean.userBean?.uid))
                            }
                        }
                    }
                }
            // guardian angel changed
            700204 -> {
                (msg?.obj as? GuardianBean)?.let {
                    // Only the first angel in the list is announced. isGuardian is true when the
                    // current user is that angel.
                    if (it.angels != null && it.angels?.size ?: 0 > 0) {
                        val angle = it.angels!![0]
                        angle.avatar = angle.getUserProfileImageLocal(true)
                        val becomeGuardianMsg = ResourceUtils.getFormattedString(R.string.party_danmu_guardian_angle, StringUtils.toDisplayText(angle.stageName))
                        val isGuardian = (UserManager.INSTANCE.currentUserId == angle.userID)
                        danMuView?.playDanMuAnim(2,
                                msg = becomeGuardianMsg, isGuardian = isGuardian)
                    }

                }
            }
            // gift broadcast
            700205 ->
                (msg?.obj as GiftBroadcast).let {
                    danMuView?.playDanMuAnim(3, giftBroadcast = it)
                }

            // room system message
            700208 ->
                (msg?.obj as RoomSystemDanMuBean).let {
                    danMuView?.playDanMuAnim(5, roomSystemDanMuBean = it)
                }

            // task energy reward
            700214 ->
                (msg?.obj as TaskEnergyReward?).let {
                    // A null TaskEnergyReward is passed through to the view as is.
                    danMuView?.playDanMuAnim(7, taskEnergyReward = it)
                }

            // send a danmaku typed by the current user
            700303 ->
                (msg?.obj as String).let {
                    // The return value is ignored, and the default empty map means no mentioned
                    // users are attached.
                    sendDanmu(it)
                }
        }

    }

    /**
     * Returns false when the activity is finishing, when there is no display gift or when coins
     * fall short. It returns true once the request is subscribed, not when it succeeds. Passing
     * null for atUserMap throws at the !! below.
     */
    fun sendDanmu(comment: String, atUserMap: MutableMap<String, Long>? = HashMap()): Boolean {

        if (ActivityUtils.isFinishingOrDestroyed(activity)) {
            return false
        }
        val giftInfo = GiftCache.getDisplayGift() ?: return false
        coins = LiveSdk.getGold()
        // For example, gold 50 against a gift price of 100 shows the recharge dialog and sends
        // nothing.
        if (coins < giftInfo.gold) {
            showRechargeDialog()
            if (freeDanmuCount < 5) {
                LiveGiftRepository.fetchStatistics().subscribe(EmptyObserver())
            }
            freeDanmuCount++
            return false
        }
        // Deducted locally before the request; LiveSdk is debited by the gift price only on success.
        coins -= giftInfo.gold.toLong()
        // Each map key found as a substring of the comment adds its uid. With {"@a": 12} and the
        // comment "hi @a", the list is [12].
        val atUserList = arrayListOf<Long>()
        atUserMap!!.keys.forEach { name ->
            if (comment.contains(name)) {
                atUserMap[name]?.let { atUid ->
                    atUserList.add(atUid)
                }
            }
        }
        // Clears the caller's own map, so mentions are not reused on the next send.
        atUserMap.clear()
        val baseResponseCallback = BaseResponseCallback<SendGiftResponse>(object : ProtocolCallback<SendGiftResponse>() {
            override fun onFailure(code: Int, msg: String) {
                // A failure only zeroes the local copy and shows a toast. The LiveSdk balance
                // stays unchanged.
                coins = 0L
                showToast(ResourceUtils.getString(R.string.stgift_tips_gift_failed))
            }

            override fun onSuccess(model: SendGiftResponse) {
                // The balance is read and then written here, so the debit applies to whatever
                // balance LiveSdk holds at the time of success.
                LiveSdk.setGold(LiveSdk.getGold() - giftInfo.gold.toLong())
                // Tries the cached profile of the current user first, then builds one from the
                // current user model.
                var userInfo: UserInfo? = UserInfoCache.getInstance().getUser(UserManager.INSTANCE.currentUserId?.toLong())
                if (userInfo == null) {
                    userInfo = UserInfo.parseFromUserModel(UserManager.INSTANCE.currentUser)
                }
                // Copies the user's active barrage and bubble privilege ids, so the sender's own
                // danmaku carries the same style ids that incoming 700202 barrages get from
                // decoInfo.
                val barrage = EffectManager.getInstance().userBarrage
                if (barrage != null && userInfo != null) {
                    userInfo.extraBean?.barrageInfoId = barrage.privilegeId
                }
                val bubble = EffectManager.getInstance().userBubble
                if (bubble != null && userInfo != null) {
                    userInfo.extraBean?.bubbleInfoId = bubble.privilegeId
                }

                danMuView?.playDanMuAnim(1,
                        userInfo, comment, isAngel(userInfo?.uid))
            }
        })
        // Sends with the cached room id (0 if it was unknown on first read) and the literal 2,
        // along with the comment and the mentioned uids.
        LiveGiftRepository.sendGiftWithEffects(giftInfo.gift_id, getRoomId().toString(), 2, comment, atUserList).subscribe(baseResponseCallback)
        return true
    }

    private fun isAngel(uid: Long?): Boolean {
        // With no angels, only the current user counts as an angel, and a null uid is compared as
        // the text "null". Otherwise only the first angel's userID matches.
        val angels = getRoomInfo()?.guardian?.angels
        return if (angels == null || angels.isEmpty()) {
            partyDataManager.isCurrentUserId(uid.toString())
        } else {
            uid == angels[0].userID?.toLong()
        }
    }

    /**
     * The show event is logged even when the dialog is not shown because the activity is not
     * alive.
     */
    private fun showRechargeDialog() {
        val dialog = DialogUtils.createAlertDialog(activity, null, ResourceUtils.getString(R.string.party_not_enough_coins),
                ResourceUtils.getString(R.string.stgift_button_recharge),
                DialogInterface.OnClickListener { dialog, _ ->
                    AppRouter.jumpToDiamonds(context, 5)
                    dialog.dismiss()
                },
                ResourceUtils.getString(R.string.cancle),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
        if (dialog != null && ActivityUtils.isActivityAlive(activity)) {
            dialog.show()
        }
        // Logging happens only when the top activity implements LogPageProvider.
        val bean = StateManager.getInstance().topActivity?.let {
            if (it is LogPageProvider) LogRecordBean(it.getPageName(), it.getSourceName(), 0) else null
        }
        if (bean != null) {
            val params = HashMap<String, Any>()
            params["room_id"] = getRoomId()
            EventLogger.getInstance().logShow(bean.page, "recharge_tips", bean.source, params)
        }
    }


    /**
     * Shows loading and, after 500 ms, hides it, exits the room through PartyManager, runs the
     * navigation and then calls exitParty, in that order.
     */
    override fun runOnUi(runnable: Runnable) {
        showLoading()
        handler.postDelayed({
            hideLoading()
            PartyManager.INSTANCE.exitRoom()
            runnable?.run()
            this@PartyDanMuFragment.exitParty()
        }, 500)
    }

    /**
     * Clicks on the current room or on a room id of zero or less are ignored. For example, with
     * current room 10, a broadcast from room 10 does nothing.
     */
    override fun onDanMuClicked(danMuType: Int, extra3: DanMuBean?) {
        when (danMuType) {
            // gift broadcast: jump to the room the gift was sent in
            3 -> {
                if ((extra3?.giftBroadcast?.fromRoomId ?: 0L) > 0L && extra3?.giftBroadcast?.fromRoomId != partyDataManager?.getRoom()?.id) {
                    runOnUi(Runnable {
                        activity?.let {
                            // The id is checked again because this runs 500 ms later, inside the
                            // delayed exit.
                            if ((extra3?.giftBroadcast?.fromRoomId ?: 0L) > 0L) {
                                DeepLinkHandler.INSTANCE.openUrl(it, "sm://party_room?roomId=${extra3?.giftBroadcast?.fromRoomId}")
                            }
                        }
                    })
                }

            }
            // room system message: jump to the referenced room
            5 -> {
                extra3?.roomSystemDanMuBean?.let { danmu ->
                    if (danmu.third_id > 0L && danmu.third_id != partyDataManager?.getRoom()?.id) {
                        // Room-system danmaku navigate only when isFromKTV is true. orFalse treats
                        // null as false.
                        if (danmu.isFromKTV.orFalse()) {
                            runOnUi(Runnable {
                                activity?.let {
                                    DeepLinkHandler.INSTANCE.openUrl(it, "sm://party_room?roomId=${danmu.third_id}")
                                }
                            })
                        }
                    }
                }
            }

        }
    }


    override fun onDestroy() {
        // Drops a pending delayed exit, so the room exit and navigation never run after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun getRoomId(): Long {
        return roomIdLazy
    }

    private fun getRoomInfo(): RoomBean? {
        return roomInfoLazy
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
