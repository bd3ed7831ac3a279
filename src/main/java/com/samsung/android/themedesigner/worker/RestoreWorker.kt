/*
 * Restores theme files handed over by another app, as a WorkManager job. doWork reads a file of
 * content URIs named in the input data, and performRestore copies those URIs into filesDir through
 * FileShareHelper. doRestore then moves each copied file into its category's saved folder under a
 * name that does not clash. While that runs, a separate coroutine broadcasts a fixed progress
 * intent about every ten seconds. performRestore must return before the heartbeat is cancelled and
 * the result broadcast is sent.
 */
package com.samsung.android.themedesigner.worker

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ui.ThemeUtils
import com.samsung.android.smartswitchfileshare.FileShareHelper
import com.samsung.android.themedesigner.theme.ThemeUtils as Logger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RestoreWorker(private val appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    private val fileShareHelper = FileShareHelper(appContext, "TDesigner")

    /**
     * Holds the heartbeat coroutine, which runs in its own CoroutineScope rather than the
     * worker's, so the cancel in doWork is what stops it.
     */
    var progressJob: Job? = null

    companion object {
        const val TAG = "restore_work"
        const val PROGRESS_THEME_PARK = "com.samsung.android.intent.action.PROGRESS_THEME_PARK"
        const val RESPONSE_RESTORE = "com.samsung.android.intent.action.RESPONSE_RESTORE_THEME_PARK"
        const val WSS_PERMISSION = "com.wssnps.permission.COM_WSSNPS"
        const val KEY_SECURITY_LEVEL = "SECURITY_LEVEL"
        const val KEY_SESSION_KEY = "SESSION_KEY"
        const val KEY_DST_URIS_FILE_PATH = "DST_URIS_FILE_PATH"
        const val KEY_SOURCE = "SOURCE"
        const val KEY_EXPORT_SESSION_TIME = "EXPORT_SESSION_TIME"
    }

    /**
     * Moves every entry of files/<category>/saved under restoreFolder into
     * filesDir/<category>/saved, for each of the five category names. A category whose folder is
     * missing gets null from listFiles and is skipped. Afterwards the "/files" copy area is
     * deleted.
     */
    private fun doRestore(context: Context, restoreFolder: File): Int {
        for (folderName in arrayOf("mastertheme", "theme_appicon", "overlay_honeyboard", "overlay_quickstar", "overlay_volumestar")) {
            Logger.logInfo(folderName)
            var localDir = File(restoreFolder, "/files/" + folderName + "/saved")
            for (file in localDir.listFiles() ?:  emptyArray()) {


                val originalFileName: String = file.name
                // Renaming is needed because the destination may already hold a file with the same
                // name from earlier designs.
                val unSameName = getSafeName(context, folderName, originalFileName)



                Logger.logInfo(file.name + " -> " + unSameName)

                ThemeUtils.getOrCreateDir(context, "/" + folderName + "/saved/")
                file.renameTo(File(context.filesDir, "/" + folderName + "/saved/" + unSameName))
            }
        }
        Logger.logInfo("Restore completed in worker")
        ThemeUtils.deleteInternalFile(context, "/files")
        return 0
    }

    /**
     * Appends _0, _1 and so on to the whole original name until no such file exists. For example,
     * if theme.xml and theme.xml_0 both exist, it returns theme.xml_1.
     */
    private fun getSafeName(context: Context, basePath: String, origName: String): String {
        var newName: String = origName;
        var index: Int = 0;

        while (File(context.filesDir,  "$basePath/saved/$newName").exists()) {
            newName = "${origName}_$index"
            index++
        }
        return newName;
    }

    /**
     * The restore folder is filesDir itself, and doRestore expects the copied entries under its
     * files subfolder.
     */
    private fun makeRestoreFolder(context: Context): File {
        Logger.logInfo("Creating restore folder in worker.")
        return context.filesDir
    }


    /**
     * Any exception from the copy is logged and mapped to error code 6, which skips the move step;
     * a successful copy returns doRestore's code instead.
     */
    private fun performRestore(dstUris: List<Uri>): Int {
        val restoreFolder = makeRestoreFolder(appContext)
        return try {
            fileShareHelper.copy(dstUris, restoreFolder)
            0
        } catch (e: Exception) {
            Logger.logError(e)
            6
        }.let {
            if (it == 0) doRestore(appContext, restoreFolder) else it
        }
    }

    private fun sendResultResponse(action: String, errorCode: Int, source: String?, sessionTime: String?) {
        Logger.logInfo(source)
        Logger.logJson(errorCode)
        // RESULT is 0 only for error code 0 and 1 for any other code; the raw code also travels in
        // ERR_CODE.
        val isSuccess = if (errorCode == 0) 0 else 1
        val intent = Intent(action)
        // Only the source "GalaxyToShare" selects the first package; any other source, or null,
        // selects the second.
        intent.`package` = if ("GalaxyToShare" == source) "com.samsung.android.gts" else "com.sec.android.easyMover"
        intent.putExtra("RESULT", isSuccess)
        intent.putExtra("ERR_CODE", errorCode)
        intent.putExtra("SOURCE", source)
        intent.putExtra(KEY_EXPORT_SESSION_TIME, sessionTime)
        appContext.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS")
    }

    override suspend fun doWork(): Result {
        val source = inputData.getString("SOURCE")
        val exportSessionTime = inputData.getString("EXPORT_SESSION_TIME")
        val dstUrisPath = inputData.getString("DST_URIS_FILE_PATH")
        val file = File(dstUrisPath)
        if (!file.exists()) {
            Logger.logErrorMessage("URIs file does not exist: $dstUrisPath")
            return Result.failure()
        }
        // Each non-blank line of the file becomes one Uri, and finally deletes the list file even
        // if reading throws.
        val dstUris = try {
            file.bufferedReader().use { reader ->
                reader.lineSequence()
                    .filter { it.isNotBlank() }
                    .map { Uri.parse(it) }
                    .toList()
            }
        } finally {
            if (file.exists()) file.delete()
        }

        // Tells the caller every 10 seconds that the restore is still running
        var lastProgressUpdated = System.currentTimeMillis()
        // Waits one second, then checks once a second and broadcasts only when more than 10000 ms
        // have passed since the last send. The first progress therefore goes out about 11 seconds
        // after launch.
        progressJob = CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            while (true) {
                if (System.currentTimeMillis() - lastProgressUpdated > 10000) {
                    lastProgressUpdated = System.currentTimeMillis()
                    appContext.sendBroadcast(
                        Intent(PROGRESS_THEME_PARK)
                            .setPackage("com.sec.android.easyMover")
                            .putExtra("PROCESSED_ITEMS", 10)
                            .putExtra("TOTAL_ITEMS", 100)
                    )
                    Logger.logInfo("SENT_PROGRESS_THEME_PARK")
                }
                delay(1000)
            }
        }

        val error = performRestore(dstUris)
        // Cancelling before the response keeps progress broadcasts from arriving after the result.
        progressJob?.cancel()
        sendResultResponse(RESPONSE_RESTORE, error, source, exportSessionTime)
        return if (error == 0) Result.success() else Result.failure()
    }
}
