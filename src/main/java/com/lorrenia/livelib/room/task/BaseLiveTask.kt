/*
 * Serves as the base for live-room tasks run as Runnables. Each subclass supplies an interval
 * through getInterval, and the base run only logs. Tasks register their Rx subscriptions through
 * addDisposable, so onDestroy can dispose all of them in one step. Failures go out through
 * reportError, and reportLiveError adds host, address, user, live and network details first.
 * Construction logs onCreate through the init block.
 */
package com.lorrenia.livelib.room.task

import com.lorrenia.framework.App
import com.lorrenia.framework.router.AppRouter
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.NetworkUtils3
import com.lorrenia.live.model.LiveModel
import com.lorrenia.quasato.user.UserAccount
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseLiveTask(val mLiveModel: LiveModel) : Runnable {
    private val tag: String = javaClass.simpleName
    /**
     * This is created lazily by addDisposable and reset to null after disposal, so adding after
     * onDestroy starts a new container.
     */
    private var compositeDisposable: CompositeDisposable? = null

    abstract fun getInterval(): Long

    init {
        onCreate()
    }

    fun onCreate() {
        LogUtils2.log(tag, "onCreate")
    }

    fun onDestroy() {
        LogUtils2.log(tag, "onDestroy")
        disposeAll()
    }

    override fun run() {
        LogUtils2.log(tag, "run")
    }

    protected fun addDisposable(disposable: Disposable) {
        var disposables = compositeDisposable
        if (disposables == null) {
            disposables = CompositeDisposable()
            compositeDisposable = disposables
        }
        disposables.add(disposable)
    }

    private fun disposeAll() {
        val disposable = compositeDisposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
            compositeDisposable = null
        }
    }

    protected fun reportError(errCode: String, message: String, params: MutableMap<String, Any>?) {
        try {
            // When the caller passes a map, that same map is changed, and any message entry in it
            // is overwritten.
            var tempParams = params
            if (tempParams == null) {
                tempParams = hashMapOf()
            }
            tempParams["message"] = message
            // For example, errCode E1 and message timeout give E1-timeout.
            val dir = "$errCode-$message"
            AppRouter.reportError(errCode, dir, tempParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun reportLiveError(errCode: String, retCode: String, message: String) {
        try {
            val params = hashMapOf<String, Any>()
            params["host_id"] = mLiveModel.creator.uid
            // room_addr holds "ip:port"
            val addr = mLiveModel.room_addr.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            params["ip"] = addr[0]
            params["port"] = addr[1]
            params["user_id"] = UserAccount.helper.getUserId()
            params["live_id"] = mLiveModel.live_id
            params["network"] = NetworkUtils3.getNetworkType(App.INSTANCE)
            params["retCode"] = retCode
            params["message"] = message
            // reportError sets the message entry again with the same value.
            this.reportError(errCode, message, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
