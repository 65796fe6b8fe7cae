/*
 * Holds the state and housekeeping for one live room stream session, and leaves the reaction to a
 * timeout to subclasses through onPullPushTimeout. Subclasses call initLiveModel to reset a
 * model's timing and quality fields. They call startTimeoutMonitor to arm a delayed check and
 * addDisposable to collect Rx subscriptions. release ends the session: it stamps the end time,
 * disposes the subscriptions, cancels the timeout and all pending handler messages, drops the
 * activity and logs connection and buffering statistics.
 */
package com.lorrenia.livelib.room.sdk

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.lorrenia.framework.App
import com.lorrenia.framework.router.AppRouter
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.NetworkUtils3
import com.lorrenia.live.model.LiveModel
import com.lorrenia.log.AppLogger
import com.lorrenia.quasato.controller.LiveController
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler
import com.lorrenia.quasato.user.UserAccountHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class LiveStreamSession(activity: Activity?, private var role: String, val roomId: Long)
{

    companion object
    {
    }

    var activity: Activity? = activity
        private set

    val tag: String = this.javaClass.simpleName

    var liveModel: LiveModel? = null

    var sampleRate = 44100

    val channelCount = 2

    var callback: StreamConfig? = null

    var previewScheduler: SMRecordingPreviewScheduler? = null

    var controller: LiveController? = null

    var pushBuffer: ByteArray? = null
    var pullBuffer: ByteArray? = null

    open var isConnected = false

    open var isMuted = false

    var isMonitoring = false

    /**
     * The three role flags are computed once from the constructor role, so updateRole does not
     * change them.
     */
    private val isPusher = TextUtils.equals(role, "pusher")

    private val isViewer = TextUtils.equals(role, "viewer")

    private val isParticipant = TextUtils.equals(role, "paticipant")

    open fun onReset() = Unit

    private var timeoutMonitor: TimeoutMonitor? = null
    /**
     * Handler() with no arguments binds to the Looper of the thread that builds the session, so
     * the timeout runnable runs there; release removes all of its callbacks.
     */
    val handler = Handler()

    fun updateRole(role: String)
    {
        this.role = role
    }

    open fun release()
    {
        Log.i(tag, "release in")
        liveModel?.apply { live_stream_end_time = System.currentTimeMillis() }
        clearDisposables()
        //stop
        stopTimeoutMonitor()
        //clear
        handler.removeCallbacksAndMessages(null)
        // activity has a private setter, and this is the only place it is cleared, so it stays
        // null after release.
        activity = null

        liveModel?.apply {
            // avoid dividing by zero when the live time is still 0
            val total = liveTime.takeIf { it != 0L } ?: -1L
            LogUtils2.info(tag, "release,connect time:$videoLoadTime,live time:$liveTime,buffer time:$buffer,percent:${buffer * 100 / total}%")
        }
        LogUtils2.info(tag, "release out")
    }

    /**
     * Resets only the passed model and does not assign the liveModel property; end and connected
     * times go to -1 and counters to 0, so values from a reused model do not carry over.
     */
    fun initLiveModel(liveModel: LiveModel)
    {
        liveModel.live_stream_start_time = System.currentTimeMillis()
        liveModel.live_stream_end_time = -1
        liveModel.live_stream_connected_time = -1
        liveModel.buffer = 0
        liveModel.bitrate_avg = 0
        liveModel.delayMs_avg = 0
        liveModel.video_quality = "unknow"
    }

    abstract fun onPullPushTimeout()

    /**
     * Posted on the session handler. run acts only while liveModel is set: it removes itself
     * first, then calls onPullPushTimeout once.
     */
    inner class TimeoutMonitor : Runnable
    {
        fun start(timeout: Int)
        {
            handler.postDelayed(this, timeout.toLong())
        }

        fun stop()
        {
            handler.removeCallbacks(this)
        }

        override fun run()
        {
            liveModel?.let {
                stop()
                Log.w(tag, "pull&push live stream timeout!")
                onPullPushTimeout()

            }
        }
    }

    fun startTimeoutMonitor(second: Int)
    {
        // Stopping first keeps at most one monitor pending; e.g. second = 10 posts the runnable
        // with a 10000 ms delay.
        stopTimeoutMonitor()
        timeoutMonitor = TimeoutMonitor().apply { start(second * 1000) }
        AppLogger.log(tag, "startTimeoutMonitor,timeout:[$second]s")
    }

    fun stopTimeoutMonitor()
    {
        timeoutMonitor?.stop()
        timeoutMonitor = null
        AppLogger.log(tag, "stopTimeoutMonitor")
    }

    /**
     * With changePushEngine true, a 3T stream also qualifies; otherwise only call_limit 2 counts.
     * A null liveModel gives false either way.
     */
    fun isSupportVideoCall(changePushEngine: Boolean = false) = if (changePushEngine)
    {
        liveModel?.run {
            stream_type == "3T" || call_limit == 2
        } ?: false
    }
    else
    {
        liveModel?.run { call_limit == 2 } ?: false
    }

    fun getCurrentController(): LiveController? = controller

    /**
     * Both stream-type checks throw NullPointerException if called before liveModel is set.
     */
    protected fun isThreeTStream() = TextUtils.equals("3T", liveModel!!.stream_type)

    protected fun isPsiRoom() = TextUtils.equals("psiroom", liveModel!!.stream_type)

    /**
     * Adds stream and host identifiers when a model exists, plus user id and network type, and
     * passes them to AppRouter.reportError; any exception is caught and printed so reporting never
     * throws into the caller.
     */
    protected fun reportError(errCode: String, message: String)
    {
        try
        {
            val params = HashMap<String, Any?>()
            liveModel?.apply {
                params["stream_type"] = stream_type
                params["host_id"] = creator.uid
                params["live_id"] = "$live_id"
            }
            params["user_id"] = UserAccountHelper.userId
            params["network"] = NetworkUtils3.getNetworkType(App.INSTANCE)
            AppRouter.reportError(errCode, message, params)
        } catch (e: Exception)
        {
            e.printStackTrace()
        }


    }

    private var disposables: CompositeDisposable? = null

    protected fun addDisposable(disposable: Disposable)
    {
        // The composite is created on the first add and reused after that.
        disposables = (disposables ?: CompositeDisposable()).apply { add(disposable) }
    }

    private fun clearDisposables()
    {
        // Disposes only a composite not yet disposed, then nulls it so the next addDisposable
        // starts a fresh one.
        disposables?.takeIf { !it.isDisposed }?.let {
            it.dispose()
            disposables = null
        }
    }

}
