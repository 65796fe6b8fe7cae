/*
 * Bridges a live-room streamer interface to the ZREngine calling SDK: start stores the room
 * parameters, creates the engine with an observer and logs in, a successful login runs setupCall,
 * and a successful call setup starts media-stats reports every 2000 ms. Encoded H.264 frames from
 * the preview pipeline reach the engine through pushAudio, which stores the sequence header, and
 * pushVideoFrame. Remote streams added or removed by the engine become SurfaceViews in sub-window
 * slots, built on the main thread, plus a pane list that is sent back to the engine as its video
 * layout. Per-peer LiveQualityBean records in a concurrent map collect stats from
 * onMediaStatsUpdate and are reported through EventLogger when a peer leaves or the call closes.
 * Two flags steer the lifecycle: pause sets stopped so later stream callbacks are ignored, and
 * mute sets resetting so the next logout callback logs in again.
 */
package com.lorrenia.livelib.room.sdk.zorro

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorrenia.framework.App
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.network.state.NetworkState
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.livelib.room.sdk.LiveEventListener
import com.lorrenia.livelib.room.sdk.LiveStreamer
import com.lorrenia.livelib.room.sdk.PILiveCallModel
import com.lorrenia.livelib.room.sdk.RoomWindowLayout
import com.lorrenia.livelib.room.sdk.StreamConfig
import com.lorrenia.livelib.room.sdk.publisher2.SubWindowManager
import com.lorrenia.quasato.live.bean.LiveQualityBean
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler
import media.ushow.zorro.ZREngine
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * previewScheduler may be null; every use goes through getPreviewScheduler with a safe call, so
 * bitrate changes and key-frame requests are then dropped.
 */
class ZorroPublisher(private val previewScheduler: SMRecordingPreviewScheduler?) : LiveStreamer {
    private var liveListener: LiveEventListener? = null
    private var config: StreamConfig? = null
    private var creatorId: String? = null
    private var roomId: Long = 0
    private var liveId: Long = 0
    /**
     * These defaults are overwritten from StreamConfig in start; the media config sent to the
     * engine uses its own fixed size instead.
     */
    private var width = 640
    private var height = 368
    private var appContext: Context? = App.INSTANCE.applicationContext
    private var videoContainer: ViewGroup? = null
    private var engine: ZREngine? = null
    /**
     * Starts at 600, is set in start from the config, and is then replaced by whatever rate the
     * engine reports in onVideoEncodingRateSet; getStats reads it with !!.
     */
    private var bitrateKbps: Int? = 600
    /**
     * Holds a copy of the first sequence header passed to pushAudio; key frames are dropped until
     * it is set.
     */
    private var sequenceHeader: ByteArray? = null
    private var subWindowManager: SubWindowManager? = null
    /**
     * Set by pause and not cleared anywhere in this class; once set, onMediaStreamAdded and
     * onMediaStreamRemoved ignore every later stream.
     */
    private var stopped: Boolean = false
    /**
     * Set by mute and consumed by onLogOutState, which turns the logout into a fresh login.
     */
    private var resetting: Boolean = false
    /**
     * The first media connection failure only triggers a reset through mute; this count is never
     * lowered, so every later failure is reported to the listener.
     */
    private var reconnectCount: Int = 0
    /**
     * Number of consecutive stats reports in which the creator's audio rtt was above 150; the
     * three fields below are derived from these runs and shared by every quality report.
     */
    private var lagCount: Int = 0
    private var maxOvertimeCount: Int = 0
    private var overtimeTotal: Float = 0.0f
    private var maxSendLoss: Float = 0.0f
    /**
     * Mirror of the layout the engine was last given; every add or remove pushes the whole list
     * again through setVideoLayout.
     */
    private val videoLayoutPanes = ArrayList<ZREngine.VideoLayoutPane>()
    /**
     * Keyed by peer uid; written both directly from engine callbacks and from main-thread posts,
     * and iterated while entries are removed in onCallClosedDown.
     */
    private val qualityBeans = ConcurrentHashMap<String, LiveQualityBean>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Receives every engine callback; view work is posted to the main thread, while quality
     * bookkeeping runs on the calling thread.
     */
    private inner class ZorroObserver : ZREngine.Observer {
        override fun onAudioVolumeIndication(volumeInfos: Array<ZREngine.AudioVolumeInfo>?) {
            TODO("not implemented")
        }

        // Parses the report as a JSON list of MediaStats; the entry whose user equals creatorId
        // (case-sensitive) is the local send side, and every other entry feeds only the bean of
        // that user.
        override fun onMediaStatsUpdate(stats: String?) {
            if (stats == null) {
                return
            }
            try {
                val zorroMediaStatsBeans = JsonUtils.parseList(stats, MediaStats::class.java)
                for (mediaStats in zorroMediaStatsBeans) {
                    val video = mediaStats.video
                    val audio = mediaStats.audio
                    // The creator's own stats are added to every tracked bean, so each peer's
                    // report carries the local send quality measured while that peer was
                    // connected.
                    if (mediaStats.user.equals(creatorId, ignoreCase = false)) {
                        if (video != null) {
                            addLocalLossRate(video.lostFraction)
                        }

                        if (video != null) {
                            addLocalFps(video.fps)
                        }

                        if (video != null) {
                            addLocalKbps(video.kbps)
                        }

                        if (audio != null) {
                            addLocalRtt(audio.rtt)
                        }

                        if ((video?.lostFraction ?: 0.0f) > maxSendLoss) {
                            maxSendLoss = video?.lostFraction ?: 0.0F
                        }

                        // A missing audio entry counts as rtt 0, which ends a run. Worked example:
                        // rtt values 200, 200, 200, 200, 100 raise lagCount to 4, then at 100
                        // overtimeTotal grows by 4/3 ≈ 1.33, maxOvertimeCount becomes 4 and
                        // lagCount resets. Runs of one or two add nothing to overtimeTotal but can
                        // still raise the maximum.
                        if ((audio?.rtt ?: 0) > 150) {
                            ++lagCount
                        } else {
                            if (lagCount >= 3) {
                                overtimeTotal += (lagCount / 3.0f)
                            }

                            if (lagCount > maxOvertimeCount) {
                                maxOvertimeCount = lagCount
                            }

                            lagCount = 0
                        }
                    } else {
                        // A null user here throws at !!, and the catch below then abandons the
                        // remaining entries of this report.
                        if (video != null) {
                            addRemoteLossRate(mediaStats.user!!, video.lostFraction)
                        }

                        if (video != null) {
                            addRemoteFps(mediaStats.user!!, video.fps)
                        }

                        if (video != null) {
                            addRemoteKbps(mediaStats.user!!, video.kbps)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any parse or processing failure only gets logged; the partly applied report is
                // not rolled back.
                e.printStackTrace()
                LogUtils2.log("ZorroPublisher", "onMediaStatsUpdate:$e")
                e.printStackTrace()
            }
        }

        override fun onFirstMediaFrameSent() {
            LogUtils2.log("ZorroPublisher", "onFirstMediaFrameSent")
        }

        // uid + "" turns a null uid into the string "null"; the listener is told only when a
        // sub-window already exists for that user.
        override fun onFirstVideoFrameDecoded(uid: String?) {
            LogUtils2.log("ZorroPublisher", "onFirstVideoFrameDecoded:$uid")
            val model = subWindowManager?.getSubWindow(uid + "")
            if (model != null) {
                liveListener?.onUserEvent(System.currentTimeMillis(), model.uid, model.isVideo, model.index)
            }
        }

        override fun onFirstAudioFrameDecoded(uid: String?) {
            LogUtils2.log("ZorroPublisher", "onFirstAudioFrameDecoded:$uid")
            // Only audio-only windows are reported here, so a video window is announced once,
            // through the video-frame callback.
            var model = subWindowManager?.getSubWindow(uid + "")
            if (model != null && !model.isVideo) {
                liveListener?.onUserEvent(System.currentTimeMillis(), model.uid, model.isVideo, model.index)
            }
        }

        // Stops the stats reports, restores normal audio mode and finishes every tracked bean;
        // each updateQuality(false) removes its entry during the loop, which ConcurrentHashMap
        // iterators tolerate without throwing.
        override fun onCallClosedDown() {
            LogUtils2.log("ZorroPublisher", "onCallClosedDown")
            engine?.stopMediaStatsReport()
            DeviceUtils.setAudioMode(appContext, AudioManager.MODE_NORMAL)
            try {
                val iterator = qualityBeans.entries.iterator()
                while (iterator.hasNext()) {
                    val (_, value) = iterator.next()
                    updateQuality(false, value)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onMediaStreamAdded(user: String?, mediaType: ZREngine.MediaType?) {
            LogUtils2.log("ZorroPublisher", "onMediaStreamAdded: $user, $mediaType")
            if (!stopped) {
                // Posted to the main thread because it creates and adds views; the stopped check
                // happens before posting, not inside the block.
                runOnMainThread {
                    val result = subWindowManager?.getSlotResult(user + "", true)
                    val slotIndex = result?.index
                    // When the manager already holds a window for this user, only its existing
                    // SurfaceView is rebound as the engine's renderer and no new pane or quality
                    // bean is created.
                    if (result != null && result.existing) {
                        // 已有当前用户的SurfaceView
                        val model = subWindowManager?.getSubWindow(user)
                        engine?.SetVideoRenderer(user, model?.surfaceView)
                    } else {
                        // A negative slot index means nothing is created for this stream; a null
                        // index, which comes only from a null manager, still continues, just
                        // without a rect or model.
                        if (slotIndex != null && slotIndex < 0) {
                            LogUtils2.log("ZorroPublisher", "onMediaStreamAdded:slotIndex < 0")
                        } else {
                            val rect: SubWindowManager.WindowRect? = if (slotIndex != null) {
                                subWindowManager?.getSmallWindowRectTop(slotIndex)
                            } else {
                                null
                            }
                            // 2. 判断当前流的类型
                            val isVideo = when (mediaType) {
                                ZREngine.MediaType.MEDIA_AUDIO -> false
                                ZREngine.MediaType.MEDIA_VIDEO -> true
                                ZREngine.MediaType.MEDIA_AUDIOVIDEO -> true
                                else -> false
                            }
                            // 3. 创建窗口并添加
                            var surfaceView: SurfaceView? = null
                            if (isVideo) {
                                surfaceView = engine?.CreateVideoRenderer(appContext, user)
                                surfaceView?.setZOrderMediaOverlay(true)
                                // 计算窗口的偏移值，保证 gravity 是 left 的情况下
                                // View.left = SurfaceViewRect.left
                                // View.right = SurfaceViewRect.left + SurfaceViewRect.width
                                var right = 0
                                // Worked example: screen width 1080, rect.left 700 and rect.width
                                // 300 give a right margin of 80, so the margins become 700,
                                // rect.top, 80, 0.
                                if (subWindowManager != null && rect != null) {
                                    right = subWindowManager!!.getScreenWidth() - rect.left - rect.width
                                }
                                val layoutParams = if (rect != null) {
                                    FrameLayout.LayoutParams(rect.width, rect.height)
                                } else {
                                    null
                                }
                                if (layoutParams != null && rect != null) {
                                    layoutParams.setMargins(rect.left, rect.top, right, 0)
                                }
                                surfaceView?.setLayoutParams(layoutParams)
                                videoContainer?.addView(surfaceView)
                            }
                            // 4. 添加或更新SurfaceView
                            val subWindowModel = if (slotIndex != null) {
                                SubWindowManager.SubWindowModel(
                                    user,
                                    slotIndex,
                                    isVideo,
                                    surfaceView
                                )
                            } else {
                                null
                            }
                            if (subWindowModel != null) {
                                subWindowManager?.addSubWindow(subWindowModel)
                            }
                            // 5. 将新的SurfaceView添加到Zorro的展示Layout中，再次调用setVideoLayout
                            addVideoLayoutPane(subWindowModel?.uid, subWindowModel?.index, subWindowModel?.isVideo)
                            // 用于更新->View可用
                            if (subWindowModel != null) {
                                LogUtils2.logDebug("ZorroPublisher", "jdoe debug test onWindowAdded:" + subWindowModel.index + "," + subWindowModel.uid)
                                liveListener?.onSuccessResult(subWindowModel.index, subWindowModel.isVideo, subWindowModel.uid)
                            }
                            val mediaTypeStr = if (isVideo) "video" else "audio"
                            // Starts a quality record for this peer with the start time now;
                            // creatorId!! requires start to have run.
                            updateQuality(true, LiveQualityBean(user!!, creatorId!!, liveId, "zorro", mediaTypeStr, System.currentTimeMillis()))
                        }
                    }
                }
            }
        }

        override fun onMediaStreamRemoved(user: String?) {
            if (!stopped) {
                // The peer's quality record is finished and reported right away on the callback
                // thread, before the view removal below runs on the main thread.
                updateQuality(false, qualityBeans[user])
                LogUtils2.log("ZorroPublisher", "onMediaStreamRemoved: $user")
                runOnMainThread {
                    val slotIndex: Int? = subWindowManager?.getSlotIndex(user, false)
                    // With a negative slot index nothing is removed; otherwise the view, the
                    // sub-window and the pane are dropped, and the listener receives the removed
                    // model's index and uid.
                    if (slotIndex != null && slotIndex < 0) {
                        LogUtils2.log("ZorroPublisher", "onMediaStreamRemoved:slotIndex < 0")
                    } else {
                        val model = subWindowManager?.getSubWindow(user)
                        videoContainer?.removeView(model?.surfaceView)
                        subWindowManager?.removeSubWindow(user)
                        removeVideoLayoutPane(user)
                        if (liveListener != null && model != null) {
                            liveListener?.onMessageCode(model.index, model.uid)
                        }
                    }
                }
            }
        }

        override fun onRoomDestroy(userId: String?) {
            TODO("not implemented")
        }

        override fun onLogOutState(code: ZREngine.State?) {
            LogUtils2.log("ZorroPublisher", "onLogOutState: $code ")
            // The login runs whatever the logout result is. Together with onLogInState this
            // completes the reset chain: mute, closeDownCall and logOut, then logIn, then
            // setupCall.
            if (resetting) {
                engine?.logIn(creatorId, RoomWindowLayout.defaultPassword)
                resetting = false
            }
            if (code == ZREngine.State.SUCCESS) {
            } else if (code == ZREngine.State.FAILED) {
            }
        }

        override fun onVideoEncodingRateSet(bitrate: Int, framerate: Int) {
            LogUtils2.log("ZorroPublisher", "onVideoEncodingRateSet: bitrate: $bitrate framerate:$framerate")
            bitrateKbps = bitrate
            // The engine reports kbps and the scheduler receives bps, so 800 becomes 800000; the
            // other three arguments are passed as -1.
            getPreviewScheduler()?.hotConfig(bitrate * 1000, -1, -1, -1)
        }

        // Calls onStart, then passes "zorro", an empty stream info and a JSON object whose roomId
        // is stored as a string, for example {"roomId":"123","creatorPeerInfo":""}.
        private fun sendPeerInfo(creatorPeerInfo: String) {
            if (liveListener != null) {
                try {
                    liveListener?.onStart()
                    var peerInfo = JSONObject()
                    peerInfo.put("roomId", "" + roomId)
                    peerInfo.put("creatorPeerInfo", creatorPeerInfo)
                    val streamInfo = ""
                    liveListener?.onTripleInfo("zorro", streamInfo, peerInfo.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                    val exception = Log.getStackTraceString(e)
                    LogUtils2.log("ZorroPublisher", "updatePeerInfo JSONException:$exception")
                }
            }
        }

        override fun onLogInState(code: ZREngine.State?) {
            LogUtils2.log("ZorroPublisher", "onLogInState: code: $code  ==${hashCode()}")
            // Runs both on the first login and on every re-login after mute, so peer info is sent
            // and the call is set up again each time.
            if (code == ZREngine.State.SUCCESS) {
                sendPeerInfo("")
                this@ZorroPublisher.setupCall()
            } else if (code == ZREngine.State.FAILED) {
            }
        }

        override fun onCallSetUp(code: ZREngine.State?) {
            LogUtils2.log("ZorroPublisher", "onCallSetUp: code: $code")
            if (code == ZREngine.State.SUCCESS) {
                // Opens the creator's own quality record with an empty stream type, then asks the
                // engine for stats every 2000 ms.
                updateQuality(true, LiveQualityBean(creatorId!!, creatorId!!, liveId, "zorro", "", System.currentTimeMillis()))
                engine?.startMediaStatsReport(2000)
            } else if (code == ZREngine.State.FAILED) {
            }
        }

        override fun onError(code: ZREngine.ErrorCode?, text: String?) {
            LogUtils2.log("ZorroPublisher", "onError: code: $code, text: $text")
            if (code == null) {
                return
            }
            // Each timeout is forwarded to the listener as a numeric code on the main thread;
            // error codes without a branch are ignored.
            when (code) {
                ZREngine.ErrorCode.ERROR_LOGIN_TIMEOUT -> {
                    runOnMainThread {
                        liveListener?.onCode(301)
                    }
                }

                ZREngine.ErrorCode.ERROR_PUSH_TIMEOUT -> {
                    runOnMainThread {
                        liveListener?.onCode(305)
                    }
                }

                ZREngine.ErrorCode.ERROR_NO_SEND_VIDEO_DATA_TIMEOUT -> {
                    runOnMainThread {
                        liveListener?.onCode(306)
                    }
                }

                ZREngine.ErrorCode.ERROR_NO_SEND_AUDIO_DATA_TIMEOUT -> {
                    runOnMainThread {
                        liveListener?.onCode(307)
                    }
                }

                ZREngine.ErrorCode.ERROR_SETUP_CALL_TIMEOUT -> {
                    runOnMainThread {
                        liveListener?.onCode(308)
                    }
                }

                ZREngine.ErrorCode.ERROR_MEDIA_CONNECTION_FAILURE -> {
                    // The first connection failure triggers a reset through mute and a later
                    // login; every further failure is reported as 302.
                    if (reconnectCount >= 1) {
                        runOnMainThread { liveListener?.onCode(302) }
                    } else {
                        ++reconnectCount
                        mute()
                    }
                }
                else -> {
                }
            }
        }

        override fun onVideoKeyFrameRequest() {
            LogUtils2.log("ZorroPublisher", "onVideoKeyFrameRequest")
            // Forwards the engine's request so the preview scheduler produces a key frame, which
            // pushVideoFrame then sends with the stored header.
            getPreviewScheduler()?.forceGenKeyFrame()
        }

        override fun onVideoLayoutReceived(info: String?) {
            LogUtils2.log("ZorroPublisher", "onVideoLayoutReceived:$info")
        }

    }

    /**
     * Must run before the rest of the class is used: callbacks rely on creatorId through !!, and
     * getBitrate relies on config through !!.
     */
    fun start(context: Context?, createUserId: String?, roomId: Long, liveId: Long, config: StreamConfig?, rootLayout: ViewGroup?) {
        this.config = config
        creatorId = createUserId
        this.roomId = roomId
        this.liveId = liveId
        config?.let {
            width = it.videoWidth
            height = it.videoHeight
            // Integer division on the sample rate, for example 600 + 44100 / 1000 = 600 + 44 =
            // 644.
            bitrateKbps = it.videoBitrate + it.outputSampleRate / 1000
        }
        appContext = context?.applicationContext
        videoContainer = rootLayout
        engine = ZREngine.getInstance()
        engine?.setObserver(ZorroObserver())
        engine?.init(appContext, ZorroObserver())
        engine?.logIn(creatorId, RoomWindowLayout.defaultPassword)
        subWindowManager = SubWindowManager(appContext, creatorId)
        DeviceUtils.setAudioMode(appContext, AudioManager.MODE_IN_COMMUNICATION)
    }

    /**
     * Asks the engine for the call, then registers the creator's own window under slot index -1.
     */
    fun setupCall() {
        engine?.setUpCall(RoomWindowLayout.appName, roomId.toString(), creatorId, createMediaConfig(), liveId)
        val subWindowModel = SubWindowManager.SubWindowModel(creatorId, -1, true)
        subWindowManager?.addSubWindow(subWindowModel)
    }

    /**
     * Every value except the push URL is fixed here: 640x480 audio and video, 800 target and 200
     * minimum kbps, send and receive, fed by external H.264 and PCM capture.
     */
    private fun createMediaConfig(): ZREngine.MediaConfig {
        val it = ZREngine.MediaConfig()
        it.type = ZREngine.MediaType.MEDIA_AUDIOVIDEO
        it.useExternalH264Capture = true
        it.useExternalPcmCapture = true
        it.videoWidth = 640
        it.videoHeight = 480
        it.targetBitrateKbps = 800
        it.minBitrateKbps = 200
        it.pushURL = config?.serverUrl
        it.dir = ZREngine.MediaDirection.MEDIA_SENDRECV
        return it
    }

    override fun setEventListener(listener: LiveEventListener?) {
        liveListener = listener
        LogUtils2.log("ZorroPublisher", "setLiveListener: ${liveListener == null}")
    }

    override fun start() {

    }

    override fun stopPublish() {

    }

    /**
     * stopped is set first, so stream callbacks that arrive during teardown are ignored; resetting
     * stays false, so this logout does not log in again.
     */
    override fun pause() {
        stopped = true
        engine?.closeDownCall()
        engine?.logOut()
    }

    override fun setUserId(uid: Long) {

    }

    override fun resume() {
        // Only restores the communication audio mode; it does not log in again or clear stopped.
        DeviceUtils.setAudioMode(appContext, AudioManager.MODE_IN_COMMUNICATION)
    }

    /**
     * Closes the call and logs out with resetting set, so onLogOutState starts a fresh login.
     */
    override fun mute() {
        LogUtils2.log("ZorroPublisher", "reset")
        resetting = true
        engine?.closeDownCall()
        engine?.logOut()
    }

    override fun isPublishing(): Boolean {
        return false
    }

    override fun pushAudio(seqHeader: ByteArray?) {
        // Only the first non-null header is kept and later calls change nothing; a null argument
        // leaves the field null, so a later call can still set it.
        if (sequenceHeader == null) {
            sequenceHeader = if (seqHeader != null) ByteArray(seqHeader.size) else null
            if (sequenceHeader != null) {
                System.arraycopy(seqHeader, 0, sequenceHeader, 0, sequenceHeader!!.size)
            }
        }
    }

    override fun pushVideoFrame(data: ByteArray?, size: Int, type: Int, ts: Long, extraTs: Long) {
        // key frames are sent with the stored sequence header in front
        if (42 == type) {
            if (sequenceHeader != null) {
                val temp = ByteArray(sequenceHeader!!.size + size)
                System.arraycopy(sequenceHeader, 0, temp, 0, sequenceHeader!!.size)
                System.arraycopy(data, 0, temp, sequenceHeader!!.size, size)
                engine?.sendVideoFrame(temp, temp.size, ZREngine.VideoFrameType.I_FRAME, ts / 10000)
            }
        } else {
            engine?.sendVideoFrame(data, size, ZREngine.VideoFrameType.P_FRAME, ts / 10000)
        }
    }

    override fun pushAudioFrame(data: ByteArray?, length: Int, ts: Long) {

    }

    override fun getDelayMs(): Int {
        // Returns the configured frame rate, or 24 when no config is set.
        return config?.frameRate ?: 24
    }

    override fun getStreamId(): String {
        return ""
    }

    override fun getBitrate(): Int {
        return config!!.videoBitrate
    }

    override fun getNetworkStatus(): Int {
        return 4
    }

    override fun getStats(): LiveStreamer.StreamStats {
        // Every value is a constant except the current bitrateKbps, which throws if it is null.
        return LiveStreamer.StreamStats(600, bitrateKbps!!, 0, 0, 600)
    }

    override fun enableBeauty() {
    }

    override fun disableBeauty() {
    }

    override fun pushData(data: ByteArray?) {

    }

    override fun sendCallModel(liveCallModel: PILiveCallModel?) {
    }

    override fun removeUser(uid: Long) {
    }

    override fun setRoomUser(roomId: Long, uid: String?) {
        LogUtils2.log("ZorroPublisher", "kickout")
        // Only uid reaches the engine's kickOut; roomId is not passed on.
        engine?.kickOut(uid)
    }

    override fun kickUser(roomId: Long, uid: String?) {
    }

    override fun switchCamera() {
    }

    fun getPreviewScheduler(): SMRecordingPreviewScheduler? {
        return previewScheduler
    }

    /**
     * index and isVideo must be non-null, or the !! throws before the pane is added.
     */
    fun addVideoLayoutPane(user: String?, index: Int?, isVideo: Boolean?) {
        val pane = ZREngine.VideoLayoutPane()
        pane.userId = user
        pane.slotIndex = index!!
        pane.isVideo = isVideo!!
        // 2.5 添加新的Item
        videoLayoutPanes.add(pane)
        // 2.6 更新互动直播的View布局
        engine?.setVideoLayout(videoLayoutPanes.toTypedArray())
    }

    fun removeVideoLayoutPane(nUserId: String?) {
        // 2.2 更新当前所有Item
        val size = videoLayoutPanes.size

        for (i in 0 until size) {
            val pane = videoLayoutPanes[i]
            if (pane.userId == nUserId) {
                // 2.3 移除已删除的Item
                videoLayoutPanes.remove(pane)
                break
            }
        }
        // 2.4 更新互动直播的View布局
        engine?.setVideoLayout(videoLayoutPanes.toTypedArray())
    }

    fun runOnMainThread(runnable: () -> Unit) {
        // Always posts, even from the main thread, so the block runs after the current callback
        // returns.
        mainHandler.post(runnable)
    }

    private fun reportQuality(qualityBean: LiveQualityBean) {
        val params: HashMap<String?, Any?> = HashMap()
        params["peer_id"] = qualityBean.uid
        params["call_type"] = qualityBean.callType
        params["live_id"] = qualityBean.liveId
        params["broadcaster_id"] = qualityBean.broadcasterId
        params["stream_type"] = qualityBean.streamType
        params["start_time"] = qualityBean.startTime
        params["end_time"] = qualityBean.endTime
        params["connect_good"] = qualityBean.connectGood
        params["frame_average_loss_rate"] = qualityBean.localVideoLossRateZorro
        params["bag_average_loss_rate"] = qualityBean.localVideoLossRate
        params["local_video_fps"] = qualityBean.localVideoFps
        params["local_video_kbps"] = qualityBean.localVideoKbps
        params["local_audio_rtt"] = qualityBean.localAudioRtt
        params["remote_video_fps"] = qualityBean.remoteVideoFpsZorro
        params["remote_video_kbps"] = qualityBean.remoteVideoKbpsZorro
        // These three lag and loss values cover the whole session rather than one peer, so every
        // report sent carries the same totals.
        params["rtt_overTime_totalcount"] = overtimeTotal
        params["rtt_max_overtime"] = maxOvertimeCount
        params["max_send_lost"] = maxSendLoss
        params["network_state"] = NetworkState.getInstance().getState()
        EventLogger.getInstance().sendLog("live_room", "video_call", "video_call_quality", null, params)
    }

    /**
     * A null bean is ignored, for example when a removed stream was never tracked. Otherwise a
     * join adds it, and a leave stamps endTime, reports it and removes it.
     */
    private fun updateQuality(join: Boolean, qualityBean: LiveQualityBean?) {
        if (qualityBean != null) {
            if (join) {
                addQualityBean(qualityBean)
            } else {
                qualityBean.endTime = System.currentTimeMillis()
                reportQuality(qualityBean)
                removeQualityBean(qualityBean.uid)
            }
        }
    }

    private fun addQualityBean(qualityBean: LiveQualityBean?) {
        // Beans with an empty uid are not stored; a second bean with the same uid replaces the
        // first, which then is never reported.
        if (qualityBean != null && !TextUtils.isEmpty(qualityBean.uid)) {
            qualityBeans[qualityBean.uid] = qualityBean
        }
    }

    private fun removeQualityBean(uid: String?) {
        if (qualityBeans.containsKey(uid)) {
            qualityBeans.remove(uid)
        }
    }

    private fun addRemoteLossRate(uid: String?, lossRate: Float) {
        // Remote stats are dropped for users without a tracked bean.
        if (qualityBeans.containsKey(uid)) {
            val qualityBean = qualityBeans[uid]
            qualityBean?.addRemoteVideoLossRateZorro(lossRate)
        }
    }

    private fun addRemoteFps(uid: String?, fps: Int) {
        if (qualityBeans.containsKey(uid)) {
            val qualityBean = qualityBeans[uid]
            qualityBean?.addRemoteVideoFpsZorro(fps)
        }
    }

    private fun addRemoteKbps(uid: String?, kbps: Float) {
        if (qualityBeans.containsKey(uid)) {
            val qualityBean = qualityBeans[uid]
            qualityBean?.addRemoteVideoKbpsZorro(kbps)
        }
    }

    private fun addLocalLossRate(lossRate: Float) {
        // Local stats go to every tracked bean, the creator's own included.
        for (qualityModel in qualityBeans.values) {
            qualityModel.addLocalVideoLossRate(lossRate)
        }
    }

    private fun addLocalFps(fps: Int) {
        for (qualityModel in qualityBeans.values) {
            qualityModel.addLocalVideoFps(fps)
        }
    }

    private fun addLocalKbps(kbps: Float) {
        for (qualityModel in qualityBeans.values) {
            qualityModel.addLocalVideoFps(kbps)
        }
    }

    private fun addLocalRtt(rtt: Int) {
        for (qualityModel in qualityBeans.values) {
            qualityModel.addlocalAudioRtt(rtt)
        }
    }

    companion object {

    }
}
