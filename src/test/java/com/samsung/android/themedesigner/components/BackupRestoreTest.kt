/*
 * Runs a backup and restore round trip through broadcasts. request sends the REQUEST_* intent,
 * then watches the recorded broadcasts until the matching RESPONSE_* appears. assertPassed checks
 * the reply fields that echo the request. The test saves a volume-panel item, backs it up, deletes
 * it and restores it. fresh must run before each test, so the sender holds the permission and
 * WorkManager runs the workers synchronously.
 */
package com.samsung.android.themedesigner.components

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The backup app's request broadcasts (it holds the WSS permission) with the place that the FileShareHelper
 * stand-in copies to and from; BackupWorker and RestoreWorker answer with RESPONSE_* broadcasts. A saved item that was
 * backed up and then deleted is back after the restore.
 */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    @get:Rule val place = TemporaryFolder()
    private val run = ComponentsRun
    private val action = "com.samsung.android.intent.action."

    @Before
    fun fresh() {
        run.fresh()
        // The permission is granted after run.fresh, so it applies to this test's new Application.
        shadowOf(run.app).grantPermissions("com.wssnps.permission.COM_WSSNPS")
    }

    /** Sends the request [what] (BACKUP / RESTORE) and waits for its answer; returns that. */
    private fun request(what: String, path: File): Intent {
        run.app.sendBroadcast(Intent("${action}REQUEST_${what}_THEME_PARK").putExtra("SAVE_PATH", path.path)
            .putExtra("SOURCE", "SmartSwitch").putExtra("SESSION_KEY", "key").putExtra("EXPORT_SESSION_TIME", "42"))
        var answer: Intent? = null
        // The loop ends only once a broadcast with this exact RESPONSE action has been recorded,
        // and answer keeps it, so the !! below sees a value once waitFor returns.
        run.waitFor("RESPONSE_$what") {
            answer = shadowOf(run.app).broadcastIntents.lastOrNull { it.action == "${action}RESPONSE_${what}_THEME_PARK" }
            answer != null
        }
        return answer!!
    }

    private fun assertPassed(answer: Intent) {
        assertEquals("com.sec.android.easyMover", answer.`package`)
        // RESULT and ERR_CODE default to -1 here, so a reply that omits them fails instead of
        // passing as 0.
        assertEquals(0, answer.getIntExtra("RESULT", -1))
        assertEquals(0, answer.getIntExtra("ERR_CODE", -1))
        // SOURCE and EXPORT_SESSION_TIME must come back unchanged from the request's extras.
        assertEquals("SmartSwitch", answer.getStringExtra("SOURCE"))
        assertEquals("42", answer.getStringExtra("EXPORT_SESSION_TIME"))
    }

    @Test
    fun backupThenRestoreBringsASavedItemBack() {
        val uid = run.saveOverlay(3, "Vol")
        val saved = File(run.app.filesDir, "overlay_volumestar/saved/Vol/save_data.zip")
        val bytes = saved.readBytes()
        val backup = place.newFolder("backup")

        assertPassed(request("BACKUP", backup))
        // The backup mirrors the app's files folder under backup/files and keeps the relative
        // path.
        assertTrue(File(backup, "files/overlay_volumestar/saved/Vol/save_data.zip").exists())

        run.call("VolumePanel", "delete", uid)
        assertFalse(saved.exists())

        assertPassed(request("RESTORE", backup))
        assertTrue(saved.readBytes().contentEquals(bytes))
        assertEquals(0, File(run.app.filesDir, "files").list()!!.size) // the copied tree is emptied once its items are in place
        // The provider lists the item again, so the restore brings back its list entry as well as
        // its zip.
        assertEquals(listOf("Vol"), run.query("VolumePanel").second.map { it["title"] })
    }
}
