/*
 * Logs "start" and runs the queue's job at its current index, passing the queue itself; it throws
 * if no job exists there.
 */
package app.ui

import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.CoroutineScope

class StartJobCoroutine(private val queue: JobQueue): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ThemeUtils.logInfo("start")
        queue.jobs[queue.index].invoke(queue)
    }
}
