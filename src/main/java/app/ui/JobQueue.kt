/*
 * Runs added jobs in order on the IO dispatcher. start runs the job at index and needs at least
 * one job. Each launch moves index on. Past the last job, doneLatch opens, and awaitComplete
 * returns true, or false on timeout.
 */
package app.ui

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JobQueue {
    var state = 0
    val doneLatch = CountDownLatch(1)
    val jobs = ArrayList<(JobQueue) -> Unit>()
    var index = 0
    // Advances to the next job on the IO dispatcher.
    fun launch() { CoroutineScope(Dispatchers.IO).launch(block = JobRunnerCoroutine(this)) }
    fun start() { CoroutineScope(Dispatchers.IO).launch(block = StartJobCoroutine(this)) }
    fun awaitComplete(timeout: Long, unit: TimeUnit) = doneLatch.await(timeout, unit)
    fun addJob(job: (JobQueue) -> Unit) {
        jobs.add(job)
    }
}
