/*
 * Runs the icon pack editor. On creation it either restores saved state (after recreation or on
 * ACTION_LOAD) or resets the theme managers and picks a random main color, then shows
 * IconPackCustomFragment. Editor state goes to "theme_appicon_save.json2" on every pause through
 * save(), and load() reads the same file back. Install asks for a name, then saveTheme works on an
 * IO coroutine: it builds save_data.zip from that JSON plus the referenced working-directory
 * files, copies it into saved/<name> and renders a preview JPEG. The companion's progressDialog is
 * shared between activity instances.
 */
package com.samsung.android.themedesigner

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.samsung.android.themedesigner.databinding.ActivityCustomizeThemeBinding
import com.samsung.android.themedesigner.frro.FrroUtil
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.InstanceHolder
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.view.InstallThemeIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils
import app.ui.AnalyticsLogger
import app.ui.OverlaySaveStore
import app.ui.ZipArchiveWriter

class IconPackCreateActivity : AppCompatActivity(), InstanceHolder<CopyRightInfoHolder?> {
    lateinit var B: ActivityCustomizeThemeBinding
    /**
     * Set by a first back press and cleared 1500 ms later by a posted runnable.
     */
    private var doubleBackToExitPressedOnce = false

    var copyRightInfoHolder: CopyRightInfoHolder? = null

    /**
     * Set when onCreate returns early, before the lateinit fields are assigned; onPause then skips
     * save(), which would otherwise touch the unassigned iconPackState.
     */
    var exitWithoutSave = false
    lateinit var iconPackState: IconPackState
    lateinit var fragment: IconPackCustomFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a permission request is shown, setup stops here and B, iconPackState and fragment
        // stay unassigned.
        if (StartupActivity.showPermissionRequestIfPermissionRevoked(this)) {
            exitWithoutSave = true
            return
        }
        AppUtils.applyOrientationPolicy(this)

        B = ActivityCustomizeThemeBinding.inflate(layoutInflater)

        setContentView(B.root)

        initToolbarAndStatusBar()

        // Must come before the init thread below, because it assigns iconPackState and fragment,
        // which the callback uses.
        handleIntent(savedInstanceState)

        IconPackUtil.oneDotMask
        val state = iconPackState
        // When the init thread finishes, the app's own package entry is looked up and its icon
        // refreshed, then the fragment is told. The info!! throws if that package is not found.
        state.starInitThread(this) {
            val info = state.find("com.samsung.android.themedesigner")
            state.updateIcon(this, info!!)
            fragment.stateUpdated()
        }
        // A dialog still recorded in the companion from a save in progress is replaced by an
        // install progress dialog, so it is shown again after recreation.
        if (progressDialog != null) {
            progressDialog = ProgressDialog(this, getString(R.string.install), getString(R.string.wait_while_installing))
            progressDialog?.show()
        }
        // Runs after handleIntent, so the bars and toolbar take the palette from the loaded or
        // random main color.
        updateUIColors()
    }

    private fun handleIntent(savedInstanceState: Bundle?) {
        // Blocks until the application has finished loading, before any manager is touched.
        ThemeDesignerApplication.waitLoading()
        iconPackState = IconPackState().also { it.workingDir = TEMP_DIR }
        // On recreation, state comes back from the JSON that onPause wrote. The fragment is the
        // one the fragment manager restored under FRAGMENT_TAG, and the cast throws if none
        // exists.
        if (savedInstanceState != null) {
            load()
            fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as IconPackCustomFragment
        } else {
            // prepareDir runs only for a new pack, so a load works with the temp directory as it
            // stands.
            if (intent.action != ACTION_LOAD) {
                AppUtils.prepareDir(this, getWorkingDir())
            }
            initThemeManager()
            if (intent.action == ACTION_LOAD) {
                load()
            } else {
                // One random HSV color is set as main color twice, once with each flag value.
                var hsvValues = AppUtils.randomHsvColor()
                ThemeManager.getInstance().setMainColor(hsvValues, true)
                ThemeManager.getInstance().setMainColor(hsvValues, false)
                copyRightInfoHolder = CopyRightInfoHolder()
            }
            fragment = IconPackCustomFragment()
            showFragment(fragment)
        }
        // Light mode follows the nightMode resource on every path, including restore.
        ThemeManager.getInstance().setLightMode(!resources.getBoolean(R.bool.nightMode))
    }

    private fun initThemeManager() {
        // Raised here and cleared in onDestroy.
        ThemeConfig.busy.set(true)
        ThemeManager.getInstance().reset()
        TemplateManager.getInstance().clearAllOverride()
    }

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(B.toolbar)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_customize, menu)
        val installItem = menu.findItem(R.id.install)
        val installBtnView = installItem.actionView
        val installBtn = installBtnView?.findViewById<InstallThemeIcon>(R.id.my_action_layout)
        // The install item uses a custom action view, so clicks are taken on the view itself
        // rather than through onOptionsItemSelected.
        installItem.actionView?.setOnClickListener {
            installDialog()
            installBtn?.animateImage()
        }
        // Palette index 7 is the foreground color, also used for the toolbar title and overflow
        // icon.
        val iconTintColor = ThemeManager.getInstance().palette.getColor(7)
        installBtn?.setImageTintList(ColorStateList.valueOf(iconTintColor))

        val lightDarkMode = menu.findItem(R.id.change_light_mode)
        lightDarkMode.isVisible = false
        return true
    }

    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        // A second press within 1500 ms calls through and leaves. Otherwise a toast asks for
        // another press.
        doubleBackToExitPressedOnce = true
        AppUtils.showToast(this, getString(R.string.toast_please_click_back_again), Toast.LENGTH_SHORT)
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 1500)
    }

    private fun installDialog() {
        val title = intent.getStringExtra("name")
        // The title comes from the "name" extra and may be null. The confirmed name is
        // force-unwrapped into saveTheme, and checkSaveName judges each candidate.
        InstallDialogFragment.newInstance().showDialog(
            supportFragmentManager,
            title,
            1,
            { name -> saveTheme(name!!) },
            ::checkSaveName,
        )
    }

    private fun prepareSaveData() {
        // Writes the JSON first, so the archive holds the current state.
        save()

        try {
            // Overwrites any previous save_data.zip in filesDir, starting with the JSON entry.
            FileOutputStream(File(filesDir, "save_data.zip")).use { outputStream ->
                ZipOutputStream(BufferedOutputStream(outputStream)).use { zipOutputStream ->
                    val archiveWriter = ZipArchiveWriter(filesDir, zipOutputStream)
                    archiveWriter.addFile(File(filesDir, "theme_appicon_save.json2"))

                    val oldFilePaths = java.util.ArrayList<String>()

                    // Collects the URI string of every theme holder that has one.
                    for ((_, value) in ThemeManager.getInstance().holders) {
                        val uri = value?.uri
                        if (uri == null) {
                            continue
                        }
                        val oldFilePath = uri.toString()

                        oldFilePaths.add(oldFilePath)
                    }

                    // The !! throws when there is no custom list; the catch below logs it and
                    // rethrows it to the caller.
                    for (customIcon in iconPackState.customList!!) {
                        // The four edit images of each custom icon are added to the same list of
                        // referenced paths.
                        val uriList = arrayOf(
                            customIcon.iconEditInfo.maskImg, customIcon.iconEditInfo.bgImg, customIcon.iconEditInfo.iconImg,
                            customIcon.iconEditInfo.frontImg,
                        )
                        for (uri in uriList) {
                            if (uri != null) {
                                oldFilePaths.add(uri)
                            }
                        }
                    }

                    val uniqueUris = oldFilePaths.distinct()

                    // Only direct children of the working directory are considered, and listFiles
                    // returns null when the directory is missing.
                    val list = File(filesDir, getWorkingDir()).listFiles()
                    if (list != null) {
                        for (fullFile in list) {
                            // With filesDir "/d/files" and a file
                            // "/d/files/theme_appicon/temp/a.png", this gives
                            // "theme_appicon/temp/a.png". The file is zipped if any referenced
                            // path contains that string, and break keeps it from being added
                            // twice.
                            val relativePath = fullFile.absolutePath.substring(filesDir.absolutePath.length + 1)
                            for (oldFilePath in uniqueUris) {
                                if (oldFilePath.contains(relativePath)) {
                                    archiveWriter.addFile(fullFile)
                                    break
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ThemeUtils.logError(e)
            // Rethrown, so saveTheme's catch leaves saved false.
            throw e
        }
    }

    private fun saveTheme(name: String) {
        // Kept in the companion, so a recreated activity can see that a save is running.
        progressDialog = ProgressDialog(this, getString(R.string.please_wait), getString(R.string.please_wait))
        progressDialog?.show()
        AnalyticsLogger.sendCallerLog()
        CoroutineScope(Dispatchers.IO).launch {
            var saved = false
            try {
                // Icons are regenerated only when the state flags them stale.
                if (iconPackState.needToUpdateIcon) {
                    iconPackState.updateIcons(this@IconPackCreateActivity)
                }
                // Runs before prepareSaveData, which reads the custom icons' image paths.
                iconPackState.updateUris()
                prepareSaveData()
                // The same saved/<name> path that checkSaveName tests for an existing pack.
                val savedDir = AppUtils.getOrCreateDir(this@IconPackCreateActivity, "$BASE_DIR/saved/$name")
                AppUtils.copyFile(File(filesDir, "save_data.zip"), File(savedDir, "save_data.zip"))
                // savedDir!! throws if the directory could not be created, and the catch below
                // records the failure.
                makePreviewBimtaps(this@IconPackCreateActivity, iconPackState, savedDir!!)
                // Set only once every step above has completed without throwing.
                saved = true
            } catch (e: Exception) {
                ThemeUtils.logError(e)
            }
            // This runs whether or not the steps above threw, so the dialog is always dismissed
            // and the activity always finishes, reporting whether the save succeeded.
            withContext(Dispatchers.Main) {
                progressDialog?.dismiss()
                progressDialog = null
                val resultIntent = Intent()
                resultIntent.putExtra("result", saved)
                setResult(if (saved) RESULT_OK else RESULT_CANCELED, resultIntent)
                finish()
            }
        }
    }

    private fun showFragment(fragment: Fragment) {
        val bundle = Bundle()
        // The fragment receives edit_mode 1 through its arguments.
        bundle.putInt("edit_mode", 1)
        fragment.arguments = bundle
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment, FRAGMENT_TAG)
        // Lets the commit go through even after state has been saved. The cost is that the
        // transaction may be lost on restore.
        ft.commitAllowingStateLoss()
    }

    private fun updateUIColors() {
        val window = this.window
        // Palette index 0 colors the status bar, navigation bar and toolbar background.
        window.statusBarColor = ThemeManager.getInstance().palette.getColor(0)!!

        val decor = window.decorView
        // change status bar icon colors
        if (AppUtils.isLightColor(ThemeManager.getInstance().palette.getColor(0)!!)) {
            // dark icons using the flags
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            // light icons if the flags are not set
            decor.systemUiVisibility = 0
        }
        window.navigationBarColor = ThemeManager.getInstance().palette.getColor(0)!!
        B.toolbar.setBackgroundColor(ThemeManager.getInstance().palette.getColor(0)!!)
        B.toolbar.setTitleTextColor(ThemeManager.getInstance().palette.getColor(7)!!)
        B.toolbar.overflowIcon!!.setTint(ThemeManager.getInstance().palette.getColor(7)!!)

        this.setTitle(R.string.iconpack)
        // Rebuilds the menu, so onCreateOptionsMenu tints the install button with the current
        // palette.
        this.invalidateOptionsMenu()
    }

    override val instance: CopyRightInfoHolder? get() {
        return copyRightInfoHolder
    }

    fun getWorkingDir(): String {
        return "$BASE_DIR/temp"
    }

    fun load() {
        val store = OverlaySaveStore().load(this, "theme_appicon_save.json2")
        copyRightInfoHolder = store.getAs("CopyRightInfoHolder", CopyRightInfoHolder::class.java) as CopyRightInfoHolder?
        iconPackState.load(store, prefix)

        // Custom icons are synced only when the loaded state has a custom list.
        if (iconPackState.customList != null) {
            iconPackState.syncCustomList(this, "appicon")
        }
        TemplateManager.getInstance().load(store, prefix)
        ThemeManager.getInstance().load(store, prefix)
        IconPackCustomFragment.clearIconScale()
        ThemeConfig.busy.set(true)
    }

    public override fun onPause() {
        // Saving on every pause lets recreation restore the same state through load().
        if (!exitWithoutSave)
            save()
        super.onPause()
    }

    fun save() {
        val store = OverlaySaveStore()
        val map = store.data
        map.putValue("CopyRightInfoHolder", copyRightInfoHolder)
        // The timestamp is stored next to the theme data in the same map.
        map.putValue("savedTime", System.currentTimeMillis())
        // store current theme data
        iconPackState.save(map, prefix)
        ThemeManager.getInstance().save(map, prefix)
        TemplateManager.getInstance().save(map, prefix)
        // Same file name that load() and prepareSaveData read.
        store.save(this, "theme_appicon_save.json2")
    }

    override fun onResume() {
        super.onResume()
        // Both busy flags are cleared on destroy, and this one on every resume as well.
        ThemeUtils.busy = false
    }


    override fun onDestroy() {
        ThemeUtils.busy = false
        ThemeConfig.busy.set(false)
        super.onDestroy()
    }

    // -10: blank name, -1: name of the applied icon pack, 1: already saved, 0: free
    private fun checkSaveName(name: String?): Int {
        return when {
            // name!! throws on null. Otherwise, a pack that is saved and also applied under the
            // name "A" returns -1, because the applied check wins over the exists result of 1.
            name!!.isBlank() -> -10
            else -> {
                val exists = if (File(filesDir, "$BASE_DIR/saved/$name").exists()) 1 else 0
                if (FrroUtil.iconApplied()
                    && ThemeUtils.getStringPref(this, "applied_appicon") == name
                ) {
                    -1
                } else {
                    exists
                }
            }
        }
    }

    companion object {
        const val BASE_DIR = "theme_appicon"
        const val FRAGMENT_TAG = "fragment"
        const val PKG_NAME = "package_name"
        const val prefix = ""
        /**
         * Same value getWorkingDir() returns.
         */
        const val TEMP_DIR = "$BASE_DIR/temp"
        const val ACTION_LOAD = "com.samsung.android.themedesigner.IconPackCreateActivity.load"
        /**
         * Shared across instances and set to null once a save completes.
         */
        var progressDialog: ProgressDialog? = null

        fun makePreviewBimtaps(context: Context, iconPackState: IconPackState, savedFolder: File) {
            // runBlocking holds the calling thread, which is the IO coroutine in saveTheme, until
            // the 720×1280 preview is ready.
            val previewBitmap = runBlocking { IconPackPreview().preview(context, iconPackState, 720, 1280) }
            val previewName = "thumbnail_iconpack.jpg"
            // The leading slash still resolves under savedFolder, giving
            // savedFolder/assets/preview.
            val previewFile = File(savedFolder, "/assets/preview")
            if (!previewFile.exists()) previewFile.mkdirs()
            val previewPath = File(previewFile, previewName)
            FileProvider.getUriForFile(ImageUtils.context, "com.samsung.android.themedesigner.provider", previewPath)
            try {
                FileOutputStream(previewPath).use { out ->
                    previewBitmap.compress(Bitmap.CompressFormat.JPEG, 99, out)
                    out.flush()
                }
            } catch (e: Exception) {
                ThemeUtils.logError(e)
            }
        }
    }

}
