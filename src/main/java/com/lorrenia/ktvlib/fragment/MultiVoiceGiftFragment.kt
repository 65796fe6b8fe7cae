/*
 * Hosts the gift selector and the gift animation views of a multi-voice party room, and routes
 * party messages to a MultiVoiceGiftController that does the playing. onCreate keeps the activity,
 * onCreateView inflates and injects, and onViewCreated wires the seat-selection listener and then
 * builds the controller. Party messages keep a map of user id to seat view up to date, choose the
 * gift target, and pass incoming gift and prop syncs to the controller, skipping those sent by the
 * current user. The path play view calls back here to check for a target seat and to get start and
 * end points from that same seat map.
 */
package com.lorrenia.ktvlib.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.extensions.findView
import com.lorrenia.ktvlib.PartyConstants
import com.lorrenia.ktvlib.PartyMultiVoiceActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.bean.SeatState
import com.lorrenia.ktvlib.controller.MultiVoiceGiftController
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule
import com.lorrenia.ktvlib.view.GiftSelectSendUserView
import com.lorrenia.live.animation.ViewAnimationUtils
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.module.gift.view.GiftBigPlayView
import com.lorrenia.live.module.gift.view.GiftPathPlayView
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView
import com.lorrenia.live.module.gift.view.GiftSelectorView
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.BaseUserModel

class MultiVoiceGiftFragment : PartyBaseFragment(), View.OnClickListener,
        MultiVoiceGiftController.UserClickListener, GiftPathPlayView.PathGiftPlayListener {

    /**
     * Null until onViewCreated runs, and replaced on each view creation, so callers must use safe
     * calls; only this class can assign it.
     */
    var presenter: MultiVoiceGiftController? = null
        private set
    /**
     * Captured in onCreate, which runs before onViewCreated, so initPresenter always has it to
     * pass to the controller.
     */
    private var hostActivity: Activity? = null
    val gift_view by findView<GiftSelectorView>(R.id.gift_view)
    val path_play_view by findView<GiftPathPlayView>(R.id.live_gift_path_play_view)
    val gift_realtime_play_view by findView<GiftRealtimePlayView>(R.id.live_gift_realtime_play_view)
    val gift_big_play_view by findView<GiftBigPlayView>(R.id.live_gift_big_play_view)
    val giftSelectUserView by findView<GiftSelectSendUserView>(R.id.live_gift_path_select_user_view)
    /**
     * Last seat list received with message 700403; it is only forwarded to the user selector.
     */
    private var seatInfoList: ArrayList<SeatState>? = null
    @SuppressLint("UseSparseArrays")
    private var seatViewMap: HashMap<Long, ViewGroup> = HashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without an activity nothing is inflated or injected, and the base view is returned.
        if (activity == null) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        val rootView = inflater.inflate(R.layout.fragment_multi_voice_gift, container, false)
        ButterKnife.bind(this, rootView)

        // The host must be a PartyMultiVoiceActivity; any other activity makes this cast throw
        // ClassCastException.
        DaggerPartyMultiVoiceComponent.builder()
                .setPartyMultiVoiceActivityModule(PartyMultiVoiceActivityModule(activity as PartyMultiVoiceActivity))
                .build().inject(this)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners go on the views first; initPresenter then releases any older controller and
        // builds a new one.
        setupListeners()
        initPresenter()
    }

    fun initPresenter() {
        // Runs on every view creation and releases, then replaces, any earlier presenter; the
        // last presenter is destroyed in onDestroy.
        presenter?.release()
        presenter = MultiVoiceGiftController(hostActivity, gift_view, gift_realtime_play_view, gift_big_play_view, path_play_view)
        presenter?.setListener(this)
        presenter?.setRoomProvider(partyDataManager)

    }

    private fun showUserInfo(userInfo: UserInfo?) {
        if (presenter != null) {
            // Shadows the parameter so that a null argument can be replaced with the creator's
            // cached user.
            var userInfo: UserInfo? = userInfo
            if (userInfo == null) {
                // Without a selected user, the gift goes to the room creator
                userInfo = UserInfoCache.getInstance().getUser(
                        partyDataManager?.room?.creatorId)
            }
            presenter?.setUserInfo(userInfo)
        }
    }

    private fun refreshPresenter() {
        // Used for the special all-seat choice, so no single user stays selected.
        presenter?.clearUserInfo()
    }

    override fun onClick(v: View?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = activity
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    private fun setupListeners() {
        // 选人送礼回调通知view
        giftSelectUserView?.setClickListener(object : GiftSelectSendUserView.UserSelectListener {
            override fun onUserSelected(position: Int, seatInfo: SeatState?) {
                //送全麦的数据有一个特殊的seatId，所以这里需要特殊处理
                if (seatInfo?.seatItem?.seatId == -10) {
                    giftSelectUserView?.hide()
                    refreshPresenter()
                } else {
                    val userInfo = seatInfo?.userInfo
                    giftSelectUserView?.hide()
                    showUserInfo(userInfo)

                }
            }
        })

        path_play_view?.setPathGiftPlayListener(this)
    }


    override fun onPathGiftStart(giftPlayModel: GiftPlayModel?) {

    }

    override fun onPathGiftEnd(giftPlayModel: GiftPlayModel?) {
    }

    override fun hasTargetSeat(giftPlayModel: GiftPlayModel?): Boolean {
        // A null toUserId becomes 0L. For example, toUserId 42 with map keys {42, 57} gives true,
        // and 99 gives false.
        return (seatViewMap.containsKey(giftPlayModel?.toUserId ?: 0L))
    }

    override fun playPathGift(giftPlayModel: GiftPlayModel?): Boolean {
        // The sender's point is looked up with an empty string, while the receiver's uses the
        // batch id. If either lookup returns null, false is returned and the controller is not
        // asked to draw the path.
        val startPos = ViewAnimationUtils.getSeatPoints(giftPlayModel?.fromUser?.userID?.toLong()
                ?: 0L, seatViewMap, "")
        val endPos = ViewAnimationUtils.getSeatPoints(giftPlayModel?.toUser?.userID?.toLong()
                ?: 0L, seatViewMap, giftPlayModel?.batchId)
        return if (endPos == null || startPos == null) {
            false
        } else {
            presenter?.showPathGift(giftPlayModel, startPos, endPos)
            true
        }
    }

    override fun onUserClick(uid: Long) {
        // Forwards the clicked uid to the MESSAGE_TARGET receiver as event 700412.
        sendEventMessage(700412, uid, PartyConstants.MESSAGE_TARGET)
    }

    override fun onPartyMessage(partyFragment: PartyBaseFragment?, msg: Message?) {
        super.onPartyMessage(partyFragment, msg)

        var messageWhat = msg?.what
        var messageObj = msg?.obj
        when (messageWhat) {
            700301 -> if (messageObj is UserInfo) {
                showUserInfo(messageObj)
            }
            700401 -> {
                if (messageObj is HashMap<*, *>) {
                    // The received map itself becomes seatViewMap, with no copy, so later 700305
                    // writes go into the sender's object. The controller is updated even when the
                    // payload is not a map.
                    seatViewMap = messageObj as HashMap<Long, ViewGroup>
                }
                presenter?.setSeatUsers(seatViewMap)
            }
            700305 -> {
                //此處的map是仅仅有一个值，仅仅是最新的view而已
                if (messageObj is HashMap<*, *>) {
                    var myseatViewMap = messageObj as HashMap<Long, ViewGroup>
                    // Only the first entry is used; an empty map would make first() throw
                    // NoSuchElementException.
                    val key = myseatViewMap.keys.first()
                    val seatView = myseatViewMap.values.first()
                    // Keys of 0 or below are ignored, so the map and controller stay unchanged.
                    if (key > 0) {
                        seatViewMap[key] = seatView
                        presenter?.setSeatUsers(seatViewMap)
                    }
                }
            }
            700308 -> {
                stopGiftQueue()
                // Set to GONE as well as hidden, unlike the 700307 branch, which only hides.
                giftSelectUserView?.visibility = View.GONE
                giftSelectUserView?.hide()
            }
            700302 -> {
                // With no occupied seats there is nothing to pick, so the target falls back to the
                // room creator through showUserInfo(null).
                if (giftSelectUserView?.isSeatEmpty() == true) {
                    showUserInfo(null)
                } else {
                    giftSelectUserView?.show()
                }
            }
            700403 -> //更新全麦view的状态
                if (messageObj is ArrayList<*>) {
                    // Unchecked cast: the element type is assumed to be SeatState and is not
                    // checked here.
                    seatInfoList = messageObj as ArrayList<SeatState>
                    giftSelectUserView?.setSeatInfo(seatInfoList)
                }
            700203 -> {
                if (messageObj is IncrSyncRoomGift) {
                    val giftMessage = messageObj
                    // Both events are sent before the self-check, so they also go out for the
                    // current user's own gifts.
                    sendEventMessage(700306, giftMessage.playGift)
                    sendEventMessage(700309, giftMessage.batchStarlight)
                    //来源于自己的消息不再重复播放
                    if (giftMessage.fromUser.uid != StringUtils.parseLong(UserManager.INSTANCE.currentUserId)) {
                        giftMessage.playGift.toUser = buildToUser(giftMessage.playGift?.toUserId ?: 0L)
                        // With seat views known, batch fields are filled first so showGift can
                        // handle all-seat gifts; with none, playGift is used.
                        if (seatViewMap.size > 0) {
                            applyBatchInfo(giftMessage)
                            presenter?.showGift(giftMessage.playGift)
                        } else {
                            presenter?.playGift(giftMessage.playGift)
                        }
                    }
                }
            }
            700213 -> {
                if (messageObj != null) {
                    // Any non-null payload that is not an IncrSyncRoomProp throws here.
                    messageObj = messageObj as IncrSyncRoomProp
                } else {
                    return
                }
                //不是幸运礼物则不再显示
                if (messageObj?.luckyBoxInfo == null) {
                    return
                }
                //来源于自己的消息不再重复播放
                if (messageObj?.fromUserInfo == null || messageObj?.fromUserInfo?.uid != StringUtils.parseLong(UserManager.INSTANCE.currentUserId)) {
                    messageObj?.playGift?.toUser = buildToUser(messageObj?.playGift?.toUserId ?: 0L)
                    if (seatViewMap.size > 0) {
                        presenter?.showGift(messageObj?.playGift)
                    } else {
                        presenter?.playGift(messageObj?.playGift)
                    }
                }

            }

            700307 -> {
                giftSelectUserView?.hide()
                presenter?.stopGiftQueue()
            }
            else -> {
            }
        }
    }

    private fun applyBatchInfo(incrSyncRoomGift: IncrSyncRoomGift) {
        // All-seat is true only when batchType is 1 and batchToUids is non-empty. batchId is
        // copied in every case.
        val isBatchAllSeat = incrSyncRoomGift.batchType == 1 && !TextUtils.isEmpty(incrSyncRoomGift.batchToUids)
        incrSyncRoomGift.playGift.isAllSeatGuests = isBatchAllSeat
        incrSyncRoomGift.playGift.batchId = incrSyncRoomGift.batchToUids
        if (incrSyncRoomGift.playGift.isAllSeatGuests) {
            // Total shown equals receivers times count, for example 3 uids with count 2 gives 6.
            incrSyncRoomGift.playGift.mAllSeatGuestcount = ViewAnimationUtils.countUsers(incrSyncRoomGift.batchToUids) * incrSyncRoomGift.playGift.count
        }
    }

    private fun stopGiftQueue() {
        presenter?.stopGiftQueue()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the controller still in use; earlier ones were released in initPresenter.
        presenter?.release()
    }

    /**
     * Builds the receiving user of a gift, falling back to the room creator's data when the user is not cached.
     */
    private fun buildToUser(toUid: Long): BaseUserModel {
        // When the uid is not cached and is not the creator, only userID is set. When it is
        // cached, the returned object comes from UserInfo.parseFromUserInfo.
        val userInfo = UserInfoCache.getInstance().getUser(toUid)
        val toUser = BaseUserModel()
        toUser.userID = toUid.toString()
        if (userInfo == null) {
            if (partyDataManager?.room != null && toUid == partyDataManager?.room?.creatorId) {
                toUser.userID = partyDataManager?.room?.creatorId?.toString()
                toUser.avatar = partyDataManager?.room?.creatorProfileImage
                toUser.stageName = partyDataManager?.room?.creatorName
            }
            return toUser
        }
        toUser.avatar = userInfo.profile_image
        toUser.stageName = userInfo.nickName
        return UserInfo.parseFromUserInfo(userInfo)
    }

    companion object {

        @JvmStatic
        fun getInstance(): MultiVoiceGiftFragment {
            // Builds a new fragment with no arguments on every call.
            return MultiVoiceGiftFragment()
        }
    }
}
