/*
 * Shared helper for the component tests. It resets state for each test, runs provider calls on a
 * separate thread while the main looper is pumped, and builds fixtures: saved overlays, themes,
 * icon packs, installed packages and apps. Fixtures are made through the app's own create tasks or
 * the package manager shadow. offMain carries query, call and the icon-pack save, because the
 * caller blocks while the main looper must keep turning. fresh must come first in every test, so
 * WorkManager is set up for the new Application.
 */
package com.samsung.android.themedesigner.components

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.samsung.android.themedesigner.TestThemeDesignerApplication
import com.samsung.android.themedesigner.ThemeProviderHelper
import com.samsung.android.themedesigner.customize.CustomizeRun
import com.samsung.android.themedesigner.domain.IconPackCreateTask
import com.samsung.android.themedesigner.domain.OverlayCreateTask
import com.samsung.android.themedesigner.domain.ThemeCreateTask
import com.samsung.android.themedesigner.theme.ThemeConfig
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The hosts' part for the provider, receiver, service and worker tests: another app's calls on the providers (they
 * arrive on a binder thread while the app's main looper runs), the system's broadcasts, and WorkManager run by the
 * test (its test helper with a synchronous executor).
 */
object ComponentsRun {
    /**
     * Read on each access rather than stored, because every test gets a new Application.
     */
    val app: TestThemeDesignerApplication get() = ApplicationProvider.getApplicationContext()
    val themeManager get() = app.themeManager
    val authority: String get() = ThemeProviderHelper.AUTHORITY

    /** Start of a test: the statics that outlive a test settled (CustomizeRun.fresh), WorkManager run by the test. */
    fun fresh() {
        CustomizeRun.fresh()
        // SynchronousExecutor runs each task at once on the thread that submits it, so queued
        // workers need no background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due. Tests use it where
     * nothing should happen, so there is no condition for waitFor.
     */
    fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits, running the main looper, until [done] holds. */
    fun waitFor(what: String, seconds: Int = 60, done: () -> Boolean) = CustomizeRun.waitFor(what, seconds, done = done)

    /**
     * Runs [call] on another thread while the main looper runs: as another app's call arrives (on a binder thread), or
     * as the app's own work runs on its workers.
     */
    fun <T> offMain(what: String, call: () -> T): T {
        // The Result wrapper carries an exception from the worker thread back to the test thread,
        // where getOrThrow rethrows it. A null reference means the call has not finished yet.
        val result = AtomicReference<Result<T>>()
        Thread { result.set(runCatching(call)) }.start()
        waitFor(what) { result.get() != null }
        return result.get().getOrThrow()
    }

    fun uri(path: String): Uri = Uri.parse("content://$authority/$path")

    /** ContentResolver.query on ThemeProvider's [path]: the rows as column -> value maps (and the column names). */
    fun query(path: String): Pair<List<String>, List<Map<String, String?>>> = offMain("query $path") {
        app.contentResolver.query(uri(path), null, null, null, null)!!.use { c: Cursor ->
            val rows = ArrayList<Map<String, String?>>()
            // Every value is read with getString, so flags come back as text, for example applied
            // as "0" or "1".
            while (c.moveToNext()) rows += c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) }
            // The column names are returned as well, so tests can check the projection and its
            // order.
            c.columnNames.toList() to rows
        }
    }

    fun call(path: String, method: String, arg: String?): Bundle? =
        offMain("call $method $arg") { app.contentResolver.call(uri(path), method, arg, null) }

    /** Saves a keyboard (1), quick-panel (0) or volume-panel (3) style through the program's own create task; its uid. */
    fun saveOverlay(overlayId: Int, name: String): String {
        val task = OverlayCreateTask(app) {}
        val intent = Intent("com.samsung.android.themedesigner.CustomizeActivity.new").putExtra("overlay_id", overlayId)
        // init must return 0 for the task to be usable; any other code stops the test here.
        check(task.init(intent, null) == 0) { "create task refused to start" }
        try {
            // save returns the item's uid, or null on failure, which error turns into an
            // exception. clear runs in both cases.
            return task.save(name) ?: error("save failed")
        } finally {
            task.clear()
        }
    }

    /**
     * An installed theme package (as the theme manager installs one) whose assets hold [assets]: an apk of stored
     * entries, which Android's package manager would open for its resources.
     */
    fun installThemePackage(pkg: String, assets: Map<String, ByteArray>) {
        val apk = File(app.cacheDir, "$pkg.apk")
        ZipOutputStream(apk.outputStream()).use { zip ->
            for ((name, bytes) in assets) {
                zip.putNextEntry(ZipEntry("assets/$name").apply {
                    // STORED entries need their size and CRC set before the bytes are written;
                    // CRC32 over the same bytes supplies the CRC.
                    method = ZipEntry.STORED; size = bytes.size.toLong(); crc = CRC32().apply { update(bytes) }.value
                })
                zip.write(bytes)
            }
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = apk.path }
        })
        // The shadow package manager gives no Resources for the apk by itself. An AssetManager is
        // therefore built over the apk path by reflection and registered under pkg in
        // ShadowPackageManager.resources.
        val assetManager = AssetManager::class.java.getDeclaredConstructor().newInstance()
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assetManager, apk.path)
        ShadowPackageManager.resources[pkg] = Resources(assetManager, app.resources.displayMetrics, app.resources.configuration)
    }

    /** An installed app with a launcher activity and a full square icon of [color]. */
    fun installApp(pkg: String, color: Int) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // 192 by 192 opaque pixels of one colour, so any pixel of a rendered icon that comes from
        // this image has that colour.
        val icon = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        pm.setApplicationIcon(pkg, BitmapDrawable(app.resources, icon))
    }

    /**
     * Saves a main theme made from a picture of one [color] (teal) through the program's own create task (GraphicsMode NATIVE);
     * [saved] reads the theme store before the task lets it go.
     */
    fun saveTheme(name: String, color: Int = Color.rgb(0x00, 0x89, 0x7B), saved: (ThemeConfig) -> Unit = {}) {
        val picture = File(app.cacheDir, "picture.png")
        // A 720 by 1280 PNG of one colour, handed to the task as a shared picture through the
        // EXTRA_STREAM uri.
        picture.outputStream().use { Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val events = mutableListOf<Int>()
        val task = ThemeCreateTask(app) { events += it }
        val intent = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture))
        check(task.init(intent, null) == ThemeCreateTask.ERR_OK) { "create task refused to start" }
        try {
            // Both conditions must hold before save: event 10000 from the task's callback, and a
            // lock_wallpaper resource in ThemeConfig.
            waitFor("the picture's colours") { 10000 in events && ThemeConfig.getInstance().getResource("lock_wallpaper") != null }
            check(task.save(name)) { "save failed" }
            // saved runs while the task still holds the theme, before clear in the finally block.
            saved(ThemeConfig.getInstance())
        } finally {
            task.clear()
        }
    }

    /**
     * Saves an icon pack of round icons through the program's own create task (GraphicsMode NATIVE); the save waits for
     * the main looper (its previews), so it runs on a worker, as on its screen.
     */
    fun saveRoundPack(name: String) {
        val task = IconPackCreateTask(app)
        var ready = false
        // The callback sets ready; applyShape is called only after the wait below sees it.
        task.init(Intent(), null) { ready = true }
        waitFor("the app list") { ready }
        task.applyShape("icon_mask_circle")
        // On the test thread the save would block the main looper it waits for, so it runs through
        // offMain.
        offMain("the icon pack saved") { task.save(name) }
        task.clear()
    }
}
