/*
 * RxJava error callback that passes only each throwable's message, not the throwable itself, to
 * LogUtils2.logError.
 */
package com.lorrenia.quasato.sing.ktvlabel

import com.lorrenia.framework.utils.LogUtils2
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        logError(it)
    }

    private fun logError(it: Throwable) {
        LogUtils2.logError(it.message)
    }
}
