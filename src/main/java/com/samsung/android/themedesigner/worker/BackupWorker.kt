/*
 * A WorkManager coroutine worker that runs a backup and reports the outcome by broadcast. doWork
 * reads the source, the session time and the destination URI strings from its input data. It
 * starts a loop that broadcasts a fixed progress intent about every ten seconds, then calls
 * performBackup, which runs doBackup and copies the folder to the first destination URI with
 * FileShareHelper. When performBackup returns, doWork cancels the loop and sendResultResponse
 * broadcasts the error code under WSS_PERMISSION. An error code of 0 becomes Result.success and
 * any other code becomes failure.
 */
package com.samsung.android.themedesigner.worker

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.samsung.android.smartswitchfileshare.FileShareHelper
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BackupWorker(private val appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    /**
     * The KEY_ constants name both input-data keys and extras on the response intent; the two
     * action strings are the progress and result broadcasts.
     */
    companion object {
        const val PROGRESS_THEME_PARK = "com.samsung.android.intent.action.PROGRESS_THEME_PARK"
        const val RESPONSE_BACKUP = "com.samsung.android.intent.action.RESPONSE_BACKUP_THEME_PARK"
        const val WSS_PERMISSION = "com.wssnps.permission.COM_WSSNPS"
        const val TAG = "backup_work"
        const val KEY_SOURCE = "SOURCE"
        const val KEY_DST_URIS = "DST_URIS"
        const val KEY_EXPORT_SESSION_TIME = "EXPORT_SESSION_TIME"

        const val KEY_SECURITY_LEVEL = "SECURITY_LEVEL"
        const val KEY_SESSION_KEY = "SESSION_KEY"
    }

    private val fileShareHelper = FileShareHelper(appContext, "TDesigner")
    /**
     * Kept so that doWork can cancel the progress loop once performBackup has returned.
     */
    var progressJob: Job? = null

    private fun makeBackupFolder(context: Context): File {
        ThemeUtils.logInfo("Creating backup folder in worker.")
        val fff = context.getFilesDir()
        return fff
    }

    private fun doBackup(dstDir: File): Int {
        ThemeUtils.logInfo("Performing backup in worker...")
        return 0
    }

    /**
     * Only dstUris[0] is used; an empty list throws IndexOutOfBoundsException inside the try,
     * which is caught and turned into error code 6.
     */
    private fun performBackup(dstUris: List<Uri>): Int {
        val backupFolder = makeBackupFolder(appContext)
        var result = doBackup(backupFolder)
        // The copy is attempted only when doBackup reports 0; otherwise doBackup's code is
        // returned unchanged.
        if (result == 0) {
            try {
                fileShareHelper.copy(backupFolder, dstUris[0])
            } catch (e: Exception) {
                ThemeUtils.logError(e)
                result = 6
            }
        }
        return result
    }

    private suspend fun reportProgress() = coroutineScope {
        launch {
            var startTime = System.currentTimeMillis()
            delay(1000L)
            while (true) {
                // try to report every 10 secs
                val endTime = System.currentTimeMillis()
                // The loop checks once a second and sends only once more than 10000 ms have passed
                // since the last send, so the first broadcast comes about 11 s after start.
                if (endTime - startTime > 10000) {
                    startTime = System.currentTimeMillis()
                    // The processed and total counts are fixed at 10 and 100 and do not reflect
                    // actual backup progress.
                    val progressIntent = Intent(PROGRESS_THEME_PARK)
                        .setPackage("com.sec.android.easyMover")
                        .putExtra("PROCESSED_ITEMS", 10)
                        .putExtra("TOTAL_ITEMS", 100)

                    appContext.sendBroadcast(progressIntent)
                    ThemeUtils.logInfo("SENT_PROGRESS_THEME_PARK")
                }
                delay(1000L)
            }
        }
    }

    private fun sendResultResponse(action: String, errorCode: Int, source: String?, sessionTime: String?) {
        ThemeUtils.logInfo(source)
        ThemeUtils.logJson(errorCode)

        // The receiving package depends on the source value; a null or any other source goes to
        // the default package.
        val responsePkgName: String = if ("GalaxyToShare" == source) {
            "com.samsung.android.gts"
        } else {
            "com.sec.android.easyMover"
        }

        // RESULT collapses the code to a flag, while ERR_CODE keeps the detail; for example, code
        // 6 gives RESULT 1 and ERR_CODE 6.
        val result = if (errorCode != 0) 1 else 0
        val intent = Intent(action)
        intent.setPackage(responsePkgName)
        intent.putExtra("RESULT", result)
        intent.putExtra("ERR_CODE", errorCode)
        intent.putExtra(KEY_SOURCE, source) // for echo back orig request source
        intent.putExtra(KEY_EXPORT_SESSION_TIME, sessionTime)
        // Only receivers that hold WSS_PERMISSION get the response.
        appContext.sendBroadcast(intent, WSS_PERMISSION)
    }

    override suspend fun doWork(): Result {
        val source = inputData.getString(KEY_SOURCE)
        val sessionTime = inputData.getString(KEY_EXPORT_SESSION_TIME)

        // Without a destination array the worker fails at once, and no response broadcast is sent.
        val dstUriStrings = inputData.getStringArray(KEY_DST_URIS)
            ?: run {
                ThemeUtils.logErrorMessage("dstUris is null")
                return Result.failure()
            }


        val dstUris = dstUriStrings.map { Uri.parse(it) }

        // This start time is captured by the loop below and reset after each send.
        var startTime = System.currentTimeMillis()

        // The loop runs in its own IO scope rather than the worker's scope, so only the explicit
        // cancel below stops it; it loops forever until cancelled at one of its delay calls.
        progressJob = CoroutineScope(Dispatchers.IO).launch {
            delay(1000L)
            while (true) {
                // try to report every 10 secs
                val endTime = System.currentTimeMillis()
                if (endTime - startTime > 10000) {
                    startTime = System.currentTimeMillis()
                    val progressIntent = Intent(PROGRESS_THEME_PARK)
                        .setPackage("com.sec.android.easyMover")
                        .putExtra("PROCESSED_ITEMS", 10)
                        .putExtra("TOTAL_ITEMS", 100)

                    appContext.sendBroadcast(progressIntent)
                    ThemeUtils.logInfo("SENT_PROGRESS_THEME_PARK")
                }
                delay(1000L)
            }
        }


        // performBackup is not a suspend function and runs on the worker's own dispatcher while
        // the progress loop keeps running on IO.
        val errorCode = performBackup(dstUris)

        // Cancelling before the result broadcast means no further progress intents are sent after
        // the result goes out.
        progressJob?.cancel()

        sendResultResponse(RESPONSE_BACKUP, errorCode, source, sessionTime)

        return if (errorCode == 0) {
            /** return failure if error code from performBackup is not "no error" */
            Result.success()
        } else {
            Result.failure()
        }


    }
}
