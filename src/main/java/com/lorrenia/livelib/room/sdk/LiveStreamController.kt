/*
 * Drives the viewer side of a live room: it picks a playback session from the model's stream type,
 * starts it, and switches the user between watching and pushing as a participant. `setupRoom`
 * stores the layout, sizes and listeners, then `initRoom` builds the session, and `reloadRoom`
 * tears it down and builds it again. The participant switches take an encoder from the current
 * session as `pusher`, attach a status listener and start an audio engine whose output, like the
 * encoded video frames, is fed into that pusher. `changeToViewer` stops the audio and puts a
 * playback session back. The two inner listeners turn session events into level codes 20001–20005
 * and start or stop the timeout monitor, so `setupRoom` must run before any other call.
 */
package com.lorrenia.livelib.room.sdk

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.live.model.LiveModel
import com.lorrenia.livelib.LivePrefs
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.sdk.publisher.KaxViewerParticipant
import com.lorrenia.livelib.room.sdk.publisher2.TripleCastViewer
import com.lorrenia.livelib.room.sdk.push.PsiLiveRoom
import com.lorrenia.livelib.room.sdk.push.PsiStreamListener
import com.lorrenia.livelib.room.sdk.zorro.LiveRoomSdkImpl
import com.lorrenia.quasato.audio.engine.IAudioEngine
import com.lorrenia.quasato.controller.LiveController
import com.lorrenia.quasato.general.iroom.config.IRoomConfig
import com.lorrenia.quasato.general.latency.AudioInfoManager
import com.lorrenia.quasato.general.recorder.audioprocess.SMRecordDataUtils
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler
import com.lorrenia.quasato.live.video.encoder.MediaCodecProfiler
import com.lorrenia.quasato.live.video.encoder.MediaCodecSurfaceEncoder
import com.lorrenia.quasato.user.UserManager

class LiveStreamController(activity: Activity, roomId: Long) : LiveStreamSession(activity, "viewer", roomId), MediaCodecSurfaceEncoder.VideoFrameEncodeCallback {

    /**
     * Read from `UserManager` on setup and reload, and passed to the zorro, 3T and psiroom
     * sessions.
     */
    private var selfUserId: String? = null

    private var rootLayout: ViewGroup? = null

    private var creatorPeerInfo: String? = null

    /**
     * The active playback session. It stays null when `initRoom` meets an unsupported stream type,
     * and it is replaced on reload and on role switches.
     */
    var viewer: LiveRoomSession? = null
        private set

    /**
     * Encoder taken from the session while in a participant role, null while only watching. Audio
     * and video callbacks push into it through safe calls, so data arriving while it is null is
     * dropped.
     */
    private var pusher: MediaEncoder2? = null

    private var streamListener: StreamControlListener? = null

    /**
     * Overlay showing the creator's blurred avatar. Role switches make it visible and connection
     * events hide it.
     */
    private var anchorMaskView: ImageView? = null

    private var cameraDirection: Int = 0

    private var msgAction: PsiStreamListener? = null

    /**
     * Copied into the encoder config each time `initRoom` runs.
     */
    private var texWidth: Int = 0
    private var texHeight: Int = 0
    private var bitRate: Int = 0

    /**
     * The base class is released first. If a pusher exists, the audio engine is stopped and its
     * listeners are detached. The session's callback is cleared before `stop`, so no events reach
     * this controller during teardown.
     */
    override fun release() {
        super.release()
        pusher?.let { 
            stopPushParticipant()
            
            it.setPreviewScheduler(null)
            it.setStatusListener(null)
            it.streamer
        }
        pusher = null

        viewer?.setCallback(null)
        viewer?.stop()
        viewer = null
    }

    /**
     * Only pauses the session. `resumeViewer` undoes it, and nothing is released.
     */
    fun clearDisposables() {
        viewer?.pause()
    }

    fun resumeViewer() {
        viewer?.resume()
    }

    /**
     * Returns true when `initRoom` stored a session. A 3T or psiroom session whose setup reports
     * failure is still stored, so the result can be true even though `start` was never called on
     * it.
     */
    fun setupRoom(liveModel: LiveModel,
                  creatorPeerInfo: String,
                  rootLayout: ViewGroup,
                  cameraDirection: Int, msgAction: PsiStreamListener,
                  texWidth: Int, texHeight: Int, bitRate: Int,
                  roomLiveStreamListener: StreamControlListener): Boolean {
        this.liveModel = liveModel
        this.selfUserId = UserManager.INSTANCE.currentUserId
        this.rootLayout = rootLayout
        this.creatorPeerInfo = creatorPeerInfo
        this.streamListener = roomLiveStreamListener
        // The unchecked cast throws if the layout has no such view or it is not an `ImageView`.
        anchorMaskView = rootLayout.findViewById<View>(R.id.anchor_mask_imageview) as ImageView
        this.cameraDirection = cameraDirection
        this.msgAction = msgAction
        this.texWidth = texWidth
        this.texHeight = texHeight
        this.bitRate = bitRate

        //设置背景填充图片
        if (liveModel != null && this.liveModel!!.creator != null) {
            // Loads the creator's profile image into the mask, blurred and with rounded corners,
            // showing the default head as the placeholder.
            GlideImageLoader.with(activity!!)
                    .load(this.liveModel!!.creator.profileImage)
                    .placeholder(R.drawable.default_head)
                    .transforms(BlurTransformation(activity, 20, 5), RoundedCorners(20))
                    .dontAnimate()
                    .into(anchorMaskView!!)
        }
        // Done before the session is built, so `initRoom` sees the new model.
        initLiveModel(liveModel)

        initRoom()
        return viewer != null
    }

    private fun initRoom() {
        // Throws if the model has no creator.
        val createUserId = liveModel!!.creator.getUid()

        Log.i(tag, "initRoomParticipant, createUserId: $createUserId,creatorPeerInfo: $creatorPeerInfo")

        Log.i(tag, "initRoomParticipant, liveModel: $liveModel")

        // A fresh config on every build. The texture width goes into `videoHeight` and the texture
        // height into `videoWidth`, and the setup bitrate replaces the configured one.
        callback = createEncoderConfig()

        callback!!.videoHeight = texWidth
        callback!!.videoWidth = texHeight
        callback!!.videoBitrate = bitRate

        // The kax, addr and zorro branches never change this flag, so those sessions are always
        // started.
        var isOK = true
        val streamType = liveModel!!.stream_type
        // psiroom with CDN enabled is watched through the kax viewer as well
        if (streamType.compareTo("kax") == 0 || streamType.compareTo("addr") == 0
                || TextUtils.equals(streamType, "psiroom") && liveModel!!.psiCDNFlag) {
            val viewer = KaxViewerParticipant()
            viewer.setup(activity, creatorPeerInfo, rootLayout)
            this.viewer = viewer
        } else if (streamType.compareTo("zorro") == 0) {
            val viewer = LiveRoomSdkImpl()
            viewer.bind(activity, creatorPeerInfo, rootLayout, callback, selfUserId, roomId,
                    liveModel, ParticipantCallback(), anchorMaskView)
            this.viewer = viewer
        } else if (streamType.compareTo("3T") == 0) {
            val viewer = TripleCastViewer()
            isOK = viewer.setup(activity, creatorPeerInfo, rootLayout, callback, selfUserId, roomId,
                    liveModel, ParticipantCallback(), anchorMaskView)
            this.viewer = viewer
        } else if (streamType.compareTo("psiroom") == 0) {
            val viewer = PsiLiveRoom()
            isOK = viewer.init(activity, selfUserId, createUserId, roomId, rootLayout, msgAction, callback, cameraDirection)
            this.viewer = viewer
        } else {
            isOK = false
            Log.w(tag, "not support stream type: $streamType")
        }
        if (isOK) {
            // A new listener is made for each start, and its constructor starts a 10 timeout
            // monitor. The callback is set before `start` so that the earliest events reach it.
            viewer?.setCallback(LiveStreamViewerListener())
            viewer?.start()
        }
    }


    /**
     * Keeps the layout, mask, sizes, message action and listener from `setupRoom`, so it must come
     * after it. The old session's callback is cleared before it is stopped.
     */
    fun reloadRoom(liveModel: LiveModel, creatorPeerInfo: String) {
        LogUtils2.debug(tag, "reload")
        this.selfUserId = UserManager.INSTANCE.currentUserId
        this.liveModel = liveModel
        this.creatorPeerInfo = creatorPeerInfo

        viewer?.setCallback(null)
        viewer?.stop()
        viewer = null
        initRoom()
    }

    /**
     * Defaults are bitrate 800, 640×352, 24 fps and retry count 0. Each `liveConfig` string
     * replaces its default only when it is non-empty and an integer: an outputWidth of "720" gives
     * 720, while "abc" leaves 640. The `!!` throws if `isInteger` returns null. The call also
     * writes the shared `sampleRate`.
     */
    fun createEncoderConfig(): StreamConfig {
        val audioInfo = AudioInfoManager.createDefaultAudioInfo()
        sampleRate = audioInfo.sampleRate
        val config = StreamConfig()
        var bitRate = 800
        var width = 640
        var height = 352
        var bitRateM: Int = 100
        var bitRateOfB: Int = 40
        var retryCount: Int = 0

        if (IRoomConfig.liveConfig != null) {
            if (!TextUtils.isEmpty(IRoomConfig.liveConfig.bitRate)) {
                if (StringUtils.isInteger(IRoomConfig.liveConfig.bitRate)!!) {
                    bitRate = StringUtils.parseInt(IRoomConfig.liveConfig.bitRate)
                }
            }
            if (!TextUtils.isEmpty(IRoomConfig.liveConfig.outputWidth)) {
                if (StringUtils.isInteger(IRoomConfig.liveConfig.outputWidth)!!) {
                    width = StringUtils.parseInt(IRoomConfig.liveConfig.outputWidth)
                }
            }
            if (!TextUtils.isEmpty(IRoomConfig.liveConfig.outputHeight)) {
                if (StringUtils.isInteger(IRoomConfig.liveConfig.outputHeight)!!) {
                    height = StringUtils.parseInt(IRoomConfig.liveConfig.outputHeight)
                }
            }
            if (!TextUtils.isEmpty(IRoomConfig.liveConfig.bitRateMaxPercent)) {
                if (StringUtils.isInteger(IRoomConfig.liveConfig.bitRateMaxPercent)!!) {
                    bitRateM = StringUtils.parseInt(IRoomConfig.liveConfig.bitRateMaxPercent)
                }
            }
            if (!TextUtils.isEmpty(IRoomConfig.liveConfig.bitRateMinPercent)) {
                if (StringUtils.isInteger(IRoomConfig.liveConfig.bitRateMinPercent)!!) {
                    bitRateOfB = StringUtils.parseInt(IRoomConfig.liveConfig.bitRateMinPercent)
                }
            }
        }
        // The audio fields use the shared channel count and the sample rate just read from the
        // default audio info.
        config.audioChannels = channelCount
        config.audioSampleRate = sampleRate
        config.videoBitrate = bitRate
        config.minVideoBitrate = bitRateM
        config.maxQueueSize = bitRateOfB
        config.videoHeight = height
        config.videoWidth = width
        config.frameRate = 24
        config.retryCount = retryCount
        return config
    }

    /**
     * Level 20005 is reported on every timeout, but `isMonitoring` lets only the first timeout
     * send an error report. Codes are chosen as follows: kax gives 104001016, psiroom with CDN
     * gives 104001030 and without CDN 104001013, 3T gives 104001031, and anything else, including
     * zorro or a null model, gives 104001016.
     */
    override fun onPullPushTimeout() {
        onWatchStateUpdate(20005)
        if (!isMonitoring) {
            isMonitoring = true
            val errorCode = when (liveModel?.stream_type) {
                "kax" -> "104001016"
                "psiroom" -> if (liveModel!!.psiCDNFlag) "104001030" else "104001013"
                "3T" -> "104001031"
                else -> "104001016"
            }
            reportError(errorCode.toString(), "liveId:${liveModel?.live_id}-streamType:${liveModel?.stream_type}-creator:${liveModel?.creator?.uid}")
        }
    }

    private fun startPush() {
        Log.i(tag, "startPush")
        pusher?.isStarted()
        // Audio track type is 3 for 3T, 1 for psiroom and 4 for zorro, and it stays 0 for kax,
        // addr or a null stream type, since `equals` on null yields false.
        var type = 0
        if (liveModel?.stream_type.equals("3T")) {
            type = 3
        } else if (liveModel?.stream_type.equals("psiroom")) {
            type = 1
        } else if (liveModel?.stream_type.equals("zorro")) {
            type = 4
        }
        startAudioEngine(type)
    }


    /**
     * Sets the role even when there is no session. 3T and other types reuse the current session's
     * encoder. A psiroom with CDN first stops its kax viewer and switches to a `PsiLiveRoom`.
     * `pusher!!` throws if the chosen encoder is null.
     */
    fun changeToParticipant() {
        updateRole("paticipant")

        viewer?.let { participant ->
            if (isThreeTStream()) {
                anchorMaskView?.visibility = View.VISIBLE
                pusher = participant.encoder
            } else if (isPsiRoom() && liveModel!!.psiCDNFlag) {
                anchorMaskView?.visibility = View.VISIBLE
                participant.stop()
                changeToPsiFromKax()
                // Reads the property again. If `changeToPsiFromKax` failed, this is still the
                // stopped kax session's encoder.
                pusher = viewer!!.encoder
            } else {
                pusher = participant.encoder
            }
            // Null unless `updatePreviewScheduler` was called beforehand.
            pusher!!.setPreviewScheduler(previewScheduler)
            pusher!!.setStatusListener(ParticipantCallback())
            startPush()
        }
    }

    /**
     * Same branching as `changeToParticipant` but uses `backupEncoder`. It attaches no preview
     * scheduler, and it skips `startPush` when the encoder is null.
     */
    fun changeToPushParticipant() {
        updateRole("paticipant")
        viewer?.let { participant ->
            if (isThreeTStream()) {
                anchorMaskView?.visibility = View.VISIBLE
                pusher = participant.backupEncoder
            } else if (isPsiRoom() && liveModel!!.psiCDNFlag) {
                anchorMaskView?.visibility = View.VISIBLE
                participant.stop()
                changeToPsiFromKax()
                pusher = viewer!!.backupEncoder
            } else {
                pusher = participant.backupEncoder
            }
            pusher?.let {
                it.setStatusListener(ParticipantCallback())
                startPush()
            }
        }
    }

    /**
     * The new room replaces `viewer` only when `init` succeeds, and it gets its listener and
     * `start` before being stored.
     */
    private fun changeToPsiFromKax() {
        LogUtils2.debug(tag, "changeToPsiFromKax")
        val viewer = PsiLiveRoom()
        val ok = viewer.init(activity, selfUserId, liveModel!!.creator.getUid(), roomId, rootLayout, msgAction, callback, cameraDirection)
        if (ok) {
            viewer.setCallback(LiveStreamViewerListener())
            viewer.start()
            this@LiveStreamController.viewer = viewer
        } else {
            LogUtils2.error(tag, "psi setupParticipant error")
        }
    }

    /**
     * Audio is stopped and the role updated even without a pusher. With a pusher, its streamer
     * becomes the session and is released. For a psiroom with CDN, that streamer is then stopped
     * and replaced by a started kax viewer, while 3T only shows the mask. The pusher's listeners
     * are cleared last.
     */
    fun changeToViewer() {
        stopPushParticipant()
        updateRole("viewer")
        pusher?.let {
            val streamer = it.streamer
            viewer = streamer
            viewer?.release()
            if (isThreeTStream()) {
                LogUtils2.debug(tag, "changeToViewer build kax viewer in 3T")
                anchorMaskView?.visibility = View.VISIBLE
            } else if (isPsiRoom() && liveModel!!.psiCDNFlag) {
                LogUtils2.debug(tag, "changeToViewer build kax viewer in PI")
                anchorMaskView?.visibility = View.VISIBLE
                viewer?.setCallback(null)
                viewer?.stop()
                viewer = createKaxViewer()
                viewer!!.start()
            }
            it.setPreviewScheduler(null)
            it.setStatusListener(null)
            pusher = null
        }
    }

    /**
     * Releases the encoder but keeps the reference, so `changeToViewer` and `release` still act on
     * it.
     */
    fun stopPusher() {
        pusher?.release()
    }

    /**
     * The listener is attached here, and the caller must call `start`.
     */
    private fun createKaxViewer(): KaxViewerParticipant {
        val viewer = KaxViewerParticipant()
        viewer.setup(activity, creatorPeerInfo, rootLayout)
        viewer.setCallback(LiveStreamViewerListener())
        return viewer
    }


    private fun stopPushParticipant() {
        Log.i(tag, "stopPushParticipant")
        stopAudioEngine()
    }

    private fun startAudioEngine(audioType: Int) {
        // Does nothing while an engine exists, so repeated switches never create a second one.
        // `stopAudioEngine` clears it to allow a rebuild.
        if (controller != null) return
        controller = LiveController()
        controller?.setHeadphoneState(isMuted)
        controller?.setMonitor(isConnected)
        var latency = SMRecordDataUtils.get().latencyAdjust
        val voiceVolume = SMRecordDataUtils.get().getLiveVolumePrefix(2)
        val musicVolume = SMRecordDataUtils.get().getLiveVolumePrefix(1)
        val guidVolume = SMRecordDataUtils.get().getLiveVolumePrefix(3)
        // -9999 means no stored latency adjustment, so the `LivePrefs` default is used instead.
        if (-9999 == latency) {
            latency = LivePrefs.getInstance().latencyDefault.toInt()
        }
        controller?.setAudioDataCallback(object : IAudioEngine.AudioDataCallback {
            override fun onCodecConfig(seqHeader: ByteArray) {}
            override fun onData(buffer: ByteArray, size: Int, timeStamp: Long, lyricTime: Long) {
                pusher?.pushAudioFrame(buffer, size, timeStamp)
            }

        })
        controller?.setTrackType(audioType)
        // `startPush` only passes 0, 1, 3 or 4, so from there `startLive` always runs.
        if (audioType != 2) {
            controller?.startLive(activity, latency.toDouble(), voiceVolume, musicVolume, guidVolume,
                    this@LiveStreamController.isSupportVideoCall(), AudioInfoManager.createDefaultAudioInfo())
        }
    }

    /**
     * Also stops the preview scheduler, so frames stop along with the audio.
     */
    private fun stopAudioEngine() {
        Log.i(tag, "stopAudioEngine")
        controller?.stopLive()
        controller?.release()
        previewScheduler?.stop()
        controller = null
    }

    /**
     * Forwards the level codes used in this class: 20001 for start, 20002 for connected, 20003 for
     * buffering start, 20004 for buffering end and 20005 for timeout.
     */
    private fun onWatchStateUpdate(what: Int) {
        Log.i(tag, "onWatchStateUpdate,$what")
        streamListener?.onLevel(what)
    }


    /**
     * Must be called before `changeToParticipant` for the encoder to get a preview.
     */
    fun updatePreviewScheduler(previewScheduler: SMRecordingPreviewScheduler) {
        this.previewScheduler = previewScheduler
    }

    /**
     * Calls `reset`, not `stop`, so the session stays assigned and is not released.
     */
    fun stopViewer() {
        viewer?.reset()
    }


    fun onPiLiveCall(model: PILiveCallModel) {

    }

    /**
     * Copies the session's room id into `video_quality` only when it is non-null, leaving the old
     * value otherwise.
     */
    fun prepareLiveEnd() {
        Log.i(tag, "prepareLiveEnd")
        viewer?.let {
            val rid = it.getRoomId()
            if (rid != null) {
                liveModel?.video_quality = rid
            }
        }
    }

    /**
     * Keeps the header in `pullBuffer` and hands it to the pusher through `pushAudioData`.
     */
    override fun setVideoSeqHeader(seqHeader: ByteArray) {
        pullBuffer = seqHeader
        pusher?.pushAudioData(seqHeader)
    }

    override fun sendVideoFrame(data: ByteArray, size: Int, frameType: Int, timestamp: Long, extraTs: Long) {
        // Passes the profiler `true` only for frame type 42, together with the size.
        MediaCodecProfiler.getInstance().recordFrame(timestamp, frameType == 42, size)
        pusher?.pushVideoFrame(data, size, frameType, timestamp, extraTs)
    }

    override fun createEncoderSuccess(result: Boolean) {
        streamListener?.onToggle(result)
    }

    /**
     * A new instance is made for each attach, so the buffering timer is per instance. It maps
     * publish events onto the stream listener and timeout monitor.
     */
    open inner class ParticipantCallback : LiveStatusListener {
        private var bufferingStartTime: Long = 0L

        override fun onPublishStarted() {
            streamListener?.onStarted()
        }

        override fun onRetry(what: Int) {
            streamListener?.onCount(what)
        }

        /**
         * Only the first stop since the last close sets the start time. Stops at t=1000 and t=1500
         * keep 1000, and a close at 4000 then adds 3000 ms of buffering.
         */
        override fun onPublishStopped() {
            Log.i(tag, "onBufferingStart")
            if (bufferingStartTime == 0L) {
                bufferingStartTime = System.currentTimeMillis()
            }
            onWatchStateUpdate(20003)
            startTimeoutMonitor(10)
        }

        override fun onStatusChanged(status: Int, value: Int) {
            Log.i(tag, "onBitrateChange,$status -> $value")
        }

        override fun onError(scenario: Int) {
            Log.i(tag, "onLiveScenario:$scenario")
            controller?.setLiveScenario(scenario)
        }

        /**
         * Adds the measured buffering time only when a start was recorded, then resets it so the
         * next stop starts a new interval.
         */
        override fun onClosed() {
            Log.i(tag, "onBufferingEnd")
            if (bufferingStartTime > 0) {
                liveModel!!.updateBufferTime(System.currentTimeMillis() - bufferingStartTime)
                bufferingStartTime = 0
            }
            onWatchStateUpdate(20004)
            stopTimeoutMonitor()
        }

        override fun onMuteChanged(mute: Boolean) {
            streamListener?.onSwitch(mute)
        }

        override fun onInfo(description: String) {
            streamListener?.onMessage(description)
        }

        override fun onConnected() {
            // The view is changed through `handler`, not on the calling thread, and both connect
            // and disconnect hide the mask.
            handler.post {
                anchorMaskView?.visibility = View.GONE
            }
        }

        override fun onDisconnected() {
            handler.post {
                anchorMaskView?.visibility = View.GONE
            }
        }

        override fun onErrorMessage(position: Int, error: String) {
            streamListener?.onCallbackMessage(position, error)
        }

        override fun onResult(position: Int, success: Boolean, action: String) {
            streamListener?.onOutcome(position, success, action)
        }

        override fun onReconnecting() {
            streamListener?.onInfo("paticipant")
        }

        override fun onUserJoined(id: Long?, userId: String, videoStatus: Boolean, audioStatus: Int) {
            streamListener?.onUserEvent(id, userId, videoStatus, audioStatus)
        }
    }
    /**
     * Its constructor starts a 10 timeout monitor before the session's `start` is called, and
     * `onStop` or `onReset` ends it. If neither arrives, `onPullPushTimeout` fires.
     */
    inner class LiveStreamViewerListener : LiveSessionCallback {
        private var bufferingStartTime: Long = 0L
        private var firstVideoPending = true

        init {
            startTimeoutMonitor(10)
            LogUtils2.debug(tag, "LiveStreamViewerListener init: ${this.hashCode()}")
        }

        override fun onStart() {
            LogUtils2.info(tag, "onAudioStart")
            onWatchStateUpdate(20001)
        }

        override fun onStop() {
            Log.i(tag, "onVideoStart")
            // Only the first `onStop` of this listener records the connected time, and later calls
            // leave it unchanged.
            if (firstVideoPending) {
                liveModel?.apply {
                    live_stream_connected_time = System.currentTimeMillis()
                }
                firstVideoPending = false
            }
            handler.post {
                anchorMaskView?.visibility = View.GONE
            }
            stopTimeoutMonitor()
            onWatchStateUpdate(20002)
        }

        override fun onError() {
            Log.i(tag, "onBufferingStart")
            // Same rule as the participant callback: repeated calls keep the earliest start until
            // `onReset` adds the interval.
            if (bufferingStartTime == 0L) {
                bufferingStartTime = System.currentTimeMillis()
            }
            onWatchStateUpdate(20003)
            startTimeoutMonitor(10)
        }

        override fun onReset() {
            Log.i(tag, "onBufferingEnd")
            if (bufferingStartTime > 0) {
                liveModel!!.updateBufferTime(System.currentTimeMillis() - bufferingStartTime)
                bufferingStartTime = 0
            }
            onWatchStateUpdate(20004)
            stopTimeoutMonitor()
        }

        /**
         * Forwards the code unchanged to `onCount`.
         */
        override fun onCode(code: Int) {
            LogUtils2.debug(tag, "LiveStreamViewerListener onNotifyError: ${this.hashCode()}")
            streamListener?.onCount(code)
        }

    }
}
