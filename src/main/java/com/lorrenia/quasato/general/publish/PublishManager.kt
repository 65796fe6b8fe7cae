package com.lorrenia.quasato.general.publish

import android.content.Context
import com.lorrenia.quasato.general.publish.job.PublishJob
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs publish jobs one at a time on a worker thread. A job stays in the registry from the moment
 * it is accepted until its callbacks remove it when it ends; a job already in the registry is not
 * accepted again.
 */
object PublishManager {

    private val executor = Executors.newSingleThreadExecutor()
    private val nextId = AtomicInteger(1)
    private val hosts = mutableSetOf<Context>()

    /** The screens that asked to follow publishing; they are kept until they unregister. */
    @JvmStatic
    fun register(context: Context) {
        synchronized(hosts) { hosts.add(context) }
    }

    @JvmStatic
    fun unregister(context: Context) {
        synchronized(hosts) { hosts.remove(context) }
    }

    /** Accepts the job and queues it; false when the same job is still running. */
    @JvmStatic
    fun publish(job: PublishJob): Boolean {
        if (PublishJobRegistry.contains(job)) {
            return false
        }
        job.id = nextId.getAndIncrement()
        PublishJobRegistry.add(job)
        executor.execute { job.run() }
        return true
    }

    object PublishJobRegistry {
        private val jobs = ConcurrentHashMap<Int, PublishJob>()

        internal fun add(job: PublishJob) {
            jobs[job.id] = job
        }

        internal fun contains(job: PublishJob) = jobs.containsValue(job)

        @JvmStatic
        fun remove(jobId: Int) {
            jobs.remove(jobId)
        }
    }
}
