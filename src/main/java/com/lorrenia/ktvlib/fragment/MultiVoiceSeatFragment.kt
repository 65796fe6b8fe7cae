/*
 * Shows a room's seats as a fixed four-column grid and keeps the current user's seat, audio and
 * dialogs in step with seat messages from the party. Seat lists arriving as party messages go
 * through updateSeats, which stores them in seatItems, broadcasts SeatState copies and then
 * refreshMySeat sets mute, codec and accompaniment for the user's own seat. Taps pass through
 * requestPermissionAndRun and are then routed by seat state and user role to join, swap, seat
 * menus or confirmation dialogs, which call PartyManager and store the expected result in
 * mySeatItem. seatItems, mySeatId, mySeatItem and movingSeatItem are shared by all handlers, so
 * lookups only find anything after the first seat list arrives.
 */
package com.lorrenia.ktvlib.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.ktvlib.PartyMultiVoiceActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.adapter.MultiVoiceSeatAdapter2
import com.lorrenia.ktvlib.bean.SeatState
import com.lorrenia.ktvlib.controller.VoiceChatManager
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule
import com.lorrenia.ktvlib.gateway.PartyManager
import com.lorrenia.ktvlib.log.StreamErrorReporter
import com.lorrenia.ktvlib.view.operate.MultiVideoOperateDialog
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.quasato.general.recorder.audioprocess.PermissionHelper
import com.lorrenia.quasato.online.bean.UserRole
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange
import com.lorrenia.quasato.online.smgateway.bean.seat.GetSeatRes
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache
import com.lorrenia.quasato.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Receives party messages through onPartyMessage and seat taps through the adapter's SeatListener
 * callbacks; all seat changes go out through PartyManager rather than being applied only locally.
 */
class MultiVoiceSeatFragment : PartyBaseFragment(), View.OnClickListener, MultiVoiceSeatAdapter2.SeatListener {

    /**
     * Bound lazily by bindView and nullable, so every use goes through a safe call.
     */
    val recyclerView: RecyclerView? by bindView(R.id.multi_seat_recycle_view)
    /**
     * Both this and the adapter are created in setupRecyclerView, so they are null before
     * onViewCreated and every call on them is a safe call.
     */
    private var layoutManager: NoSlideGridLayoutManager? = null
    private var adapter: MultiVoiceSeatAdapter2? = null

    /**
     * Mirrors seatsReady, which messages 700011, 700100 and 720101 set; the two-second check in
     * setupRecyclerView reads it.
     */
    val isReady: Boolean
        get() = seatsReady

    /**
     * Captured in onCreate and later used as the adapter's context.
     */
    private var activity: Activity? = null
    /**
     * The builder is kept in a field so the negative-button callback can reach it; a new one
     * replaces it on every showConfirmDialog call.
     */
    private var dialogBuilder: MaterialDialog.Builder? = null
    /**
     * At most one confirmation dialog is kept; showConfirmDialog dismisses the previous one first.
     */
    private var dialog: MaterialDialog? = null
    /**
     * Replaced on each requestPermissionAndRun call; onRequestPermissionsResult and
     * onActivityResult read the latest one.
     */
    private var permissionHelper: PermissionHelper? = null
    /**
     * Last seat response taken from message 720001.
     */
    private var seatRes: GetSeatRes? = null
    private var seatChange: IncrSyncRoomSeatChange? = null
    /**
     * At most one seat menu is kept; showSeatMenu dismisses the old one before building a new one.
     */
    private var seatMenu: MultiVideoOperateDialog? = null
    /**
     * Stores the locally expected state of the user's seat; refreshSeat(null) pushes this item to
     * the adapter when no other item is given.
     */
    fun setMySeatItem(seatItem: SeatItem?) {
        mySeatItem = seatItem
    }

    private var isHost = false
    /**
     * Request code and seat of the last request that needed a permission prompt, replayed by
     * onActivityResult after the settings screen returns.
     */
    private var pendingSeatInfo: SeatState? = null
    private var pendingRequestCode = 0
    /**
     * Set by runOnUi so onDestroyView does not call leaveMySeat a second time.
     */
    private var hasPendingCallback = false

    private var seatsReady = false
    /**
     * -1 means not seated. moveToSeat and dispatchRequest set it before the server answers, and
     * messages 720010 and 720004 reset it to -1.
     */
    private var mySeatId = -1
    private var mySeatItem: SeatItem? = null
    /**
     * Holds the seat the user is leaving during a swap, as an item with userId 0; message 720009
     * applies it and clears it.
     */
    private var movingSeatItem: SeatItem? = null
    /**
     * Latest seat list; null until the first update, so findSeatByUid and the other lookups return
     * nothing until then.
     */
    private var seatItems: List<SeatItem>? = null

    /**
     * Chooses both the dialog text and the positive-button action in showConfirmDialog.
     */
    enum class ConfirmDialogType {
        CLOSE_SEAT_CONFIRM, REMOVE_USER_FROM_SEAT, RECEIVE_INVITE_NOTICE, SHOW_INVITE_USER
    }

    /**
     * Grid layout manager whose vertical scrolling can be switched off; setupRecyclerView switches
     * it off so the seat grid stays fixed.
     */
    inner class NoSlideGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
        private var scrollEnabled = true

        fun setScrollEnabled(flag: Boolean) {
            scrollEnabled = flag
        }

        override fun canScrollVertically(): Boolean {
            // Scrolls only when the flag and the base class both allow it.
            return scrollEnabled && super.canScrollVertically()
        }
    }

    /**
     * Stores the list, wraps each item in a SeatState with the cached user info, broadcasts those
     * as 700403, refreshes the user's own seat and then hands the raw list to the adapter. A null
     * list clears seatItems and broadcasts an empty list.
     */
    fun updateSeats(value: List<SeatItem>?) {
        seatItems = value
        val seatInfos = ArrayList<SeatState>()
        value?.forEach {
            val seatInfo = SeatState()
            seatInfo.userInfo = UserInfoCache.getInstance().getUser(it.userId)
            seatInfo.updateSeatItem(it)
            seatInfos.add(seatInfo)
        }
        sendEventMessage(700403, seatInfos)
        // Must run after seatItems is assigned, since refreshMySeat searches that list.
        refreshMySeat()
        adapter?.updateSeats(value)
    }

    /**
     * Every tap first asks for RECORD_AUDIO with request code 1; dispatchSeatClick runs only once
     * the permission is granted.
     */
    override fun onSeatClick(position: Int, vView: ViewGroup, seatInfo: SeatState) {
        requestPermissionAndRun(1, seatInfo)
    }

    /**
     * States are checked in the order empty, speaking, locked and the first match wins; a seat in
     * none of these states is ignored.
     */
    private fun dispatchSeatClick(seatInfo: SeatState?) {
        if (seatInfo == null) return
        when {
            seatInfo.isEmptySeatState -> onEmptySeatClick(seatInfo)
            seatInfo.isSpeakState -> onSpeakingSeatClick(seatInfo)
            seatInfo.isLockState -> onLockedSeatClick(seatInfo)
        }
    }

    /**
     * Sets mySeatId and the local audio controls from the user's seat status. Examples: on seat 5
     * with status 0 a non-host is unmuted and a host muted; with status 1 the user is muted; on
     * seat 100 with status 1 the user is unmuted with accompaniment volume 1. With no seat found,
     * mySeatId becomes -1.
     */
    private fun refreshMySeat() {
        val uid = UserManager.INSTANCE.currentUserId
        // A null current user id becomes 0, and findSeatByUid never matches 0, so that case takes
        // the not-seated branch.
        val mySeat = findSeatByUid(uid?.toLong()
                ?: 0L)
        if (mySeat != null) {
            mySeatId = mySeat.seatId
            sendEventMessage(700411, 0)
            when (mySeat.seatStatus) {
                0 -> {
                    // The codec choice depends only on whether the seat id is 100; message 720003
                    // applies the same rule.
                    VoiceChatManager.INSTANCE.applyAudioCodec(mySeatId == 100)
                    if (mySeatId != 100) {
                        // isHost comes from message 700402, where arg1 equal to 0 makes it true.
                        if (!isHost) VoiceChatManager.INSTANCE.setMuted(false)
                        else VoiceChatManager.INSTANCE.setMuted(true)
                    } else {
                        VoiceChatManager.INSTANCE.setMuted(false)
                        if (!isHost) VoiceChatManager.INSTANCE.setAccompanimentVolume(0)
                        else VoiceChatManager.INSTANCE.setAccompanimentVolume(1)
                    }
                }
                1 -> {
                    VoiceChatManager.INSTANCE.applyAudioCodec(mySeatId == 100)
                    if (mySeatId != 100) VoiceChatManager.INSTANCE.setMuted(true)
                    else {
                        VoiceChatManager.INSTANCE.setMuted(false)
                        VoiceChatManager.INSTANCE.setAccompanimentVolume(1)
                    }
                }
                2 -> {
                    VoiceChatManager.INSTANCE.isPublishing()
                }
                else -> {
                }
            }
        } else {
            mySeatId = -1
            sendEventMessage(700411, 8)
            VoiceChatManager.INSTANCE.isPublishing()
        }
    }

    /**
     * Returns the first seat whose positive userId equals uid; uid 0 or a negative uid never
     * matches, and a null list returns null.
     */
    fun findSeatByUid(uid: Long): SeatItem? {
        val seatItems = this.seatItems ?: return null
        for (s in seatItems) {
            if (s.userId > 0 && s.userId == uid) {
                return s
            }
        }
        return null
    }

    /**
     * When the seat belongs to the current user, leaves it at once and records the seat as empty
     * in mySeatItem; for anyone else, a confirmation dialog is shown first.
     */
    fun leaveSeatOrRemove(seatInfo: SeatState?) {
        val uid = seatInfo?.userInfo?.uid
        if (uid == UserManager.INSTANCE.currentUserId?.toLong()) {
            // 离开我的位置
            PartyManager.leaveSeat(seatInfo?.seatItem?.seatId
                    ?: 0)
            // -100 is the fallback seat id used here and in other handlers when the seat item is
            // missing.
            mySeatItem = SeatItem(seatInfo?.seatItem?.seatId ?: -100, 0)
        } else {
            showConfirmDialog(ConfirmDialogType.REMOVE_USER_FROM_SEAT, seatInfo)
        }
    }

    /**
     * Scans every seat held by the given user: the current user leaves that seat directly, while
     * for another user a remove dialog is built from a fresh SeatState. Each dialog replaces the
     * previous one, so if several seats match only the last dialog stays open.
     */
    private fun removeUserFromSeats(userInfo: UserInfo?) {
        val seatItems = this.seatItems ?: return
        for (it in seatItems) {
            val userId = it.userId
            if (userInfo != null && userId == userInfo.uid) {
                val currentUserId = UserManager.INSTANCE.currentUserId
                if (currentUserId != null && userInfo.uid == currentUserId.toLong()) {
                    PartyManager.leaveSeat(it.seatId)
                    mySeatItem = SeatItem(it.seatId, 0)
                } else {
                    val info = SeatState()
                    info.userInfo = UserInfoCache.getInstance().getUser(userInfo.uid)
                    info.updateSeatItem(it)
                    showConfirmDialog(ConfirmDialogType.REMOVE_USER_FROM_SEAT, info)
                }
            }
        }
    }

    /**
     * Sets mySeatId before the server replies. Example: seated on 3, moveToSeat(6) stores
     * SeatItem(3, 0) as movingSeatItem, calls swapSeat(3, 6) and stores seat 6 with the user's id
     * and current starlight as mySeatItem. When the user holds no seat, joinSeat is called with
     * second argument 0, while the invite path in dispatchRequest passes 1.
     */
    fun moveToSeat(toSeatId: Int) {
        mySeatId = toSeatId
        val mySeat = findSeatByUid(UserManager.INSTANCE.currentUserId?.toLong() ?: 0L)
        if (mySeat != null) {
            movingSeatItem = SeatItem(mySeat.seatId, 0)
            PartyManager.swapSeat(mySeat.seatId, toSeatId)
        } else {
            PartyManager.joinSeat(toSeatId, 0)
        }
        mySeatItem = SeatItem(toSeatId, UserManager.INSTANCE.currentUserId?.toLong() ?: 0L, mySeat?.starLight
                ?: 0L)
    }

    /**
     * Forwards the adapter's map of seat views, keyed by Long, to the other party fragments as
     * message 700401.
     */
    override fun onSeatsBound(hashMap: HashMap<Long, ViewGroup>) {
        sendEventMessage(700401, hashMap)
    }

    override fun onClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Without a host activity the layout is neither inflated nor injected.
        if (getActivity() == null) return super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.fragment_multi_voice_seat, container, false)
        ButterKnife.bind(this, v)
        // The cast requires the host to be PartyMultiVoiceActivity; any other host throws
        // ClassCastException here.
        DaggerPartyMultiVoiceComponent.builder()
                .setPartyMultiVoiceActivityModule(PartyMultiVoiceActivityModule(getActivity() as PartyMultiVoiceActivity))
                .build()
                .inject(this)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item decoration is added before the layout manager and adapter are set.
        setupItemDecoration()
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        // Four seats per row.
        layoutManager = NoSlideGridLayoutManager(getActivity() as Context, 4)
        layoutManager?.setScrollEnabled(false)
        adapter = MultiVoiceSeatAdapter2(activity as Context, this)

        recyclerView?.layoutManager = layoutManager
        val itemAnimator = recyclerView?.itemAnimator
        // Turning off change animations makes per-seat updates redraw in place without a
        // cross-fade.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0
        }
        recyclerView?.adapter = adapter
        // Two seconds after setup, calls leaveRoomSeat if the party has started and no ready
        // message has set seatsReady; once a ready message has arrived, that message's handler
        // makes the same call itself.
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            if (PartyManager.INSTANCE.isStarted && !isReady) {
                PartyManager.leaveRoomSeat()
            }
        }, 2, TimeUnit.SECONDS)
    }

    /**
     * Gives every seat cell 8 dp of space above and below.
     */
    private fun setupItemDecoration() {
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, s: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, s)
                outRect.bottom = dpToPx(8f)
                outRect.top = dpToPx(8f)
            }
        })
    }

    /**
     * Rounds up, so 8 dp at density 2.75 gives exactly 22 px, and at density 1.33 gives 10.64,
     * which becomes 11.
     */
    private fun dpToPx(margin: Float): Int {
        val r = resources
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, r.displayMetrics)
        return Math.ceil(px.toDouble()).toInt()
    }

    /**
     * Rebuilds the menu on every call; isAdmin chooses the operator items or the self items. When
     * there is no activity, seatMenu stays null and nothing is shown.
     */
    private fun showSeatMenu(seatInfo: SeatState?, isAdmin: Boolean) {
        if (seatMenu != null) {
            seatMenu!!.dismissDialog()
            seatMenu = null
        }
        getActivity()?.let {
            seatMenu = MultiVideoOperateDialog(it as Activity, object : MultiVideoOperateDialog.OperateClickListener {
                override fun onOperate(operatorType: Int) {
                    // 0 sends the seat's user as 700301, 1 moves to the seat, 2 leaves or removes,
                    // 3 toggles mute, 4 toggles the lock and 6 sends the seat item as 700406;
                    // other values do nothing.
                    when (operatorType) {
                        0 -> {
                            sendEventMessage(700301, seatInfo?.userInfo)
                        }
                        1 -> {
                            // 换位置
                            moveToSeat(seatInfo?.seatItem?.seatId ?: -100)
                        }
                        2 -> {
                            // 踢下麦
                            leaveSeatOrRemove(seatInfo)
                        }
                        3 -> {
                            // Status 0 becomes 1 and any other status becomes 0. The local item is
                            // changed too and stored as mySeatItem, so refreshSeat(null) shows the
                            // new state before the server answers.
                            val isMute: Int
                            if (seatInfo?.seatItem?.seatStatus == 0) {
                                isMute = 1
                                seatInfo.seatItem?.let { item ->
                                    PartyManager.changeSeatState(item.seatId, isMute)
                                }
                            } else {
                                isMute = 0
                                seatInfo?.seatItem?.let { item ->
                                    PartyManager.changeSeatState(item.seatId, isMute)
                                }
                            }
                            seatInfo?.seatItem?.seatStatus = isMute
                            setMySeatItem(seatInfo?.seatItem)
                            PartyManager.changeSeatState(seatInfo?.seatItem?.seatId
                                    ?: 0, isMute)
                        }
                        4 -> {
                            // Status 2 becomes 0 and any other status becomes 2. Closing a seat
                            // held by another user waits for the CLOSE_SEAT_CONFIRM dialog. For
                            // example, another user's seat with status 0 sends nothing until
                            // confirmed, while closing one's own seat, an empty seat or reopening
                            // is applied at once.
                            val seatState = if (seatInfo?.seatItem?.seatStatus == 2)
                                0
                            else
                                2
                            if (seatState == 2 && seatInfo?.userInfo != null) {
                                val uid = seatInfo.userInfo?.uid
                                val currentUserId = UserManager.INSTANCE.currentUserId
                                if (currentUserId != null && uid == currentUserId.toLong()) {
                                    seatInfo.seatItem?.seatStatus = 2
                                    PartyManager.changeSeatState(seatInfo.seatItem?.seatId
                                            ?: -100, 2)
                                } else {
                                    showConfirmDialog(ConfirmDialogType.CLOSE_SEAT_CONFIRM, seatInfo)
                                }
                            } else {
                                seatInfo?.seatItem?.seatStatus = seatState
                                PartyManager.changeSeatState(seatInfo?.seatItem?.seatId ?: 0,
                                        seatState)
                            }
                            setMySeatItem(seatInfo?.seatItem)
                        }
                        6 -> {
                            sendEventMessage(700406, seatInfo?.seatItem)
                        }
                        else -> {
                        }
                    }
                }
            })
        }
        if (isAdmin) {
            seatMenu?.showSeatOperateItems(seatInfo)
        } else {
            seatMenu?.showSelfSeatItems(seatInfo)
        }
        // Calls show only when the menu is not already visible.
        if (seatMenu != null && !seatMenu!!.isShowing) {
            seatMenu?.show()
        }
    }

    /**
     * Returns at once if the activity is destroyed, replaces any open dialog, then sets the text
     * and positive action by type. RECEIVE_INVITE_NOTICE returns without a dialog when the invited
     * user already holds a seat, so an invite is ignored while seated. With no context the builder
     * is null and no dialog is shown.
     */
    fun showConfirmDialog(confirmDialogType: ConfirmDialogType, seatInfo: SeatState?) {
        if (ActivityUtils.isActivityDestroyed(getActivity())) return
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        dialogBuilder = context?.let { MaterialDialog.Builder(it) }
        var name: String?
        when (confirmDialogType) {
            ConfirmDialogType.RECEIVE_INVITE_NOTICE -> {
                // A null userId becomes 0, which findSeatByUid never matches, so the dialog is
                // still shown.
                if (findSeatByUid(seatInfo?.seatItem?.userId
                                ?: 0) != null) {
                    return
                }
                name = seatInfo?.seatItem?.userName
                dialogBuilder?.content(ResourceUtils.getFormattedString(R.string.invite_one_to_seat, name))
            }
            ConfirmDialogType.REMOVE_USER_FROM_SEAT -> {
                // Falls back to the literal "this user" when the cache has no nickname.
                name = UserInfoCache.getInstance().getUser(seatInfo?.seatItem?.userId)?.nickName
                        ?: "this user"
                dialogBuilder?.content(ResourceUtils.getFormattedString(R.string.confirm_remove_seat, name))
            }
            ConfirmDialogType.CLOSE_SEAT_CONFIRM -> {
                dialogBuilder?.content(ResourceUtils.getString(R.string.close_seat_notify_tip))
            }
            ConfirmDialogType.SHOW_INVITE_USER -> {
                name = UserInfoCache.getInstance().getUser(seatInfo?.seatItem?.userId)?.nickName ?: "this user"
                dialogBuilder?.content(ResourceUtils.getFormattedString(R.string.party_multi_voice_sure_invite_user_to_seat, name))
            }
        }
        dialogBuilder?.positiveText(ResourceUtils.getString(R.string.txt_confirm))
        dialogBuilder?.negativeText(ResourceUtils.getString(R.string.cancle))
        dialogBuilder?.autoDismiss(true)
        // autoDismiss(true) already closes the dialog that was clicked; this callback acts on the
        // builder.
        dialogBuilder?.onNegative(
                object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialogBuilder?.build()?.dismiss()
                    }
                })
        dialogBuilder?.cancelable(true)
        dialogBuilder?.onPositive(
                object : MaterialDialog.SingleButtonCallback {
                    // Closing marks the seat locked and clears its user locally. Removing asks the
                    // server to reassign the seat and clears it. Accepting an invite runs request
                    // code 2, which joins the seat. Sending an invite returns early, so mySeatItem
                    // is left unchanged for that case only.
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        when (confirmDialogType) {
                            ConfirmDialogType.CLOSE_SEAT_CONFIRM -> {
                                seatInfo?.seatItem?.seatStatus = 2
                                PartyManager.changeSeatState(seatInfo?.seatItem?.seatId
                                        ?: -100, 2)
                                seatInfo?.seatItem?.userId = 0
                                seatInfo?.userInfo = null
                            }
                            ConfirmDialogType.REMOVE_USER_FROM_SEAT -> {
                                val seatId = seatInfo?.seatItem?.seatId ?: -100
                                // The occupant's id is read before the next lines clear it
                                // locally.
                                val userId = seatInfo?.seatItem?.userId ?: 0L
                                PartyManager.assignSeatUser(seatId, userId)
                                seatInfo?.seatItem?.userId = 0
                                seatInfo?.userInfo = null
                            }
                            ConfirmDialogType.RECEIVE_INVITE_NOTICE -> requestPermissionAndRun(2, seatInfo)
                            ConfirmDialogType.SHOW_INVITE_USER -> {
                                PartyManager.sendSeatItem(seatInfo?.seatItem, seatInfo?.seatItem?.userId
                                        ?: 0L)
                                return
                            }
                        }
                        setMySeatItem(seatInfo?.seatItem)
                    }
                })
        dialog = dialogBuilder?.build()
        dialog?.show()
    }

    /**
     * Routes each party message by its what code; a null message is ignored. Several codes cast
     * obj without checking its type, so they throw if a sender puts anything else there.
     */
    override fun onPartyMessage(partyFragment: PartyBaseFragment?, msg: Message?) {
        super.onPartyMessage(partyFragment, msg)
        if (msg == null) return
        when (msg.what) {
            700011 -> {
                // Marks the seats as ready so the delayed check in setupRecyclerView does nothing;
                // 700100 and 720101 do the same.
                seatsReady = true
                PartyManager.leaveRoomSeat()
            }
            700100 -> {
                seatsReady = true
                PartyManager.leaveRoomSeat()
            }
            700402 -> {
                // arg1 equal to 0 marks this user as host; the user's audio is reapplied at once.
                isHost = msg.arg1 == 0
                refreshMySeat()
            }
            700409 -> {
                // Shows the invite prompt only when the item's user does not already hold a seat.
                if (msg.obj is SeatItem) {
                    val seat = msg.obj as SeatItem
                    val mySeat = findSeatByUid(seat.userId)
                    if (mySeat == null) {
                        val seatInfo = SeatState()
                        seatInfo.updateSeatItem(seat)
                        showConfirmDialog(ConfirmDialogType.SHOW_INVITE_USER, seatInfo)
                    }
                }
            }
            700408 -> {
                // Throws if obj is null or not a UserInfo.
                val userInfo = msg.obj as UserInfo
                removeUserFromSeats(userInfo)
            }
            900401 -> {
                if (msg.obj is RoomMessageCommand) {
                    val command = msg.obj as RoomMessageCommand
                    when (command.tinyType) {
                        // tinyContent is expected to be JSON with seatId and userName. The seat
                        // item is built for the current user, and bad JSON or a missing field is
                        // caught and logged without a dialog.
                        5 -> if (!TextUtils.isEmpty(command.tinyContent)) {
                            try {
                                val jo = JsonUtils.parseObject(command.tinyContent)
                                val seatId = jo.get("seatId").asInt
                                val userName = jo.get("userName").asString
                                val seatItem = SeatItem(seatId, UserManager.INSTANCE.currentUserId?.toLong() ?: 0L)
                                seatItem.userName = userName

                                val seatInfo = SeatState()
                                seatInfo.updateSeatItem(seatItem)
                                seatInfo.userInfo = UserInfoCache.getInstance().getUser(seatItem.userId)
                                showConfirmDialog(ConfirmDialogType.RECEIVE_INVITE_NOTICE, seatInfo)
                            } catch (e: Exception) {
                                LogUtils2.e(e.toString())
                            }

                        }
                        6 -> if (!TextUtils.isEmpty(command.tinyContent)) {
                            adapter?.handleEmojiMessage(command)
                        }
                    }
                }
            }
            730003 -> {
                // arg1 is the speaking flag and obj the user id; only speaking == 1 with a
                // positive uid is handled. The clone, not the stored seat, gets isSpeaking and
                // onlyUpdateSpeakAnim before going to the adapter.
                val speaking = msg.arg1
                val uid = if (msg.obj is Long) msg.obj as Long else 0L
                if (uid > 0 && speaking == 1) {
                    // 找到说话的用户，升起麦克风
                    val mySeat = findSeatByUid(uid)
                    if (mySeat != null) {
                        val tempSeatItem = mySeat.clone()
                        tempSeatItem?.isSpeaking = speaking
                        tempSeatItem?.onlyUpdateSpeakAnim = true
                        refreshSeat(tempSeatItem)
                    }
                }
            }
            720001 -> {
                // The safe cast gives null for any other type, and updateSeats(null) then clears
                // the seat list.
                seatRes = msg.obj as? GetSeatRes
                updateSeats(seatRes?.seatItems)
                partyDataManager?.setWaitingSingers(seatItems)
                // The duplicate check runs after the new list is in place and works off the main
                // thread.
                reportDuplicateSeats(seatRes?.seatItems)
            }
            720002 -> ToastUtilsKt.showToastResId(R.string.party_multi_voice_get_seats_fail)
            700306 -> {
                // Every seat held by the gift's receiver takes the gift's seat starlight and is
                // redrawn.
                if (msg.obj is GiftPlayModel) {
                    val giftPlayModel = msg.obj as GiftPlayModel
                    seatItems?.forEach {
                        if (it.userId == giftPlayModel.toUserId) {
                            it.starLight = giftPlayModel.seatStarlight.toLong()
                            refreshSeat(it)
                        }
                    }
                }
            }
            700309 -> {

                // The payload is a map from user id text to starlight; keys are compared with
                // userId.toString() and seats with userId 0 are skipped. A parse failure is caught
                // and only printed.
                if (msg.obj is String) {
                    val batchStarlight = msg.obj as String
                    LogUtils2.d("zhubin==PARTY_NOTICE_UPDATE_BATCH_STAR_LIGHT:$batchStarlight")
                    if (!TextUtils.isEmpty(batchStarlight)) {
                        try {
                            val jo = JsonUtils.parseMap(batchStarlight)
                            for ((key, value) in jo.entries) {
                                //遍历麦位
                                seatItems?.forEach {
                                    if (it.userId > 0 && key == it.userId.toString()) {
                                        it.starLight = value
                                        refreshSeat(it)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LogUtils2.d(Unit.toString())
                        }

                    }
                }
            }
            // Re-renders mySeatItem, the locally expected own seat.
            720011, 720007 -> refreshSeat(null)
            // After a swap, the stored list takes the old seat from movingSeatItem. The new seat
            // is drawn from mySeatItem, then the old seat, and the pending swap is cleared.
            720009 -> {
                refreshSeat(null)
                seatItems?.forEach {
                    if (movingSeatItem != null && it.seatId == movingSeatItem!!.seatId) {
                        it.copy(movingSeatItem!!)
                    }
                }
                refreshSeat(movingSeatItem)
                movingSeatItem = null
            }
            720003 -> {
                VoiceChatManager.INSTANCE.applyAudioCodec(mySeatId == 100)
                refreshSeat(null)
            }
            720010, 720004 -> {
                // Join failure resets mySeatId to -1 and shows a toast; mySeatItem keeps the
                // optimistic value.
                mySeatId = -1
                val errorMsg = ResourceUtils.getString(R.string.party_multi_voice_join_seat_fail)
                ToastUtilsKt.showToast(errorMsg)
            }
            700404 -> {
                val seatInfo = msg.obj as SeatState
                // The cast throws if obj is not a SeatState; privileged users get the operator
                // menu.
                showSeatMenu(seatInfo, partyDataManager.isPrivileged)
            }
            700405 -> {
                // arg1 carries the target seat id.
                moveToSeat(msg.arg1)
            }
            720101 -> {
                seatsReady = true
                PartyManager.leaveRoomSeat()
                // The stored change stays as received, and handleRoomSeatChange gets a clone of
                // it.
                seatChange = msg.obj as IncrSyncRoomSeatChange?
                seatChange?.let {
                    handleRoomSeatChange(it.clone() as IncrSyncRoomSeatChange)
                }
            }
            720005 -> {
                VoiceChatManager.INSTANCE.isPublishing()
                refreshSeat(null)
            }
            700212 -> leaveMySeat()
            720201 -> requestPermissionAndRun(720201, null)
        }
    }

    /**
     * A given item goes to the adapter and is broadcast as 700410. Without one, mySeatItem is
     * used, and the adapter gets an empty SeatItem() if that is null while the broadcast carries
     * null.
     */
    private fun refreshSeat(seatItem: SeatItem?) {
        if (seatItem != null) {
            adapter?.updateSeat(seatItem)
            sendEventMessage(700410, seatItem)
        } else {
            adapter?.updateSeat(mySeatItem ?: SeatItem())
            sendEventMessage(700410, mySeatItem)
        }
    }

    /**
     * Prefers the seat in the list whose user id text equals the current user id, falls back to
     * mySeatId, and sends leaveSeat only for seat ids above 0, so -1 and 0 do nothing.
     */
    private fun leaveMySeat() {
        var seatId = -1
        val myUid = UserManager.INSTANCE.currentUserId
        seatItems?.let {
            for (item in it) {
                if (TextUtils.equals(myUid, item.userId.toString())) {
                    seatId = item.seatId
                    break
                }
            }
        }
        if (seatId < 0) seatId = mySeatId
        if (seatId > 0) {
            PartyManager.leaveSeat(seatId)
        }
    }

    /**
     * Ordinary users join an empty seat directly; anyone else gets the operator menu for it.
     */
    private fun onEmptySeatClick(seatInfo: SeatState?) {
        if (partyDataManager.isOrdinaryUser) {
            joinEmptySeat(seatInfo)
        } else {
            showAdminSeatMenu(seatInfo)
        }
    }

    private fun joinEmptySeat(seatInfo: SeatState?) {
        moveToSeat(seatInfo?.seatItem?.seatId ?: -100)
    }

    private fun showAdminSeatMenu(seatInfo: SeatState?) {
        showSeatMenu(seatInfo, true)
    }

    /**
     * On an occupied seat, an ordinary user gets the self menu for their own seat and the
     * occupant's profile event 700301 otherwise; anyone else gets the operator menu.
     */
    private fun onSpeakingSeatClick(seatInfo: SeatState?) {
        if (partyDataManager.isOrdinaryUser) {
            checkSeatOwnerAction(seatInfo)
        } else {
            showGuestSeatMenu(seatInfo)
        }
    }

    private fun checkSeatOwnerAction(seatInfo: SeatState?) {
        // Compared as text; a missing uid becomes the text null, which does not equal a numeric
        // user id.
        if (TextUtils.equals(UserManager.INSTANCE.currentUserId, seatInfo?.userInfo?.uid.toString())) {
            showSeatMenu(seatInfo, false)
        } else {
            sendEventMessage(700301, seatInfo?.userInfo)
        }
    }

    private fun showGuestSeatMenu(seatInfo: SeatState?) {
        showSeatMenu(seatInfo, true)
    }

    /**
     * Ordinary users get no response on a locked seat.
     */
    private fun onLockedSeatClick(seatInfo: SeatState?) {
        if (!partyDataManager.isOrdinaryUser) {
            showLockedSeatMenu(seatInfo)
        }
    }

    private fun showLockedSeatMenu(seatInfo: SeatState?) {
        showSeatMenu(seatInfo, true)
    }

    /**
     * Checks that the change targets the current user and that the operator holds the Founder,
     * CoFounder or Admin role before reading the change type.
     */
    private fun handleRoomSeatChange(roomSeatChange: IncrSyncRoomSeatChange) {
        if (TextUtils.equals(UserManager.INSTANCE.currentUserId, roomSeatChange.targetUid.toString())) {
            val opUserInfo = UserInfoCache.getInstance().getUser(roomSeatChange.opUid)
            val roles = opUserInfo?.roles
            if (roles != null && (roles.contains(UserRole.Founder.id) //房主
                            || roles.contains(UserRole.CoFounder.id) //联合创始人
                            || roles.contains(UserRole.Admin.id))) { //管理员
                val type = roomSeatChange.type
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results to the helper from the latest request, which then calls onGranted or
        // onDenied.
        if (permissionHelper != null) permissionHelper!!.handleResult(requestCode, permissions, grantResults)
    }

    /**
     * Uses a new helper on every call and asks only for RECORD_AUDIO, plus storage for 720201.
     * When everything is already granted the action runs at once; otherwise the code and seat are
     * saved for onActivityResult and the system prompt is shown. A partial grant with no rationale
     * to show, or a denial, opens the app's settings page.
     */
    private fun requestPermissionAndRun(requestCode: Int, seatInfo: SeatState?) {
        if (permissionHelper != null) permissionHelper = null
        // the storage permission is only needed for request code 720201
        val permissions = if (requestCode == 720201)
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        else
            arrayOf(Manifest.permission.RECORD_AUDIO)
        permissionHelper = PermissionHelper.with(this,
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted(permissionsGranted: Set<String>) {
                        if (permissionHelper != null && permissionHelper!!.isAllGranted) {
                            dispatchRequest(requestCode, seatInfo)
                        } else {
                            if (permissionHelper != null && !permissionHelper!!.shouldShowRationale()) {
                                //已勾选“不再询问”，直接到设置页授权
                                showPermissionRefused()
                            }
                        }
                    }

                    override fun onDenied() {
                        showPermissionRefused()
                        permissionHelper?.showRationale()
                    }
                },
                *permissions)
        if (permissionHelper == null || permissionHelper!!.isAllGranted) {
            dispatchRequest(requestCode, seatInfo)
        } else {
            pendingSeatInfo = seatInfo
            pendingRequestCode = requestCode
            permissionHelper!!.requestPermissions()
        }
    }

    /**
     * 1 dispatches a seat tap, 720201 sends event 720202 and 2 joins the invited seat with second
     * argument 1; any other code does nothing.
     */
    private fun dispatchRequest(requestCode: Int, seatInfo: SeatState?) {
        when (requestCode) {
            1 -> dispatchSeatClick(seatInfo)
            720201 -> sendEvent(720202)
            2 -> {
                mySeatId = seatInfo?.seatItem?.seatId ?: -100
                PartyManager.joinSeat(mySeatId, 1)
            }
        }
    }

    /**
     * Opens this app's settings page with request code 3, which onActivityResult checks for.
     */
    fun showPermissionRefused() {
        LogUtils2.d(TAG, "showPermissionRefused")
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", getActivity()?.packageName, null)
        intent.data = uri
        startActivityForResult(intent, 3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Replays the saved request only if every permission is now granted; otherwise the action
        // is dropped.
        if (requestCode == 3 && permissionHelper != null && permissionHelper!!.isAllGranted) {
            requestPermissionAndRun(pendingRequestCode, pendingSeatInfo)
        }
    }

    /**
     * Leaves the seat and sets the flag so onDestroyView does not leave again.
     */
    override fun runOnUi(runnable: Runnable?) {
        hasPendingCallback = true
        leaveMySeat()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving the view also leaves the seat unless runOnUi already did so.
        if (!hasPendingCallback) {
            leaveMySeat()
        }
    }

    /**
     * On a new thread, compares each seat with every later seat; the first pair sharing a positive
     * userId reports the whole list once and stops. Example: user ids 5, 0, 5 match at the first
     * and third seats and trigger one report, while seats with userId 0 never match. Exceptions
     * are logged.
     */
    private fun reportDuplicateSeats(seatItems: List<SeatItem>?) {
        Observable.just(seatItems).observeOn(Schedulers.newThread())
                .subscribe({
                    try {
                        if (seatItems != null) {
                            val temp = CopyOnWriteArrayList<SeatItem>()
                            temp.addAll(seatItems)
                            var index = 0
                            for (seatItem1 in seatItems) {
                                for (t in index until seatItems.size) {
                                    val seatItem2 = seatItems[t]
                                    if (t > index && seatItem1.userId > 0 && seatItem1.userId == seatItem2.userId) {
                                        val errorReporter = partyDataManager?.log as StreamErrorReporter?
                                        errorReporter?.reportSeatItemsError(seatItems)
                                        return@subscribe
                                    }
                                }
                                index++
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils2.e("reportSameUidError ===Exception=$e")
                    }
                })
    }

    companion object {

        @JvmStatic
        fun newInstance(): MultiVoiceSeatFragment {
            return MultiVoiceSeatFragment()
        }
    }
}
