/*
 * Routes PK notifications to the role handler or handlers registered for the current role, and
 * keeps the PK state (id, status, type, inviter and invitee room and user ids) that those handlers
 * report back through the inner PkEventDispatcher. init must run first: it builds the three role
 * objects around one shared dispatcher and picks the anchor or viewer role. setRole then rebuilds
 * roleMap, the timing recorder and the stream callback. handleMessage drops stale messages, picks
 * a side on type 2 and forwards the message to each receiver whose set holds that type. Dispatcher
 * callbacks update state and post UI callbacks to listeners on the main looper, while the error,
 * end and release paths reset everything.
 */
package com.lorrenia.livelib.room.pk

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.lorrenia.framework.App
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.router.AppRouter
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.NetworkUtils3
import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.livelib.bean.PkNotifyBean.PkRankData
import com.lorrenia.livelib.room.sdk.LiveStreamController2
import com.lorrenia.log.AppLogger
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.response.CommonResF
import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * PK角色管理
 * 中转PK消息，维护角色与消息类型的映射
 */
class LivePKRoleManager private constructor() {
    companion object {
        /**
         * A lazy, synchronized singleton with a private constructor, so every field below is
         * shared app-wide.
         */
        val instance: LivePKRoleManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LivePKRoleManager()
        }

        // 开播者，未进入PK，可发起或接收PK
        private const val ROLE_ANCHOR: Short = 0
        // 观众
        private const val ROLE_VIEWER: Short = 1
        // PK发起方
        private const val ROLE_INVITER: Short = 2
        // PK接收方
        private const val ROLE_INVITEE: Short = 3

        /**
         * pkStatus also takes raw pk_status values from GetPkStatusRes, so checks such as
         * isPkActive match only when the server sends these exact strings.
         */
        private const val PK_STATUS_NOT_IN_PK = "pk_status_not_in_pk"
        private const val PK_STATUS_INIT = "pk_status_init"
        private const val PK_STATUS_CONFIRM = "pk_status_confirm"
        private const val PK_STATUS_START = "pk_status_start"
        private const val PK_STATUS_PUNISH = "pk_status_punish"
        private const val PK_STATUS_STOP = "pk_status_stop"
    }

    /**
     * Assigned only in init. resetAll and the public actions call into these, so using them before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var pkSendRole: PkAnchorController

    private lateinit var pkViewerRole: PkGuestController

    private lateinit var pkReceiveRole: PkMatchController
    /**
     * Guards init against running twice. clearStreamState resets it, so init can run again after
     * release.
     */
    private var initialized = false
    var inviteUserInfo: UserInfo? = null
        private set
    var beinviteUserInfo: UserInfo? = null
        private set
    /**
     * Chooses anchor or viewer as the idle role, and decides whether a type 2 message yields
     * inviter/invitee or viewer.
     */
    private var isLivePublish: Boolean = false
    /**
     * Stored by onPkEndReceived and handed to onPkFinish by onPkClosed. resetAll and release do
     * not touch it.
     */
    private var lastNotifyBean: PkNotifyBean? = null
    private var liveStreamController: LiveStreamController2? = null
    /**
     * Holds only the latest error built while the gateway is not ready; a newer one replaces it.
     */
    private var waitingPushError: PushError? = null
    /**
     * Non-null only while the role is inviter or invitee; see updatePkReport.
     */
    var pkReport: PkTimeRecorder? = null
        private set
    var pkType: Int = 0

    /**
     * Only the first call after construction or release has any effect, and later calls ignore
     * their arguments. All three roles share one dispatcher, so their events all land in this
     * object's state. Example: isLivePublish true gives ROLE_ANCHOR, which registers both the send
     * and the receive receivers.
     */
    fun init(liveStreamController: LiveStreamController2?, isLivePublish: Boolean, liveId: Long) {
        if (!initialized) {
            initialized = true
            val listener: PkEventListener = PkEventDispatcher()
            pkSendRole = LivePkSendRole(listener, liveStreamController)
            pkReceiveRole = LivePkReceiveRole(listener, liveStreamController)
            pkViewerRole = LivePkViewersRole(listener)
            this.liveStreamController = liveStreamController
            this.isLivePublish = isLivePublish
            this.liveId = liveId
            setRole(if (isLivePublish) ROLE_ANCHOR else ROLE_VIEWER)
        }
    }

    /**
     * Clears only type and id; status, room ids and user ids stay as they are.
     */
    private fun clearPkType() {
        pkType = 0
        clearPkId()
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post, so listener callbacks queued but
     * not yet run are lost. Listeners must be added again after the next init.
     */
    private fun clearStreamState() {
        initialized = false
        isLivePublish = false
        liveId = -1
        liveStreamController = null
        listeners.clear()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Returns to the not-in-PK state with ids at -1 or empty, then lets each role handler reset.
     * roleType is not changed here, so callers set the role first.
     */
    private fun resetAll() {
        waitingPushError = null
        pkRemainingTime = -1
        clearPkId()
        pkStatus = PK_STATUS_NOT_IN_PK
        pkType = 0
        inviteUserId = -1
        inviteRoomId = -1
        inviteUserInfo = null
        beinviteUserId = -1
        beinviteRoomId = -1
        beinviteUserInfo = null
        pkSendRole.onPkReset()
        pkReceiveRole.onPkReset()
        pkViewerRole.onPkReset()
    }

    /**
     * Only inviter and invitee have an active role. Anchor and viewer get null, so cancelPk then
     * sends nothing.
     */
    private fun getActiveRole(): PkController? {
        return when (roleType) {
            ROLE_INVITER -> pkSendRole
            ROLE_INVITEE -> pkReceiveRole
            else -> null
        }
    }

    /**
     * When called on the main thread, the posted onPkViewReset runs after this returns, so
     * listeners read state that has already been reset.
     */
    private fun notifyListenersEnd() {
        listeners.forEach {
            mainHandler.post {
                it.onPkViewReset()
            }
        }
        setRole(if (isLivePublish) ROLE_ANCHOR else ROLE_VIEWER)
        resetAll()
    }

    /**
     * Basic PK params plus network type, plus the recorder's fields only while a recorder exists
     * (inviter or invitee).
     */
    private fun getReportParams(): Map<String, String> {
        val params = getLogBasicParams()
        params["network"] = NetworkUtils3.getNetworkType(App.INSTANCE)
        pkReport?.let {
            params.putAll(it.toParamMap())
        }
        return params
    }

    /**
     * Called by onPkPrepared before notifyListenersEnd, so the params still carry the ids of the
     * PK that is ending.
     */
    private fun reportPkEndEvent() {
        val params = instance.getReportParams()
        EventLogger.getInstance().logQuit("live_entertainment", "pk_end", "popular_live", params)
    }

    /**
     * msg.obj must be a PkNotifyBean, or the cast throws. On type 2 a publisher picks its side by
     * room: with liveId 100, inviteLiveId 100 gives ROLE_INVITER and 200 gives ROLE_INVITEE. The
     * role changes before dispatch, so the message reaches the newly registered receiver.
     */
    fun handleMessage(msg: Message?) {
        msg ?: return
        val pkNotifyBean = msg.obj as PkNotifyBean
        if (isPkMessageStale(pkNotifyBean)) {
            return
        }
        LogUtils2.record("send_pk_notify", pkNotifyBean.toString())
        when (pkNotifyBean.type) {
            2 -> setRole(when {
                isLivePublish -> when (pkNotifyBean.inviteLiveId) {
                    liveId -> ROLE_INVITER
                    else -> ROLE_INVITEE
                }
                else -> ROLE_VIEWER
            })
        }
        convertUserInfos(pkNotifyBean)
        // The sets stored in roleMap (selectedUserIds / userIdSet) are matched against the message
        // type; a receiver gets the message only when its set holds that type.
        roleMap.forEach {
            if (it.value.contains(pkNotifyBean.type)) {
                it.key.onPkMessage(pkNotifyBean)
            }
        }
    }

    /**
     * Stale only when a PK is active and both ids are non-empty and differ. Example: local "a",
     * server "b", status start gives true. An empty id on either side, or no active PK, lets the
     * message through.
     */
    private fun isPkMessageStale(notifyMsg: PkNotifyBean): Boolean {
        val serverPkId = notifyMsg.pkId
        return isPkActive() &&
                !TextUtils.isEmpty(pkId) &&
                !TextUtils.isEmpty(serverPkId) &&
                serverPkId != pkId
    }

    /**
     * Null user infos are skipped; each present one runs convertCommonData.
     */
    private fun convertUserInfos(pkNotifyBean: PkNotifyBean) {
        pkNotifyBean.inviteUserInfo?.convertCommonData()
        pkNotifyBean.beinviteUserInfo?.convertCommonData()
    }

    /**
     * Always goes through the send role, whatever the current role is.
     */
    fun sendPkInvite(fromRoomId: Long, fromUid: Long, toRoomId: Long, toUid: Long) {
        pkSendRole.sendPkApply(fromRoomId, fromUid, toRoomId, toUid)
    }

    /**
     * Sends sendConfirmPk with the stored pkId through the active role, and does nothing for
     * anchor or viewer.
     */
    fun cancelPk() {
        getActiveRole()?.sendConfirmPk(pkId)
    }

    /**
     * Uses the stored pkId, which is empty when no notification has set one.
     */
    fun acceptPk() {
        pkReceiveRole.acceptPk(pkId)
    }

    fun rejectPk() {
        pkReceiveRole.refusePk(pkId)
    }

    /**
     * Passes the caller's pkId, not the stored one.
     */
    fun receivePkProcessing(pkId: String, isProcessing: Boolean) {
        pkReceiveRole.onPkAudienceChanged(pkId, isProcessing)
    }

    /**
     * Written by the dispatcher callbacks and emptied by clearPkId; empty means no known PK.
     */
    var pkId: String = ""
        private set
    private fun clearPkId() {
        pkId = ""
    }

    /**
     * refusePk needs pkId before clearPkType empties it.
     */
    fun finishSending() {
        pkSendRole.refusePk(pkId)
        clearPkType()
    }

    /**
     * The inviter uses the invite room and user ids, the invitee uses the beinvite ones; other
     * roles send nothing.
     */
    fun resumePk() {
        when (roleType) {
            ROLE_INVITER -> pkSendRole.sendRoundEnd(pkId, inviteRoomId, inviteUserId)
            ROLE_INVITEE -> pkReceiveRole.sendRoundEnd(pkId, beinviteRoomId, beinviteUserId)
        }
    }

    /**
     * Same role-to-id mapping as resumePk, through sendEndReceive.
     */
    fun pausePk() {
        when (roleType) {
            ROLE_INVITER -> pkSendRole.sendEndReceive(pkId, inviteRoomId, inviteUserId)
            ROLE_INVITEE -> pkReceiveRole.sendEndReceive(pkId, beinviteRoomId, beinviteUserId)
        }
    }

    /**
     * Forces the viewer role even on a publisher, which also drops pkReport and the stream
     * callback, before querying the room.
     */
    fun joinViewerRoom(roomId: Long) {
        setRole(ROLE_VIEWER)
        pkViewerRole.queryPkStatus(roomId)
    }

    /**
     * Starts at -1, which matches no role, so the first setRole always applies.
     */
    private var roleType: Short = -1
    /**
     * A no-op when the role is unchanged, so a repeated type 2 message neither rebuilds roleMap
     * nor replaces pkReport. Order: recorder, then receivers, then stream callback.
     */
    private fun setRole(roleType: Short) {
        if (this.roleType != roleType) {
            this.roleType = roleType
            updatePkReport(this.roleType)
            registerRoles(this.roleType)
            updateStreamRole(this.roleType)
        }
    }

    /**
     * Keeps the same recorder when moving between inviter and invitee, and drops it for anchor,
     * viewer or -1.
     */
    private fun updatePkReport(mCrtRoleType: Short) {
        pkReport = when (mCrtRoleType) {
            ROLE_INVITER, ROLE_INVITEE -> pkReport ?: PkTimeRecorder()
            else -> null
        }
    }

    /**
     * Keys are receivers and values their type sets. The map is cleared and refilled whole on each
     * role change.
     */
    private val roleMap = ConcurrentHashMap<PkMessageReceiver, HashSet<Int>>(3)

    /**
     * Anchor registers both receivers, so either can handle incoming types until a type 2 message
     * narrows the role to one side. -1 leaves the map empty.
     */
    private fun registerRoles(registerRole: Short) {
        roleMap.clear()
        when (registerRole) {
            ROLE_VIEWER -> {
                roleMap[pkViewerRole] = pkViewerRole.selectedUserIds
            }
            ROLE_INVITER -> {
                roleMap[pkSendRole] = pkSendRole.userIdSet
            }
            ROLE_INVITEE -> {
                roleMap[pkReceiveRole] = pkReceiveRole.userIdSet
            }
            ROLE_ANCHOR -> {
                roleMap[pkSendRole] = pkSendRole.userIdSet
                roleMap[pkReceiveRole] = pkReceiveRole.userIdSet
            }
        }
    }

    /**
     * Only inviter and invitee get a stream callback; every other role sets it to null.
     */
    private fun updateStreamRole(mCrtRoleType: Short) {
        when (mCrtRoleType) {
            ROLE_INVITER -> {
                liveStreamController?.setAccompanyCallback(pkSendRole.notifyListener)
            }
            ROLE_INVITEE -> {
                liveStreamController?.setAccompanyCallback(pkReceiveRole.notifyListener)
            }
            else -> {
                liveStreamController?.setAccompanyCallback(null)
            }
        }
    }

    /**
     * setRole(-1) empties roleMap and drops pkReport and the stream callback before stream state
     * and PK state are cleared. resetAll needs the role objects from an earlier init.
     */
    fun release() {
        setRole(-1)
        clearStreamState()
        resetAll()
    }

    /**
     * Every listener callback except onPkTie is posted here, so it runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = LinkedList<PkStateCallback>()

    /**
     * No duplicate check: a listener added twice is called twice. Only release empties the list.
     */
    fun addListener(listener: PkStateCallback) {
        listeners.add(listener)
    }

    private var liveId: Long = -1L
    var pkStatus = PK_STATUS_NOT_IN_PK
        private set
    var inviteUserId: Long = -1
        private set
    var inviteRoomId: Long = -1
        private set
    var beinviteUserId: Long = -1
        private set
    var beinviteRoomId: Long = -1
        private set

    /**
     * Empty unless status is start, even when a pkId is stored.
     */
    val pkIdIfStarted: String
        get() = if (pkStatus == PK_STATUS_START) pkId else ""
    val isPkStarted: Boolean
        get() = pkStatus == PK_STATUS_START
    /**
     * True for init, confirm, start and punish; false for not-in-PK and stop.
     */
    fun isPkActive(): Boolean = pkStatus == PK_STATUS_INIT || pkStatus == PK_STATUS_CONFIRM
            || pkStatus == PK_STATUS_START || pkStatus == PK_STATUS_PUNISH
    fun isPkTypeOne() = pkType == 1
    /**
     * True when this room is the inviter's room.
     */
    fun isSameLiveAsInvite() = liveId == inviteRoomId

    /**
     * Builds a new mutable map on each call, so callers can add keys without affecting one
     * another.
     */
    fun getLogBasicParams(): HashMap<String, String> {
        val logBean = HashMap<String, String>()
        logBean.put("pk_id", pkId)
        logBean.put("invite_user_id", inviteUserId.toString())
        logBean.put("invite_room_id", inviteRoomId.toString())
        logBean.put("beinvite_user_id", beinviteUserId.toString())
        logBean.put("beinvite_room_id", beinviteRoomId.toString())
        logBean.put("pk_state", pkStatus)
        logBean.put("pk_role", roleType.toString())
        logBean.put("live_id", liveId.toString())
        logBean.put("isLivePublish", isLivePublish.toString())
        logBean.put("pk_type", pkType.toString())
        return logBean
    }

    /**
     * Buckets pkRemainingTime: 5000 gives interval_end_3_6, 6000 matches the first branch and also
     * gives 3_6, 8000 gives 6_10, and 2000 or -1 gives interval_end_big. Any exception is printed
     * and swallowed.
     */
    fun reportError(errCode: String, errorMsg: String) {
        try {
            val reportBasicParams = getLogBasicParams()
            reportBasicParams.put("message", errorMsg)
            reportBasicParams.put("laveTime", "${pkRemainingTime}")
            reportBasicParams.put("pk_end_interval", when {
                3000 <= pkRemainingTime && 6000 >= pkRemainingTime -> "interval_end_3_6"
                6000 <= pkRemainingTime && 10000 >= pkRemainingTime -> "interval_end_6_10"
                else -> "interval_end_big"
            })
            AppRouter.reportError(errCode, "$errCode-${errorMsg}", reportBasicParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Formats only when arguments are given, so logContent containing % but no arguments is
     * appended as it is.
     */
    fun logPk(tag: String = "live_pk", logContent: String = "", vararg objests: Any?) {
        val logBasicParams = getLogBasicParams()
        val sb = StringBuilder()
        sb.append("pkValueMap:${logBasicParams.toString()}")
        sb.append(",message:")
        if (objests.isNotEmpty()) {
            sb.append(String.format(logContent, *objests))
        } else {
            sb.append(logContent)
        }
        AppLogger.log(tag, sb.toString())
    }

    /**
     * Starts true, so errors are sent at once until setGatewayState(false) is called.
     */
    private var gatewayReady: Boolean = true
    /**
     * Reset to -1 by resetAll. It drives the reportError buckets and the punish check in
     * isPkInProgress.
     */
    var pkRemainingTime: Long = -1

    /**
     * The defaults read the singleton when the call is made. Side tags come from comparing userId
     * with inviteUserId and beinviteUserId.
     */
    fun reportPushError(errorCode: Int,
                        userId: Long,
                        pkid: String = instance.pkId,
                        leftRoomId: Long = instance.inviteRoomId,
                        rightRoomId: Long = instance.beinviteRoomId,
                        attachInfo: String = "") {
        val buildPushError = buildPushError(errorCode, userId, pkid, leftRoomId, rightRoomId, inviteUserId, beinviteUserId, attachInfo)
        if (gatewayReady) {
            pushError(buildPushError)
        } else {
            waitingPushError = buildPushError
        }
    }

    /**
     * Example: userId equal to leftUserId gives "from", equal to rightUserId gives "to", and
     * anything else gives "". When both ids are equal, "from" wins because it is checked first.
     */
    private fun buildPushError(errorCode: Int, userId: Long, pkId: String, leftRoomId: Long, rightRoomId: Long,
                               leftUserId: Long, rightUserId: Long, attachInfo: String): PushError {
        return PushError(errorCode,
                when (userId) {
                    leftUserId -> "from"
                    rightUserId -> "to"
                    else -> ""
                }, pkId, leftRoomId, rightRoomId, attachInfo)
    }

    /**
     * Fire-and-forget: both callbacks only record the result, so a failed send is not retried.
     */
    private fun pushError(waitePushError: PushError) {
        LogUtils2.record("send_pk_pushPkException", waitePushError.toString())
        logPk(logContent = "pushPkException:${waitePushError}")
        LiveMessageSender.getInstance().sendPkError(waitePushError.pkid, waitePushError.leftRoomId, waitePushError.rightRoomId,
                waitePushError.errorCode, waitePushError.sourceTag, waitePushError.attachInfo, object : GatewayResponseCallback<CommonResF>() {
            override fun onFailure(retCode: Int, msg: String?) {
                LogUtils2.record("send_pk_exception_error", retCode.toString())
            }

            override fun onSuccess(result: CommonResF?) {
                LogUtils2.record("send_pk_exception_response", result?.retCode.toString())
            }
        })
    }

    /**
     * Becoming ready with a held error sends it, clears it and ends the PK through
     * notifyListenersEnd. Becoming ready with nothing held, or becoming not ready, changes only
     * the flag.
     */
    fun setGatewayState(gatewayState: Boolean) {
        this.gatewayReady = gatewayState
        if (gatewayReady) {
            if (waitingPushError != null) {
                pushError(waitingPushError!!)
                waitingPushError = null
                notifyListenersEnd()
            }
        }
    }

    // 惩罚阶段仅在剩余时间大于3000时计入
    fun isPkInProgress(): Boolean = pkStatus == PK_STATUS_INIT || pkStatus == PK_STATUS_CONFIRM
            || pkStatus == PK_STATUS_START || (pkStatus == PK_STATUS_PUNISH && pkRemainingTime > 3000)

    /**
     * Value equality over all six fields; toString labels itself WaitePushError.
     */
    class PushError(val errorCode: Int, val sourceTag: String, val pkid: String, val leftRoomId: Long, val rightRoomId: Long, val attachInfo: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PushError) return false

            if (errorCode != other.errorCode) return false
            if (sourceTag != other.sourceTag) return false
            if (pkid != other.pkid) return false
            if (leftRoomId != other.leftRoomId) return false
            if (rightRoomId != other.rightRoomId) return false
            if (attachInfo != other.attachInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = errorCode
            result = 31 * result + sourceTag.hashCode()
            result = 31 * result + pkid.hashCode()
            result = 31 * result + leftRoomId.hashCode()
            result = 31 * result + rightRoomId.hashCode()
            result = 31 * result + attachInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "WaitePushError(errorCode=$errorCode, sourceTag=$sourceTag, pkid=$pkid, leftRoomId=$leftRoomId, rightRoomId=$rightRoomId, attachInfo=$attachInfo)"
        }
    }

    /**
     * An inner class, so its callbacks write the manager's fields directly. onPkTie calls
     * listeners on the calling thread, while the others post to the main thread.
     */
    inner class PkEventDispatcher : PkEventListener {
        override fun onPkTie(pkNotifyBean: PkNotifyBean) {
            listeners.forEach {
                it.onPkMemberChanged(pkNotifyBean)
            }
        }

        /**
         * Stores type and id, then hands listeners the beinvite user info.
         */
        override fun onPkMvp(pkNotifyBean: PkNotifyBean) {
            pkType = pkNotifyBean.pkType
            pkId = pkNotifyBean.pkId
            listeners.forEach {
                mainHandler.post {
                    it.onPkUserDeselected(pkNotifyBean.beinviteUserInfo)
                }
            }
        }

        override fun onPkResultShown(pkNotifyBean: PkNotifyBean) {
            pkType = pkNotifyBean.pkType
            listeners.forEach {
                mainHandler.post { it.onPkCountdown(pkNotifyBean) }
            }
        }

        /**
         * Listeners get onPkFailed posted, while the role returns to idle and state resets
         * immediately.
         */
        override fun onPkError(e: LivePkException) {
            LogUtils2.record("send_pk_exception", e.errorCode.toString())
            listeners.forEach {
                mainHandler.post { it.onPkFailed(e) }
            }
            setRole(if (isLivePublish) ROLE_ANCHOR else ROLE_VIEWER)
            resetAll()
        }

        override fun onPkStatusChanged(initConsumer: PkInfo) {
            listeners.forEach {
                mainHandler.post { it.onPkListChanged(initConsumer) }
            }
        }

        /**
         * Any status other than not-in-PK copies ids and users from the response, and a missing
         * invite or beinvite user info throws NullPointerException at uid!!. A null pk_status
         * leaves state untouched but still builds the bean through transformerPkStatus, since null
         * does not equal PK_STATUS_NOT_IN_PK. Rank data is parsed only in punish and is sent after
         * the notify bean.
         */
        override fun onPkSettlement(pkStatusRes: GetPkStatusRes) {
            var topGiftData: ArrayList<PkRankData>? = null
            pkStatusRes.pk_status?.let {
                pkStatus = it
                if (!TextUtils.equals(it, PK_STATUS_NOT_IN_PK)) {
                    pkId = pkStatusRes.pk_id
                    inviteRoomId = pkStatusRes.invite_live_id
                    inviteUserId = pkStatusRes.invite_user_info?.uid!!
                    inviteUserInfo = pkStatusRes.invite_user_info
                    beinviteRoomId = pkStatusRes.beinvite_live_id
                    beinviteUserId = pkStatusRes.beinvite_user_info?.uid!!
                    beinviteUserInfo = pkStatusRes.beinvite_user_info
                    pkType = pkStatusRes.pk_type
                }
                if (TextUtils.equals(it, PK_STATUS_PUNISH)) {
                    topGiftData = parseTopRank(pkStatusRes.rank_data)
                }
            }
            val notifyBean = if (!TextUtils.equals(pkStatusRes.pk_status, PK_STATUS_NOT_IN_PK)) {
                PkNotifyBean().transformerPkStatus(pkStatusRes)
            } else PkNotifyBean()
            listeners.forEach {
                mainHandler.post { it.onPkNotifyReceived(notifyBean) }
            }
            topGiftData?.let { notifyTopRank(it) }
        }

        /**
         * Stores id and type only; room and user ids wait for later callbacks.
         */
        override fun onPkInvite(data: PkNotifyBean) {
            pkId = data.pkId
            pkType = data.pkType
            listeners.forEach {
                mainHandler.post { it.onPkUserSelected(data.inviteUserInfo) }
            }
        }

        /**
         * Moves status to init and copies ids, but not the user infos.
         */
        override fun onPkStarted(notifyBean: PkNotifyBean) {
            pkStatus = PK_STATUS_INIT
            pkId = notifyBean.pkId
            inviteRoomId = notifyBean.inviteLiveId
            inviteUserId = notifyBean.inviteUserId
            beinviteRoomId = notifyBean.beinviteLiveId
            beinviteUserId = notifyBean.beinviteUserId
            pkType = notifyBean.pkType
            listeners.forEach {
                mainHandler.post { it.onPkRefreshUi() }
            }
        }

        /**
         * Moves status to confirm and keeps the bean for onPkClosed.
         */
        override fun onPkEndReceived(notifyBean: PkNotifyBean) {
            pkStatus = PK_STATUS_CONFIRM
            lastNotifyBean = notifyBean
            pkId = notifyBean.pkId
            pkType = notifyBean.pkType
            inviteRoomId = notifyBean.inviteLiveId
            inviteUserId = notifyBean.inviteUserId
            inviteUserInfo = notifyBean.inviteUserInfo
            beinviteRoomId = notifyBean.beinviteLiveId
            beinviteUserId = notifyBean.beinviteUserId
            beinviteUserInfo = notifyBean.beinviteUserInfo
            listeners.forEach {
                mainHandler.post { it.onPkHide() }
            }
        }

        /**
         * Moves status to start and marks the recorder's start time when a recorder exists.
         */
        override fun onPkClosed() {
            pkStatus = PK_STATUS_START
            pkReport?.markStart()
            listeners.forEach {
                mainHandler.post { it.onPkFinish(lastNotifyBean) }
            }
        }

        /**
         * Also moves status to start, but does not call markStart.
         */
        override fun onPkRoundEnd(notifyBean: PkNotifyBean) {
            pkStatus = PK_STATUS_START
            pkId = notifyBean.pkId
            inviteRoomId = notifyBean.inviteLiveId
            inviteUserId = notifyBean.inviteUserId
            inviteUserInfo = notifyBean.inviteUserInfo
            beinviteRoomId = notifyBean.beinviteLiveId
            beinviteUserId = notifyBean.beinviteUserId
            beinviteUserInfo = notifyBean.beinviteUserInfo
            pkType = notifyBean.pkType
            listeners.forEach {
                mainHandler.post { it.onPkFinish(notifyBean) }
            }
        }

        override fun onPkPunishStart(notifyBean: PkNotifyBean?) {
            listeners.forEach {
                mainHandler.post { it.onPkTimeout(notifyBean) }
            }
        }

        override fun onPkPunishEnd(starData: PkNotifyBean) {
            listeners.forEach {
                mainHandler.post { it.onPkRankUpdated(starData.addGiftStar, starData.giftReceiverUid, starData.inviteuUserStars, starData.beinviteUserStars) }
            }
        }

        /**
         * Moves status to punish, which isPkInProgress then counts only while more than 3000
         * remains.
         */
        override fun onPkAnimation(pkResult: PkNotifyBean) {
            pkStatus = PK_STATUS_PUNISH
            listeners.forEach {
                mainHandler.post { it.onPkScoreUpdated(pkResult.winUid, pkResult.inviteuUserStars, pkResult.beinviteUserStars) }
            }
        }

        override fun onPkLeave(topGiftData: PkNotifyBean) {
            val parseTopRank = parseTopRank(topGiftData.topRankData)
            notifyTopRank(parseTopRank)
        }

        /**
         * Reports the end before notifyListenersEnd clears the ids the report uses.
         */
        override fun onPkPrepared() {
            reportPkEndEvent()
            notifyListenersEnd()
        }

        /**
         * Sets stop and resets views but keeps role, ids and pkReport, unlike onPkPrepared.
         */
        override fun onPkEnded() {
            notifyPkStopped()
        }

        private fun notifyPkStopped() {
            pkStatus = PK_STATUS_STOP
            listeners.forEach {
                mainHandler.post { it.onPkViewReset() }
            }
        }

        /**
         * Puts the inviter's entry first. Example: [liveId 200, liveId 100] with inviteRoomId 100
         * gives [100, 200]. Null or fewer than two entries gives an empty list, and entries past
         * the second are ignored.
         */
        private fun parseTopRank(topGiftData: String): ArrayList<PkRankData> {
            val dataList = ArrayList<PkRankData>(2)
            val rankList = JsonUtils.parseList(topGiftData, PkRankData::class.java)
            if (rankList != null && rankList.size >= 2) {
                val rankItem1 = rankList[0]
                val rankItem2 = rankList[1]
                if (rankItem1.liveId == instance.inviteRoomId) {
                    dataList.add(rankItem1)
                    dataList.add(rankItem2)
                } else {
                    dataList.add(rankItem2)
                    dataList.add(rankItem1)
                }
            }
            return dataList
        }

        /**
         * An empty list posts nothing; only the first two entries are sent.
         */
        private fun notifyTopRank(datas: ArrayList<PkRankData>) {
            if (datas.size >= 2) {
                listeners.forEach {
                    mainHandler.post { it.onPkPlayerStatusChanged(datas[0], datas[1]) }
                }
            }
        }
    }
}
