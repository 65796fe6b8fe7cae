/*
 * Publishes the local user's externally encoded media into a ZREngine call and lays out other
 * participants' video in small windows over a full-screen view of the room creator. Construction
 * registers an observer, initializes the engine and logs in. A successful login callback sets up
 * the call with createMediaConfig, and pushVideoFrame then feeds frames into it. Layout JSON from
 * the engine drives SubWindowManager, which holds one model per seated user, and views are added
 * to or removed from rootLayout on the main thread. getStreamer tears the call down and hands
 * control to the viewer, while release logs out and, through the resetting flag, logs straight
 * back in.
 */
package com.lorrenia.livelib.room.sdk.zorro

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.live.model.LiveModel
import com.lorrenia.livelib.bean.MicSeatInfo
import com.lorrenia.livelib.room.sdk.LiveRoomSession
import com.lorrenia.livelib.room.sdk.LiveStatusListener
import com.lorrenia.livelib.room.sdk.MediaEncoder2
import com.lorrenia.livelib.room.sdk.RoomWindowLayout
import com.lorrenia.livelib.room.sdk.StreamConfig
import com.lorrenia.livelib.room.sdk.publisher2.SubWindowManager
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler
import com.lorrenia.quasato.user.UserManager
import media.ushow.zorro.ZREngine
import org.json.JSONArray
import org.json.JSONException

/**
 * Implements MediaEncoder2 so the encoder pipeline can push frames here; the viewer passed in is
 * what getStreamer returns once this object stops publishing.
 */
class ZorroParticipant(
    zorroViewer: LiveRoomSdkImpl,
    context: Context?,
    private var rootLayout: ViewGroup?,
    private val roomConfig: StreamConfig?,
    private var userId: String,
    private var roomId: Long,
    private val liveModel: LiveModel?,
    liveStreamListener: LiveStatusListener?,
    isVideo: Boolean
) : MediaEncoder2 {
    private val TAG = "ZorroParticipant"
    /**
     * Bound to the main looper; runOnMainThread posts through it so view changes requested from
     * engine callbacks happen on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val viewer: LiveRoomSdkImpl = zorroViewer
    /**
     * The room creator's uid; that user's stream fills rootLayout and is never given a small
     * window.
     */
    private val creatorUid: String? =
        liveModel?.creator?.uid

    /**
     * Only the application context is kept; it is used for the headset receiver, the audio mode
     * and the engine renderers.
     */
    private val context: Context? = context?.applicationContext
    private var listener: LiveStatusListener? = liveStreamListener
    private var video: Boolean = isVideo
    /**
     * Single engine instance from ZREngine.getInstance; every engine call below goes through it
     * with a null-safe call.
     */
    private val engine: ZREngine? = ZREngine.getInstance()
    private val subWindowManager: SubWindowManager? = SubWindowManager(
        context,
        creatorUid
    )
    /**
     * Supplies the local preview view, forced key frames and bitrate changes; it stays null until
     * setPreviewScheduler is called, and those steps are skipped while it is null.
     */
    private var previewScheduler: SMRecordingPreviewScheduler? = null

    /**
     * Copy of the first non-null header given to pushAudioData; it is prepended to every type-42
     * video frame and is never replaced afterwards.
     */
    private var seqHeader: ByteArray? = null
    /**
     * Full-screen renderer for the creator's stream, created on the first onMediaStreamAdded and
     * reused on later ones.
     */
    private var surfaceView: SurfaceView? = null
    private var headsetReceiver: HeadsetReceiver? = null

    /**
     * Set by getStreamer; once true, layout updates from the engine are ignored.
     */
    private var viewerMode = false
    /**
     * Set by release so that the next onLogOutState logs in again instead of staying logged out.
     */
    private var resetting = false

    /**
     * Order matters: the observer is set before init and logIn so the login result reaches
     * onLogInState, which then sets up the call.
     */
    init {
        engine?.setObserver(ZorroObserver())
        engine?.init(this.context, ZorroObserver())
        engine?.logIn(userId, RoomWindowLayout.defaultPassword)
        DeviceUtils.setAudioMode(this.context, 3)
        registerHeadsetReceiver()
    }

    /**
     * The observer reads this field on every callback, so a new listener takes effect for all
     * later events.
     */
    override fun setStatusListener(listener: LiveStatusListener?) {
        this.listener = listener
    }

    override fun setPreviewScheduler(previewScheduler: SMRecordingPreviewScheduler?) {
        this.previewScheduler = previewScheduler
    }

    /**
     * Reports false regardless of login or call state.
     */
    override fun isStarted(): Boolean {
        return false
    }

    /**
     * Frames of type 42 go out as I_FRAME with seqHeader prepended, and all other frames go out
     * unchanged as P_FRAME. The timestamp is divided by 10000, so ts 50000 becomes 5, and dts is
     * not used.
     */
    override fun pushVideoFrame(data: ByteArray?, size: Int, frameType: Int, ts: Long, dts: Long) {
        // key frames are sent with the stored sequence header in front
        if (42 == frameType) {
            // When no header has been stored yet, a type-42 frame is dropped entirely.
            val tmpHeader = seqHeader ?: return
            // Example: a 30-byte header and size 1000 give a 1030-byte buffer, with the header in
            // bytes 0 to 29 and the frame data starting at byte 30.
            val datafull = ByteArray(tmpHeader.size + size)

            val length = tmpHeader.size
            System.arraycopy(tmpHeader, 0, datafull, 0, length)
            System.arraycopy(data, 0, datafull, length, size)
            engine?.sendVideoFrame(datafull, datafull.size, ZREngine.VideoFrameType.I_FRAME, ts / 10000)
            return
        } else {
            engine?.sendVideoFrame(data, size, ZREngine.VideoFrameType.P_FRAME, ts / 10000)

            return
        }
    }

    override fun pushAudioFrame(data: ByteArray?, length: Int, ts: Long) {
    }

    /**
     * Only the first non-null header is stored; later calls, and calls with a null header, leave
     * seqHeader unchanged.
     */
    override fun pushAudioData(header: ByteArray?) {
        if (seqHeader == null) {
            val byteArray = if (header != null) ByteArray(header.size) else null
            seqHeader = byteArray
            seqHeader?.apply {
                // Here this is the new array, so the copy spans the full header length.
                System.arraycopy(header, 0, seqHeader, 0, this.size)
            }
        }
    }

    /**
     * Switches this object from publisher to viewer. It hides the local small window, stops
     * listening for headset changes, ends the call and logs out. It then removes the creator's
     * surface and every other small window and restores audio mode 0.
     */
    override fun getStreamer(): LiveRoomSession {
        LogUtils2.debug(TAG, "ChangeToViewer")
        viewerMode = true
        val subWindowModel = subWindowManager?.getSubWindow(userId)
        subWindowModel?.surfaceView?.let {
            it.visibility = View.GONE
        }
        unregisterHeadsetReceiver()
        engine?.closeDownCall()
        engine?.logOut()
        rootLayout?.removeView(surfaceView)
        // The creator's uid is skipped here because the creator's surface was already removed from
        // rootLayout above.
        val uids = ArrayList<String>()
        subWindowManager?.uids?.forEach {
            if (it == creatorUid) {
                return@forEach
            }
            uids.add(it)
        }
        uids.forEach {
            removeSubWindow(it)
        }

        DeviceUtils.setAudioMode(context, 0)
        // The constructor's viewer is handed back so the caller can continue as a viewer.
        return viewer as LiveRoomSession
    }

    /**
     * Ends the call and logs out with resetting set, so onLogOutState logs in again and the login
     * callback sets up a new call; the flag is cleared there.
     */
    override fun release() {
        LogUtils2.debug(TAG, "resetParticipant")
        resetting = true
        engine?.closeDownCall()
        engine?.logOut()
    }

    /**
     * Receives the engine callbacks. UI work is posted with runOnMainThread, and listener,
     * subWindowManager and the flags are read from the outer object each time.
     */
    private inner class ZorroObserver : ZREngine.Observer {
        override fun onFirstVideoFrameDecoded(uid: String?) {
            LogUtils2.info(TAG, "onFirstVideoFrameDecoded:$uid")
            listener?.onConnected()
            listener?.onClosed()
        }

        override fun onAudioVolumeIndication(volumeInfos: Array<out ZREngine.AudioVolumeInfo>?) {
            TODO("not implemented")
        }

        override fun onMediaStatsUpdate(zrMediaStats: String?) {
            if (zrMediaStats != null) {
                LogUtils2.debug(TAG, "onMediaStatsUpdate: " + parseStats(zrMediaStats))

            }
        }

        override fun onFirstAudioFrameDecoded(uid: String?) {
            LogUtils2.info(TAG, "onFirstAudioFrameDecoded:$uid")
        }

        override fun onCallClosedDown() {
            LogUtils2.info(TAG, "onCallClosedDown")
        }

        /**
         * Reports a reconnecting status, then announces the current user's small window, if one
         * exists, through onUserJoined with the current time, its uid, its video flag and its slot
         * index.
         */
        override fun onFirstMediaFrameSent() {
            LogUtils2.info(TAG, "onFirstMediaFrameSent")
            listener?.onReconnecting()
            // Looked up by UserManager's current user id, not by the userId passed to the
            // constructor.
            val subWindow = subWindowManager?.getSubWindow(UserManager.INSTANCE.currentUserId)
            subWindow?.apply {
                listener?.apply {
                    onUserJoined(System.currentTimeMillis(), uid, isVideo, index)
                }
            }
        }

        /**
         * Only the creator's stream is rendered here; other users get their views through the
         * layout handling below.
         */
        override fun onMediaStreamAdded(uid: String?, type: ZREngine.MediaType?) {
            if (null != uid && uid == creatorUid) {
                runOnMainThread() {
                    if (null != surfaceView) {
                        engine?.SetVideoRenderer(creatorUid, surfaceView)
                    } else {
                        surfaceView = engine?.CreateVideoRenderer(context, creatorUid)
                        surfaceView?.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        // Inserted at index 0 so it lies beneath the small windows, which are
                        // added at index 1.
                        rootLayout?.addView(surfaceView, 0)
                    }
                }
            }
        }

        /**
         * Second half of release: with resetting set the engine logs in again, and the flag is
         * cleared so an ordinary logout does not log back in.
         */
        override fun onLogOutState(state: ZREngine.State?) {
            LogUtils2.info(TAG, "onLogOutState:$state")
            if (resetting) {
                engine?.logIn(userId, RoomWindowLayout.defaultPassword)
                resetting = false
            }
        }

        override fun onVideoEncodingRateSet(bitrate: Int, streamId: Int) {
            // The engine's value is multiplied by 1000 before it reaches the scheduler, so 350
            // becomes 350000; the other three arguments are passed as -1.
            previewScheduler?.hotConfig(bitrate * 1000, -1, -1, -1)
        }

        override fun onLogInState(state: ZREngine.State?) {
            LogUtils2.info(TAG, "onLogInState:$state")
            // Only a successful login continues to setUpCall; the room id is passed as a string
            // and a missing live_id becomes 0.
            if (state == ZREngine.State.SUCCESS) {
                engine?.setUpCall(
                    RoomWindowLayout.appName,
                    roomId.toString(),
                    userId,
                    createMediaConfig(),
                    liveModel?.live_id ?: 0L
                )
            }
        }

        override fun onCallSetUp(state: ZREngine.State?) {
            LogUtils2.info(TAG, "onCallSetUp:$state")
            if (state == ZREngine.State.SUCCESS) {
            }
        }

        /**
         * Each listed error code maps to a retry code from 301 to 308, with 304 left to
         * onRoomDestroy. The code is reported on the main thread as onPublishStarted followed by
         * onRetry. Any other code, or a null one, is only logged.
         */
        override fun onError(errCode: ZREngine.ErrorCode?, errMsg: String?) {
            LogUtils2.info(TAG, "onError:$errCode")

            errCode?.let {
                when (it) {
                    ZREngine.ErrorCode.ERROR_LOGIN_TIMEOUT -> {
                        runOnMainThread() {
                            listener?.onPublishStarted()
                            listener?.onRetry(301)
                        }
                    }
                    ZREngine.ErrorCode.ERROR_MEDIA_CONNECTION_FAILURE -> {
                        runOnMainThread() {
                            listener?.onPublishStarted()
                            listener?.onRetry(302)
                        }
                    }
                    ZREngine.ErrorCode.ERROR_KICKED_BY_REMOTE -> {
                        runOnMainThread() {
                            listener?.onPublishStarted()
                            listener?.onRetry(303)
                        }
                    }
                    ZREngine.ErrorCode.ERROR_PUSH_TIMEOUT -> {
                        runOnMainThread() {
                            listener?.onPublishStarted()
                            listener?.onRetry(305)
                        }
                    }
                    ZREngine.ErrorCode.ERROR_NO_SEND_VIDEO_DATA_TIMEOUT -> {
                        runOnMainThread() {
                            listener?.onPublishStarted()
                            listener?.onRetry(306)
                        }
                    }
                    ZREngine.ErrorCode.ERROR_NO_SEND_AUDIO_DATA_TIMEOUT -> {
                        runOnMainThread() {
                            listener?.onPublishStarted()
                            listener?.onRetry(307)
                        }
                    }
                    ZREngine.ErrorCode.ERROR_SETUP_CALL_TIMEOUT -> {
                        runOnMainThread() {
                            listener?.onPublishStarted()
                            listener?.onRetry(308)
                        }
                    }
                    else -> {

                    }
                }
            }
        }

        override fun onVideoKeyFrameRequest() {
            LogUtils2.info(TAG, "onVideoKeyFrameReques")
            // Skipped when no preview scheduler has been set.
            previewScheduler?.forceGenKeyFrame()
        }

        override fun onVideoLayoutReceived(layout: String?) {
            LogUtils2.info(TAG, "onVideoLayoutReceived:${layout}")
            // After getStreamer the small windows are gone, so later layouts must not recreate
            // them.
            if (viewerMode) {
                return
            }
            // If the layout JSON is malformed or handling fails, the exception is printed and
            // dropped, and the current windows stay as they were.
            try {
                handleLayout(layout)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onMediaStreamRemoved(uid: String?) {
            LogUtils2.info(TAG, "onMediaStreamRemoved:$uid")
        }

        override fun onRoomDestroy(roomId: String?) {
            LogUtils2.info(TAG, "onRoomDestroy:$roomId")
            runOnMainThread() {
                listener?.onPublishStarted()
                listener?.onRetry(304)
            }
        }

        /**
         * Brings the small windows in line with a layout list of seats, each with a user, a slot
         * and a video flag. Users who already have a window are moved to their slot. If the window
         * count then differs from the list size, windows are removed or added. The size check
         * counts entries with empty users too, and when the counts match nothing is added or
         * removed even if the users differ.
         */
        private fun handleLayout(layout: String?) {
            if (TextUtils.isEmpty(layout)) return
            val layoutBean =
                JsonUtils.parseList<MicSeatInfo>(
                    layout,
                    MicSeatInfo::class.java
                )
            if (null != layoutBean && null != subWindowManager) {
                // Holds every user in the layout; it is used when pruning windows.
                val uids = HashSet<String>()
                for (posBean in layoutBean) {
                    uids.add(posBean.user)
                }
                for (index in 0 until layoutBean.size) {
                    val posBean = layoutBean[index]
                    if (TextUtils.isEmpty(posBean.user)) continue
                    if (subWindowManager?.hasSubWindow(posBean.user) == true) {
                        // Rect for the seat's slot; the view takes its width and height and is
                        // placed by its left and top.
                        val cRect = subWindowManager?.getSmallWindowRectBottom(posBean.slot)
                        var layoutParams =
                            cRect?.let { it1 -> FrameLayout.LayoutParams(it1.width, cRect.height) }

                        var rightMargin = 0
                        if (null != subWindowManager && null != cRect) {
                            // Example: screenWidth 1080, left 700 and width 300 give a right
                            // margin of 80.
                            rightMargin = subWindowManager.screenWidth - cRect.left - cRect.width
                        }
                        if (null != layoutParams && null != cRect) {
                            layoutParams.setMargins(
                                cRect.left,
                                cRect.top,
                                rightMargin,
                                0
                            )
                        }

                        // The view update runs later on the main thread and uses the layoutParams
                        // built above, which are null when no rect was found.
                        runOnMainThread() {
                            val subWindow = subWindowManager?.getSubWindow(posBean.user)
                            subWindow?.apply {
                                surfaceView?.also {
                                    it.layoutParams = layoutParams
                                    // The local user's view is the camera preview, so a renderer
                                    // is bound only for remote users.
                                    if (posBean.user != userId) {
                                        engine?.SetVideoRenderer(posBean.user, it)
                                    }
                                }
                                uid = posBean.user
                                this.index = posBean.slot
                                isVideo = posBean.video
                            }
                        }
                    }
                }
                if (subWindowManager.subWindowCount != layoutBean.size) {
                    if (subWindowManager.subWindowCount > layoutBean.size) {
                        // Removes at most one window per layout update, namely whichever uid
                        // pickUid returns for this set.
                        refreshSubWindows(uids)
                    } else if (subWindowManager.subWindowCount < layoutBean.size) {
                        // Adds a window for each seated user who has none; the window is
                        // registered in the manager before its view exists.
                        for (index in 0 until layoutBean.size) {
                            val posBean = layoutBean[index]
                            if (TextUtils.isEmpty(posBean.user)) continue
                            if (!subWindowManager.hasSubWindow(posBean.user)) {
                                val subWindowModel = SubWindowManager.SubWindowModel(posBean.user, posBean.slot, posBean.video)
                                subWindowManager.addSubWindow(subWindowModel)
                                updateSubWindow(posBean.user, subWindowModel)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Does nothing when pickUid returns null.
         */
        private fun refreshSubWindows(uids: Set<String>) {
            if (null != subWindowManager) {
                subWindowManager.pickUid(uids, false)?.let { uid ->
                    removeSubWindow(uid)
                }
            }
        }

        /**
         * Positions a new window by its slot, the same way handleLayout does, and notifies
         * onResult. For a video seat, the local user gets the scheduler's preview view and a
         * remote user gets a new engine renderer; either is added at index 1, above the creator's
         * full-screen surface. A seat without video gets no view, and the creator and empty uids
         * are skipped.
         */
        private fun updateSubWindow(uid: String, subWindowModel: SubWindowManager.SubWindowModel) {
            if (uid == creatorUid || TextUtils.isEmpty(uid)) return
            val cRect = subWindowManager?.getSmallWindowRectBottom(subWindowModel.index)
            val layoutParams =
                cRect?.let { it1 -> FrameLayout.LayoutParams(it1.width, cRect.height) }
            var rightMargin = 0
            if (null != subWindowManager && null != cRect) {
                rightMargin = subWindowManager.screenWidth - cRect.left - cRect.width
            }
            if (null != layoutParams && null != cRect) {
                layoutParams.setMargins(
                    cRect.left,
                    cRect.top,
                    rightMargin,
                    0
                )
            }
            listener?.onResult(subWindowModel.index, subWindowModel.isVideo, subWindowModel.uid)

            // control whether video is visible owing to each of participant's video status''

            if (subWindowModel.isVideo) {
                if (userId == uid) {
                    if (null != previewScheduler) {
                        val previewView = previewScheduler?.previewView
                        if (previewView != null) {
                            previewView.layoutParams = layoutParams
                            // A SurfaceView drawn over another SurfaceView needs
                            // setZOrderMediaOverlay(true) to appear above it.
                            previewView.setZOrderMediaOverlay(true)
                            runOnMainThread() {
                                rootLayout?.addView(previewView, 1)
                            }
                        }
                        // Assigned right away, although the view is only added to rootLayout when
                        // the posted task runs.
                        subWindowModel.surfaceView = previewView
                    }
                } else {
                    if (engine != null && context != null) {
                        runOnMainThread() {
                            // Renderer creation and the surfaceView assignment both happen inside
                            // the posted task, so the model has no view until that task runs.
                            val avatarView = engine.CreateVideoRenderer(context, uid)
                            avatarView?.setZOrderMediaOverlay(true)
                            avatarView?.layoutParams = layoutParams
                            rootLayout?.addView(avatarView, 1)
                            subWindowModel.surfaceView = avatarView
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless both the window model and rootLayout exist. On the main thread it
     * detaches and clears the view, reports the window's index and uid through onErrorMessage, and
     * then drops the window from the manager.
     */
    private fun removeSubWindow(uid: String) {
        val subWindow = subWindowManager?.getSubWindow(uid)
        if (null == subWindow || null == rootLayout) return
        runOnMainThread() {
            subWindow.surfaceView?.let {
                it.visibility = View.GONE
                rootLayout?.removeView(it)
                subWindow.surfaceView = null
            }
            listener?.onErrorMessage(subWindow.index, subWindow.uid)
            subWindowManager?.removeSubWindow(uid)
        }
    }

    /**
     * Always posts, even when already on the main thread, so the block runs after the current work
     * rather than inline.
     */
    fun runOnMainThread(runnable: () -> Unit) {
        handler.post(runnable)
    }

    /**
     * Builds a one-line log summary per stats entry with direction, user, audio figures and video
     * figures; send entries also include rtt. Example: kbps 123.6 prints as 124kbps and
     * lost_fraction 0.0123 as 1.23%. A JSONException, including one for a missing key, stops
     * parsing and returns what was built so far.
     */
    private fun parseStats(json: String): String {
        var res = ""
        try {
            val jsonArray = JSONArray(json)
            val len = jsonArray.length()
            for (i in 0 until len) {
                val jsonObject = jsonArray.getJSONObject(i)
                if (null == jsonObject) continue
                val dir = jsonObject.getString("dir")
                val user = jsonObject.getString("user")

                res = "$res $dir user: $user"
                val audioJsonObject = jsonObject.getJSONObject("audio")
                val codecAudio = audioJsonObject.getString("codec")
                val kbpsAudio = audioJsonObject.getDouble("kbps")
                val sKbpsaudio = String.format("%.0f", kbpsAudio) + "kbps"
                val fractionAudio = audioJsonObject.getDouble("lost_fraction")
                val sfractionAudio = String.format("%.2f", 100 * fractionAudio) + "%"
                val packets_lostAudio = audioJsonObject.getInt("packets_lost")

                if (dir == "send") {
                    val rttAudio = audioJsonObject.getInt("rtt").toString() + "ms(rtt)"
                    res = "$res audio:[$sKbpsaudio    $sfractionAudio    $packets_lostAudio    $codecAudio"
                    res = "$res    $rttAudio ]"
                } else {
                    res = "$res audio:[$sKbpsaudio    $sfractionAudio    $packets_lostAudio    $codecAudio]"
                }

                val videoJsonObject = jsonObject.getJSONObject("video")
                val codecVideo = videoJsonObject.getString("codec")
                val fpsVideo = videoJsonObject.getInt("fps").toString() + "fps"
                val kbpsVideo = videoJsonObject.getDouble("kbps")
                val sKbpsvideo = String.format("%.0f", kbpsVideo) + " kbps"
                val fractionVideo = videoJsonObject.getDouble("lost_fraction")
                val sfractionVideo = String.format("%.2f", 100 * fractionVideo) + "%"
                val packets_lostVideo = videoJsonObject.getInt("packets_lost")
                val resolution = videoJsonObject.getString("resolution")

                if (dir == "send") {
                    val rttVideo = videoJsonObject.getInt("rtt").toString() + "ms(rtt)"
                    res = "$res video:[$sKbpsvideo    $sfractionVideo    $packets_lostVideo    $fpsVideo    $resolution    $codecVideo"
                    res = "$res    $rttVideo]"
                } else {
                    res = "$res video:[$sKbpsvideo    $sfractionVideo    $packets_lostVideo    $fpsVideo    $resolution    $codecVideo]"
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return res
    }

    private fun registerHeadsetReceiver() {
        headsetReceiver = HeadsetReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.HEADSET_PLUG")
        // Highest priority, so this receiver comes first among ordered receivers for this action.
        intentFilter.priority = Integer.MAX_VALUE
        // registerReceiver returns the current sticky broadcast matching the filter, or null; only
        // which of the two it was is logged.
        val intent = context?.registerReceiver(headsetReceiver, intentFilter)
        LogUtils2.info(TAG, "(intent != null)--->>>" + (intent != null))
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; the catch
     * keeps that from crashing.
     */
    private fun unregisterHeadsetReceiver() {
        try {
            context?.unregisterReceiver(headsetReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private inner class HeadsetReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 检测耳机接入广播
            if ("android.intent.action.HEADSET_PLUG" == intent.action) {
                // Applies the same audio mode as init on every plug change, then tells the
                // listener whether a wired headset is now connected.
                DeviceUtils.setAudioMode(this@ZorroParticipant.context, 3)
                val audioManager =
                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val mHasHeadphones = audioManager.isWiredHeadsetOn
                listener?.onMuteChanged(mHasHeadphones)
            }
        }
    }

    /**
     * Called from onLogInState for each call setup. Video arrives as H264 through pushVideoFrame
     * and audio is also captured outside the engine, so external capture is enabled for both. The
     * video flag picks audio-only or audio-video, and the call sends and receives at 240x320 with
     * a 350 kbps target and a 100 kbps minimum.
     */
    private fun createMediaConfig(): ZREngine.MediaConfig {
        val mediaConfig = ZREngine.MediaConfig()
        mediaConfig.type =
            if (video) ZREngine.MediaType.MEDIA_AUDIOVIDEO else ZREngine.MediaType.MEDIA_AUDIO
        mediaConfig.useExternalH264Capture = true
        mediaConfig.useExternalPcmCapture = true
        mediaConfig.videoWidth = 240
        mediaConfig.videoHeight = 320
        mediaConfig.dir = ZREngine.MediaDirection.MEDIA_SENDRECV
        mediaConfig.targetBitrateKbps = 350
        mediaConfig.minBitrateKbps = 100
        return mediaConfig
    }
}
