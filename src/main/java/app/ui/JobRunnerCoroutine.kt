package app.ui

import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.CoroutineScope

class JobRunnerCoroutine(private val queue: JobQueue): suspend (CoroutineScope) -> Unit {
    // Runs the next queued job, or marks the queue finished when none remain.
    override suspend fun invoke(scope: CoroutineScope) {
        // Increments before indexing, so the job at the current index is not run again.
        queue.index++
        if (queue.index < queue.jobs.size) {
            queue.jobs[queue.index].invoke(queue)
        } else {
            // Past the last job, state becomes 2 and waiters on doneLatch are released (in that order, so a
            // released waiter reads 2).
            queue.state = 2
            queue.doneLatch.countDown()
            ThemeUtils.logInfo("finish.")
        }
    }
}
