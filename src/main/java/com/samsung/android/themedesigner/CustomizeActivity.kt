/*
 * Runs the editor screen for one overlay customization, choosing a preview fragment from the
 * overlay attribute and keeping its state in a JSON save file through OverlaySaveStore together
 * with the ThemeManager and TemplateManager state. onCreate runs permission, busy-flag and loading
 * checks, then handleIntent starts either a fresh design (ACTION_NEW) or a reload of the last save
 * (ACTION_LOAD), then colors the toolbar and asks the theme service whether this overlay is
 * applied. While the screen lives, every ThemeManager notification recolors the bars and
 * autosaves, and onPause saves as well. ThemeConfig.busy is set when editing starts and cleared in
 * onDestroy unless exitWithoutSave marks an early exit. Installing zips the save file with its
 * referenced images, writes light and dark previews, and returns a result intent.
 */
package com.samsung.android.themedesigner

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.google.gson.Gson
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.InstanceHolder
import com.samsung.android.themedesigner.theme.HoneyBoardNinePatchHolder2
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeItem
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.theme.ThemeUtils.logDebug
import com.samsung.android.themedesigner.theme.ThemeUtils.getStringPref
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logJson
import com.samsung.android.themedesigner.view.AnimatedMenuIcon
import com.samsung.android.themedesigner.view.InstallThemeIcon
import com.samsung.android.thememanager.IThemeManager
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils
import app.ui.ThemeUtils.copyFile
import app.ui.ThemeUtils.getAppLabel
import app.ui.ThemeUtils.randomHsvColor
import app.ui.ThemeUtils.getOrCreateDir
import app.ui.ThemeUtils.getVersionCode
import app.ui.ThemeUtils.isLightColor
import app.ui.ThemeUtils.prepareDir
import app.ui.ThemeUtils.applyOrientationPolicy
import app.ui.ThemeUtils.showToast
import app.ui.OverlaySaveData
import app.ui.OverlaySaveStore
import app.ui.ThemeServiceConnection
import app.ui.ThemeServiceBinder
import app.ui.ZipArchiveWriter
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Observable
import java.util.Observer
import java.util.zip.ZipOutputStream

open class CustomizeActivity : AppCompatActivity(), InstanceHolder<CopyRightInfoHolder?> {

    companion object {
        const val ACTION_NEW = "com.samsung.android.themedesigner.CustomizeActivity.new"
        const val ACTION_LOAD = "com.samsung.android.themedesigner.CustomizeActivity.load"

        const val PKG_NAME = "package_name"
        const val OVERLAY_ID = "overlay_id"

        const val ID_QUICKPANEL = 0
        const val ID_HONEYBOARD = 1
        const val ID_VOLUMEPANEL = 2

        @JvmStatic
        fun getSaveFileName(id: Int): String? {
            // Maps ids 0, 1 and 3 to their save file names, and any other id gives null;
            // handleActionNew and createFragment branch on the same three values.
            return if (id == ID_QUICKPANEL) {
                "overlay_quickpanel_save.json2"
            } else if (id == ID_HONEYBOARD) {
                "overlay_honeyboard_save.json2"
            } else if (id == 3) {
                "overlay_volumestar_save.json2"
            }else {
                null
            }
        }

        /**
         * Static bridge so callers such as the install dialog callback can reach the private
         * saveOverlayFromDialog.
         */
        @JvmStatic
        fun requestSaveOverlay(ca: CustomizeActivity, s: String) {
            ca.saveOverlayFromDialog(s)
        }

        /**
         * Called from the delayed runnable in onBackPressed to end the 1500 ms window for a second
         * back press.
         */
        @JvmStatic
        fun resetDoubleBackPress(ca: CustomizeActivity) {
            ca.doubleBackToExitPressedOnce = false
        }

        @JvmStatic
        fun saveFromObserver(ca: CustomizeActivity) {
            ca.save()
        }

        @JvmStatic
        fun refreshUIColors(ca: CustomizeActivity) {
            ca.updateUIColors()
        }

        /**
         * Reports whether a save for this id exists in the current format, meaning its JSON parses
         * and has serializerVersion equal to 3.
         */
        @JvmStatic
        fun saveFileExisted(context: Context, id: Int): Boolean {
            val saveFileName: String? = getSaveFileName(id)

            try {
                // A null name from getSaveFileName makes this File constructor throw, and a
                // missing file, bad JSON or a missing version key also lands in the catch, so each
                // of these cases returns false.
                val file = File(context.filesDir, saveFileName)
                // The whole file is read into one buffer sized from its length before parsing.
                val arr = ByteArray(file.length().toInt())
                return FileInputStream(file).use { fis ->
                    fis.read(arr)
                    val data: OverlaySaveData = OverlaySaveStore.gson.fromJson(String(arr), OverlaySaveData::class.java)
                    val version: Int = data.getInt("serializerVersion")!!
                    3 == version
                }
            } catch (ex: Exception) {
                logError(ex)
                return false
            }
        }

        /**
         * Lives in the companion, so it outlives one activity instance; handleIntent checks it on
         * a restore to show the install progress dialog again.
         */
        private var threadDialog: ProgressDialog? = null
    }

    /**
     * Set from getSaveFileName in both start paths; load(), save() and prepareSaveData all read
     * and write this one file in filesDir.
     */
    var saveFileName: String? = null
    var attr: OverlayAttribute? = null
    var fragment: BaseCustomFragment? = null
    var lightMode: Boolean = true
    /**
     * Once true, save() writes nothing and onDestroy leaves ThemeConfig.busy untouched, so an
     * instance that never started editing cannot clear a flag another instance set.
     */
    var exitWithoutSave: Boolean = false
    private var doubleBackToExitPressedOnce: Boolean = false

    private lateinit var installDialog: InstallDialogFragment
    /**
     * JSON of the "fragment" subtree from the last load; createFragment passes it to the new
     * fragment, and it stays null for a fresh design.
     */
    private var fragmentData: String? = null
    var copyRightInfoHolder: CopyRightInfoHolder? = null

    private var optionsMenu: Menu? = null

    /**
     * Each ThemeManager notification is moved to the UI thread, where colors are refreshed first
     * and the state is then saved; an exception is logged so one failed notification does not
     * crash the screen.
     */
    var themeManagerObserver = Observer { _: Observable?, _: Any? ->
        runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    refreshUIColors(this@CustomizeActivity)
                    saveFromObserver(this@CustomizeActivity)
                } catch (e: Exception) {
                    logError(e)
                }
            }
        })
    }

    override val instance: CopyRightInfoHolder? get() {
        return copyRightInfoHolder
    }

    /**
     * Flips lightMode and pushes it to ThemeManager before the refresh, so the refresh uses the
     * new mode and the mode is persisted by save().
     */
    private fun changeLightMode() {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("screen" to fragment!!.javaClass.simpleName))
        lightMode = !lightMode
        ThemeManager.getInstance().setLightMode(lightMode)
        ThemeManager.getInstance().refresh()
    }

    /**
     * An intent with no action passes at once; otherwise a set busy flag means another editor
     * holds the theme state, so this one shows a toast, finishes and returns false.
     */
    private fun checkThemeManagerAvailable(): Boolean {
        return if (TextUtils.isEmpty(intent.action)) {
            true
        } else if (ThemeConfig.busy.get()) {
            logDebug("Thememanager.used == true")
            showToast(this, getString(R.string.unable_to_perform), Toast.LENGTH_SHORT)
            finish()
            false
        } else {
            true
        }
    }

    /**
     * Gates a target package on its installed version code, for example an installed 720634999
     * against a required 720635000 fails, shows the unsupported-plugin toast and returns false.
     */
    private fun checkVersionCode(packageName: String, code: Int): Boolean {
        val versionCode: Int = getVersionCode(packageName)
        logInfo("$packageName, $versionCode")
        return if (versionCode >= code) {
            true
        } else {
            showToast(
                this,
                getString(
                    R.string.unsupported_plugin,
                    getAppLabel(this, packageName)
                ),
                Toast.LENGTH_SHORT
            )
            false
        }
    }

    /**
     * Returns early if the fragment was already restored by tag, which avoids stacking a second
     * fragment after recreation.
     */
    private fun createFragment() {
        if (fragment != null) {
            return
        }
        val bundle = Bundle()
        bundle.putInt("preview_id", attr!!.layoutId)
        bundle.putInt("edit_mode", 1)
        // The data key and fragment class follow the overlay id: 1, 0 and 3 each get their own
        // pair, and any other id leaves no fragment.
        if (attr!!.id == 1) {
            bundle.putString("honeyboard_custom_data", fragmentData)
            fragment = HoneyBoardCustomFragment()
        } else if (attr!!.id == 0) {
            bundle.putString("quickstar_custom_data", fragmentData)
            fragment = QuickStarCustomFragment()
        } else if (attr!!.id == 3) {
            bundle.putString("volumestar_custom_data", fragmentData)
            fragment = VolumeStarCustomFragment()
        } else {
            return
        }
        showFragment(bundle, fragment!!)
    }

    /**
     * load() runs before createFragment so fragmentData and lightMode come from the save file; the
     * reset and clearAllOverride first remove state left by an earlier edit.
     */
    private fun handleActionLoad(intent: Intent) {
        saveFileName = getSaveFileName(
            attr!!.id
        )
        ThemeConfig.busy.set(true)
        ThemeManager.getInstance().reset()
        TemplateManager.getInstance().clearAllOverride()
        load()
        if (fragment == null) {
            createFragment()
        }
        ThemeManager.getInstance().refresh()
    }

    /**
     * A null attr here means the id lookup failed, so the screen closes without touching shared
     * state.
     */
    private fun handleActionNew(intent: Intent, savedInstanceState: Bundle?) {
        if (attr == null) {
            finish()
            return
        }
        copyRightInfoHolder = CopyRightInfoHolder()

        saveFileName = getSaveFileName(attr!!.id)
        ThemeConfig.busy.set(true)
        ThemeManager.getInstance().reset()
        ThemeManager.getInstance().setLightMode(lightMode)
        TemplateManager.getInstance().clearAllOverride()

        // On recreation the state written by onPause is reloaded instead of seeding a new design,
        // so edits survive a configuration change.
        if (savedInstanceState != null) {
            load()
            ThemeManager.getInstance().refresh()
        } else {
            // A fresh design first prepares the temp directory for its overlay type, then gets one
            // random color and style 0 for both values of the boolean flag, so both variants start
            // the same.
            if (attr!!.id == 1) {
                prepareDir(this, "overlay_honeyboard/temp")
            } else if (attr!!.id == 0) {
                prepareDir(this, "overlay_quickstar/temp")
            } else if (attr!!.id == 3) {
                prepareDir(this, "overlay_volumestar/temp")
            }
            val f = randomHsvColor()

            ThemeManager.getInstance().setMainColor(f, true)
            ThemeManager.getInstance().setMainColor(f, false)
            ThemeManager.getInstance().setStyle(0, true)
            ThemeManager.getInstance().setStyle(0, false)

            createFragment()
        }
    }

    private fun handleIntent(intent: Intent, savedInstanceState: Bundle?): Boolean {
        val appContext: Context? = AppUtils.appContext
        // The starting mode follows the night-mode resource and is the opposite of it; load() may
        // override it later.
        lightMode = !resources.getBoolean(R.bool.nightMode)

        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragment, and it is
            // found by the tag that showFragment uses.
            fragment = supportFragmentManager.findFragmentByTag("fragment_tag") as BaseCustomFragment?
            if (threadDialog != null) {
                val pd = ProgressDialog(
                    this,
                    getString(R.string.install),
                    getString(R.string.wait_while_installing)
                )
                threadDialog = pd
                pd.show()
            }
        } else {
            threadDialog = null
        }

        // The observer is added before either branch starts, even when the method later returns
        // false; onDestroy always removes it.
        ThemeManager.getInstance().addObserver(themeManagerObserver)
        val action: String? = intent.action
        logInfo(action)
        if (ACTION_NEW == action) {
            // An overlay id of -1 means the target is named by package id instead, and each known
            // package must pass its minimum version before its attribute is used.
            val overlayId: Int = intent.getIntExtra(OVERLAY_ID, -1)
            if (overlayId == -1) {
                when (intent.getIntExtra(
                    "target_package_id",
                    -1
                )) {
                    ID_QUICKPANEL -> {
                        if (!checkVersionCode(
                                "com.samsung.android.qstuner",
                                720635000
                            )
                        ) {
                            return false
                        }
                        attr = Layouts.quickPanelOverlayAttribute
                    }
                    ID_HONEYBOARD -> {
                        if (!checkVersionCode(
                                "com.samsung.android.keyscafe",
                                160100006
                            )
                        ) {
                            return false
                        }
                        attr = Layouts.honeyboardOverlayAttribute
                    }
                    ID_VOLUMEPANEL -> {
                        if (!checkVersionCode(
                                "com.samsung.android.soundassistant",
                                520000001
                            )
                        ) {
                            return false
                        }
                        attr = Layouts.volumeOverlayAttribute
                    }
                    else -> {
                        return false
                    }
                }
            } else {
                attr = Layouts.get(overlayId)
            }
            handleActionNew(intent, savedInstanceState)
            // handleActionNew finishes on a null attr, and this return then makes onCreate finish
            // as well.
            return attr != null
        } else if (ACTION_LOAD == action) {
            val overlayId: Int = intent.getIntExtra(OVERLAY_ID, -1)
            // A load needs an explicit overlay id, and without one the screen does not start.
            if (overlayId == -1) {
                return false
            }
            attr = Layouts.get(overlayId)
            handleActionLoad(intent)
            return true
        } else {
            return false
        }
    }

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(attr!!.titleId)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        try {
            updateUIColors()
        } catch (e: Exception) {
            logError(e)
        }
    }

    private fun saveOverlayFromDialog(name: String) {
        saveOverlay(name)
    }

    /**
     * Reads the keys that save() writes; the "fragment" subtree is turned back into a JSON string
     * because fragment arguments carry it as text.
     */
    private fun load() {
        val data: OverlaySaveData = OverlaySaveStore().load(this, saveFileName)

        lightMode = data.getBoolean("lightMode")
        fragmentData = Gson().toJson(data.getAs("fragment", OverlaySaveData::class.java))
        copyRightInfoHolder = data.getAs("CopyRightInfoHolder", CopyRightInfoHolder::class.java) as CopyRightInfoHolder?

        ThemeManager.getInstance().load(data, prefix)
        TemplateManager.getInstance().load(data, prefix)
    }

    /**
     * Saves first so the JSON in the zip matches the current edit, then builds save_data.zip in
     * filesDir from that file plus the working-dir images that are still in use.
     */
    private fun prepareSaveData() {
        save()

        val rootDir: File = filesDir

        try {
            FileOutputStream(File(rootDir, "save_data.zip")).use { fos ->
                BufferedOutputStream(fos).use { bos ->
                    ZipOutputStream(bos).use { zos ->
                        val writer = ZipArchiveWriter(rootDir, zos)
                        writer.addFile(File(rootDir, saveFileName))

                        // Collects the URI strings of every image referenced by the holders; a
                        // nine-patch holder contributes both its dark and its light image.
                        val nameSet = hashSetOf<String?>()

                        @Suppress("UNCHECKED_CAST")
                        for (holder in ThemeManager.getInstance().holders.values as Collection<ThemeItem?>) {
                            if (holder == null) {
                                continue
                            }
                            if (holder is HoneyBoardNinePatchHolder2) {
                                if (holder.imgDark!!.uri != null) {
                                    nameSet.add(holder.imgDark!!.uri.toString())
                                }
                                if (holder.imgLight!!.uri != null) {
                                    nameSet.add(holder.imgLight!!.uri.toString())
                                }
                            } else if (holder.uri != null) {
                                nameSet.add(holder.uri.toString())
                            }
                        }

                        val workPath: File = File(rootDir, fragment!!.getWorkingDir())

                        // A working file is added only if its path relative to filesDir ends some
                        // referenced URI; for example, a file at <filesDir>/overlay_x/temp/a.png
                        // gives "overlay_x/temp/a.png", which matches a URI ending in that path,
                        // while unreferenced leftovers are skipped.
                        workPath.listFiles()?.forEach { file ->
                            val path = file.absolutePath.substring(
                                rootDir.absolutePath.length + 1
                            )
                            for (s in nameSet) {
                                if (s != null && s.endsWith(path)) {
                                    writer.addFile(file)
                                    break
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logError(e)
        }
    }

    private fun save() {
        // Nothing is saved until the fragment is attached, because its own state is part of the
        // file, and nothing is saved after an early exit.
        if (fragment != null && fragment!!.isAdded) {
            if (exitWithoutSave) {
                return
            }
            val store = OverlaySaveStore()
            val data: OverlaySaveData = store.data

            // These key names must match the ones load() reads; savedTime records when the save
            // was made.
            data.putValue("lightMode", lightMode)
            data.putValue("fragment", fragment!!.save())
            data.putValue("savedTime", System.currentTimeMillis())
            data.putValue("CopyRightInfoHolder", copyRightInfoHolder)

            ThemeManager.getInstance().save(data, prefix)
            TemplateManager.getInstance().save(data, prefix)

            store.save(this, saveFileName)
        }
    }

    /**
     * Replacing under "fragment_tag" keeps exactly one editor fragment in the container and lets
     * handleIntent find it after recreation.
     */
    private fun showFragment(args: Bundle, fragment: BaseCustomFragment) {
        fragment.arguments = args
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, "fragment_tag")
        transaction.commit()
    }

    /**
     * The dialog starts from the intent's "name" extra, checks names through nameChecker, and
     * sends the chosen name to saveOverlay.
     */
    private fun showInstallDialog() {
        val name: String? = intent.getStringExtra("name")
        installDialog.showDialog(
            supportFragmentManager,
            name,
            1,
            { chosenName -> requestSaveOverlay(this, chosenName) },
            nameChecker
        )
    }

    var frroApplied: Boolean = false

    /**
     * Binds the theme service and sets frroApplied if any "ThemePark_" overlay name ends with this
     * overlay's name. The answer arrives asynchronously, so nameChecker sees false until it does.
     */
    fun checkAppliedFrro() {
        with (ThemeServiceBinder(this)) {
            connect(object : ThemeServiceConnection() {
                override fun onConnected(remote: IThemeManager) {
                    try {
                        val list: MutableList<String>? = remote.getThemeParkOverlayNames("ThemePark_")
                        // A null list throws here and is only logged; the service is still
                        // disconnected afterwards.
                        for (s in list!!) {
                            if (s.endsWith(attr!!.overlayName)) {
                                frroApplied = true
                                break
                            }
                        }
                    } catch (e: Exception) {
                        logError(e)
                    }
                    disconnect(this)
                }
            })
        }
    }

    /**
     * Returns -10 for an empty name, 1 if a saved folder with that name exists and 0 otherwise. If
     * this overlay is applied and the stored "applied_" preference equals the name, the sign is
     * flipped, so an existing applied name gives -1 while a new name stays 0.
     */
    var nameChecker: InstallDialogFragment.NameChecker = object : InstallDialogFragment.NameChecker {

        override fun check(name: String): Int {
            if (name.length == 0) {
                return -10
            } else {
                val exists: Boolean = File(
                    filesDir,
                    fragment!!.baseDir + "/saved/" + name
                ).exists()

                var re: Int = if (exists) {
                    1
                } else {
                    0
                }

                if (frroApplied) {
                    val s: String? = getStringPref(
                        this@CustomizeActivity, "applied_" + attr!!.overlayName
                    )
                    if ((s != null) && (s == name)) {
                        re *= -1
                    }
                }
                logJson(re)
                return re
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * A first press only arms the flag and shows a toast; a second press within 1500 ms leaves,
     * and after that the runnable disarms the flag.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }

        doubleBackToExitPressedOnce = true
        showToast(
            this,
            getString(R.string.toast_please_click_back_again),
            Toast.LENGTH_SHORT
        )

        Handler().postDelayed(object : Runnable {
            override fun run() {
                resetDoubleBackPress(this@CustomizeActivity)
            }
        }, 1500)
    }

    /**
     * Each early return before editing starts sets exitWithoutSave, so the later save() and
     * onDestroy do not write a save or clear the busy flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyOrientationPolicy(this)

        //check runtime permissions
        if (StartupActivity.showPermissionRequestIfPermissionRevoked(this)) {
            exitWithoutSave = true
            return
        }

        if (!checkThemeManagerAvailable()) {
            exitWithoutSave = true
            return
        }
        installDialog = InstallDialogFragment.newInstance()

        try {
            // Waits for the application's startup loading; a failure closes the screen before any
            // layout or shared state is touched.
            ThemeDesignerApplication.waitLoading()
        } catch (e: Exception) {
            logError(e)
            exitWithoutSave = true
            finish()
            return
        }

        setContentView(R.layout.activity_customize_theme)
        if (!handleIntent(intent, savedInstanceState)) {
            finish()
            return
        }

        initToolbarAndStatusBar()
        checkAppliedFrro()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.menu_customize, menu)
        optionsMenu = menu

        /**
         * installMenuItem
         */
        val installMenuItem: MenuItem = menu.findItem(R.id.install)
        // The item uses a custom action view, which takes the click itself, so the listener
        // forwards it to onOptionsItemSelected and then plays the icon animation.
        installMenuItem.actionView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onOptionsItemSelected(installMenuItem)
                view.findViewById<InstallThemeIcon>(R.id.my_action_layout)
                    .animateImage()
            }
        })
        installMenuItem.actionView!!.findViewById<InstallThemeIcon>(R.id.my_action_layout)
            .setImageTintList(
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.onColorPrimary))
            )

        /**
         * lightModeMenuItem
         */
        val lightModeMenuItem: MenuItem = menu.findItem(R.id.change_light_mode)
        val aniMenu: AnimatedMenuIcon = lightModeMenuItem.actionView!!.findViewById<AnimatedMenuIcon>(R.id.my_action_layout)
        aniMenu.animateImage(
            if (lightMode) R.drawable.icon_light_mode_menu else R.drawable.icon_dark_mode_menu_rotate
        )
        aniMenu.setImageTintList(ColorStateList.valueOf(getColor(R.color.onColorPrimary)))
        // The icon is picked again after the forwarded click, because changeLightMode has already
        // flipped lightMode by then.
        lightModeMenuItem.actionView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onOptionsItemSelected(lightModeMenuItem)
                aniMenu.animateImage(
                    if (lightMode) R.drawable.icon_light_mode_menu else R.drawable.icon_dark_mode_menu_rotate
                )
            }
        })

        updateMenuColors()
        return true
    }

    /**
     * The busy flag is released only by an instance that started editing, and the observer is
     * removed whether or not editing started.
     */
    override fun onDestroy() {
        if (!exitWithoutSave) {
            ThemeConfig.busy.set(false)
        }
        ThemeManager.getInstance().deleteObserver(themeManagerObserver)
        ThemeManager.getInstance().refresh()
        super.onDestroy()
    }

    /**
     * A second intent delivered to a running editor is not processed, and only a toast is shown.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logDebug("")
        showToast(this, getString(R.string.unable_to_perform), Toast.LENGTH_SHORT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home leaves at once through super.onBackPressed, skipping the double-press check.
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
        } else if (item.itemId == R.id.install) {
            showInstallDialog()
        } else if (item.itemId == R.id.change_light_mode) {
            changeLightMode()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause is what lets the savedInstanceState branches in handleActionNew
        // and handleIntent reload current edits.
        save()
    }

    override fun onResume() {
        super.onResume()
        ThemeUtils.active = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu, so early color refreshes are
     * safe to call.
     */
    private fun updateMenuColors() {
        val menu = optionsMenu
        if (menu == null) {
            return
        }

        /*
         * installMenuItem
         */
        val menuColor: Int = ThemeManager.getInstance().palette.getColor(7)

        (menu.findItem(R.id.install).actionView!!.findViewById<InstallThemeIcon>(R.id.my_action_layout))
            .setImageTintList(ColorStateList.valueOf(menuColor))

        /*
         * aniMenu
         */
        (menu.findItem(R.id.change_light_mode).actionView!!
            .findViewById<AnimatedMenuIcon>(R.id.my_action_layout))
            .setImageTintList(ColorStateList.valueOf(menuColor))
    }

    /**
     * Palette color 0 fills the status bar, navigation bar and toolbar, and color 7 is used for
     * the title, overflow icon and menu icons.
     */
    private fun updateUIColors() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val window: Window = getWindow()
        window.statusBarColor = ThemeManager.getInstance().palette.getColor(0)
        // 8208 = light status bar | light navigation bar
        window.decorView.systemUiVisibility =
            if (isLightColor(ThemeManager.getInstance().palette.getColor(0))) 8208 else 0
        window.navigationBarColor = ThemeManager.getInstance().palette.getColor(0)
        toolbar.setBackgroundColor(ThemeManager.getInstance().palette.getColor(0))
        toolbar.setTitleTextColor(ThemeManager.getInstance().palette.getColor(7))
        toolbar.overflowIcon!!.setTint(ThemeManager.getInstance().palette.getColor(7))
        updateMenuColors()
    }

    /**
     * Key prefix passed to both managers in load() and save(); the two calls must agree on it.
     */
    var prefix: String = ""

    /**
     * Installs, detaches the observer so later ThemeManager changes here no longer autosave or
     * recolor, builds the zip, and copies it into baseDir/saved/<name>. It then renders a light
     * and a dark preview into assets/preview and returns a result.
     */
    fun saveOverlay(name: String) {
        logInfo(name)
        fragment!!.installOverlay()
        ThemeManager.getInstance().deleteObserver(themeManagerObserver)
        fragment!!.onStartInstall()

        prepareSaveData()
        val outDir: File = getOrCreateDir(this, fragment!!.baseDir + "/saved/" + name)
        logInfo(outDir.path)
        try {
            copyFile(
                File(filesDir, "save_data.zip"),
                File(outDir, "save_data.zip")
            )
            val assetsDir = File(outDir, "/assets/preview")
            if (!assetsDir.exists()) {
                assetsDir.mkdirs()
            }
            // The mode is switched before each savePreview so that thumbnail.jpg shows the light
            // variant and thumbnail_dark.jpg shows the dark one.
            ThemeManager.getInstance().setLightMode(true)
            fragment!!.savePreview(File(assetsDir, "thumbnail.jpg"))
            ThemeManager.getInstance().setLightMode(false)
            fragment!!.savePreview(File(assetsDir, "thumbnail_dark.jpg"))
        } catch (e: Exception) {
            logError(e)
        }
        // The uid is "frro/" plus the overlay name plus the output path, for example overlay "X"
        // with path "/a/saved/n" gives "frro/X/a/saved/n".
        val staticServerUrl: String = "frro/" + attr!!.overlayName + outDir.path
        val data: Intent = Intent()
        data.putExtra("result", true)
        logInfo(staticServerUrl)
        data.putExtra("uid", staticServerUrl)
        setResult(RESULT_OK, data)
        finish()
    }
}
