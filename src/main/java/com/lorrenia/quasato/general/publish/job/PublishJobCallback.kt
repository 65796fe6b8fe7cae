package com.lorrenia.quasato.general.publish.job

/**
 * Hears a publish job on the main thread: its start, its overall progress (0..1), and its end
 * with the last operation's result, an error or a cancel.
 */
interface PublishJobCallback {
    fun onStart(jobId: Int) {}

    fun onProgress(jobId: Int, progress: Float) {}

    fun onCancel(jobId: Int) {}

    fun onError(jobId: Int, throwable: Throwable) {}

    fun onResult(jobId: Int, result: Any?) {}
}
