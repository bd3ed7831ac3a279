/*
 * Shows installed themes in a RecyclerView: row 0 is a fixed default entry, and each row p ≥ 1
 * shows list[p-1]. loadContents reads the active package from system settings and refills `list`
 * from ThemeListTask. Tapping a row opens a preview dialog whose buttons lead to apply, release,
 * edit or delete. Items whose uid marks "frro" are treated as on-disk directories: their
 * save_data.zip is extracted and installed through InstallThemeTask. Other items are package names
 * that applyTheme sends to the bound theme service. The selectedItem indices use the same row
 * numbering as the adapter, default row included.
 */
package com.samsung.android.themedesigner

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import com.samsung.android.thememanager.IThemeManager
import com.samsung.android.themedesigner.databinding.ContentListItemBinding
import com.samsung.android.themedesigner.databinding.ContentListItemDefaultBinding
import com.samsung.android.themedesigner.gts.GTSUtil
import com.samsung.android.themedesigner.gts.InstallThemeTask
import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.theme.TemplateManager
import java.io.File
import java.io.InputStream
import java.util.function.BiConsumer
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils
import app.ui.BitmapTarget
import app.ui.ConfirmCheck
import app.ui.ThemePackageUtil
import app.ui.ThemeServiceConnection
import app.ui.ThemeServiceBinder
import app.ui.StatusListenerBase

/**
 * Adapter for one theme category, chosen by themeType; subclasses may override applySaved,
 * unapplySaved and createNewWithPreviousWork.
 */
open class ThemeAdapter(val activity: FragmentActivity) : ContentListBaseAdapter() {
    /**
     * Backing data for rows 1 onward; because row 0 is the default entry, getItemCount adds one
     * and every list index is the row index minus one.
     */
    val list = arrayListOf<ThemeListTask.Item>()
    /**
     * Package read from settings in loadContents or set after applyTheme requests a change;
     * DefaultHolder treats null or blank as "nothing applied".
     */
    var appliedThemePackage:String? = null
    /**
     * Chooses which settings key loadContents reads and is passed as the component type to the
     * theme service; "appicon" also suppresses the progress dialog in applyTheme.
     */
    var themeType: String = "themes"

    override fun getItemViewType(position: Int): Int = if (position == 0) VIEWTYPE_DEFAULT else VIEWTYPE_NORMAL
    override fun getItemCount(): Int = list.size + 1
    /**
     * Ids are plain positions, so they shift whenever rows are removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A failing bind is logged instead of thrown, so the row simply stays unbound.
        try {
            (holder as IBindable).bind(position)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun loadContents() {
        // Leaves selection mode before the list is replaced, since selectedItem is indexed by the
        // old rows.
        changeSelectionMode(false)
        // Settings reads and list building run on IO; only the mutation of `list` and the notify
        // happen on Main, so the RecyclerView never sees the list change off the UI thread.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            appliedThemePackage = if (themeType == "themes") {
                        Settings.System.getString(activity.contentResolver, "current_sec_active_themepackage")
                    } else {
                        Settings.System.getString(activity.contentResolver, "current_sec_appicon_theme_package")
                    }

            val task = ThemeListTask(activity, themeType)

            withContext(Dispatchers.Main) {
                list.clear()
                list.addAll(task.list)
                notifyDataSetChanged()
            }
            appliedThemePackage
        }
    }

    override fun showApplyDialog(packageName: String) {
    }

    /**
     * Builds preview URIs for one item and shows ApplyDialog3; the buttons offered depend on
     * whether the item is applied.
     */
    private fun showApplyDialog(item: ThemeListTask.Item) {
        val images: ArrayList<Uri> = arrayListOf()
        val uid = item.uid.split("/")
        // Both arrays hold the same nine names; only the order differs, so dark screenshots lead
        // in night mode and the dialog shows images in this order.
        val assetFileName = if (!activity.resources.getBoolean(R.bool.nightMode)){
        arrayOf(
            "theme_homescreen.jpg",
            "theme_lockscreen.jpg",
            "theme_notification.jpg",
            "theme_message.jpg",
            "theme_dialer.jpg",
            "theme_notification_dark.jpg",
            "theme_message_dark.jpg",
            "theme_dialer_dark.jpg",
                    "thumbnail_iconpack.jpg")
    } else {
            arrayOf(
                "theme_homescreen.jpg",
                "theme_lockscreen.jpg",
                "theme_notification_dark.jpg",
                "theme_message_dark.jpg",
                "theme_dialer_dark.jpg",
                "theme_notification.jpg",
                "theme_message.jpg",
                "theme_dialer.jpg",
                "thumbnail_iconpack.jpg")
        }
        // An frro uid has the form "frro/<id>/<path>"; the substring drops the first two segments
        // and one slash, keeping the path's leading slash. Example: "frro/abc/data/x" gives 4 + 3
        // + 1 = 8, and substring(8) is "/data/x".
        if (uid[0] == "frro"){
            val fileDir = File(item.uid.substring(uid[0].length + uid[1].length + 1))
            for (assetFile in assetFileName){
                // Missing preview files are skipped, so the dialog may show fewer than nine
                // images.
                val file = File(fileDir, "/assets/preview/" + assetFile)
                if (file.exists()){
                    // FileProvider throws if the file lies outside the paths configured for this
                    // authority.
                    val uri = FileProvider.getUriForFile(activity,
                        "com.samsung.android.themedesigner.provider", file)
                    images.add(uri)
                }
            }
        } else {
            // For package uids, the third segment is the theme package name.
            val iconPackName = uid[2]
            for (assetFile in assetFileName){
                try {
                    // The asset is opened and closed only to probe that it exists; any failure,
                    // including null resources tripping the !!, skips that image.
                    ThemePackageUtil.getThemeResources(activity, iconPackName)!!.assets.open("preview/$assetFile").close()
                } catch (e: Exception) {
                    ThemeUtils.logError(e.toString())
                    continue
                }
                // Exposed through the app's own content provider under the package name and file
                // name.
                images.add(Uri.parse("content://${ThemeProviderHelper.AUTHORITY}/preview/$iconPackName/$assetFile"))
            }
        }
        val dialog = ApplyDialog3.newInstance()
        // Every button shares one ConfirmCheck and runs its action only when check() returns true.
        dialog.showDialog(activity.supportFragmentManager, item.name, images.toTypedArray()) { dialog ->
            val confirmCheck = ConfirmCheck()
            // An applied item offers Release instead of Apply; Delete (below) is offered only when
            // the item is not applied.
            if (item.applied) {
                dialog.setPositiveButton(R.string.release) { _, _ -> if (confirmCheck.check()) unapplyContent(item) }
            } else {
                dialog.setPositiveButton(R.string.apply) { _, _ -> if (confirmCheck.check()) applyContent(item) }
            }
            dialog.setNegativeButton(R.string.edit) { _, _ ->
                if (confirmCheck.check()) {
                    try {
                        editContent(item)
                    } catch (e: Exception) {
                        ThemeUtils.logError(e)
                    }
                }
            }
            if (item.applied.not()) dialog.setNeutralButton(R.string.delete) { _, _ -> if (confirmCheck.check()) deleteContent(item) }
        }
    }

    override fun onCreateViewHolder(p: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEWTYPE_DEFAULT) {
            DefaultHolder(ThemeUtils.inflate(p, R.layout.content_list_item_default))
        } else {
            MyViewHolder(ThemeUtils.inflate(p, R.layout.content_list_item))
        }

    @SuppressLint("NotifyDataSetChanged")
    internal fun applyContent(item: ThemeListTask.Item) {
        val ids = item.uid.split("/")

        // sub_type is the first uid segment, e.g. "frro".
        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf("theme_type" to themeType,
                "sub_type" to ids[0])
        )

        if (item.uid.contains("frro")) {
            applySavedInternal(item)
        } else {
            val packageToken = ids[2]
            applyTheme(packageToken)
            // Clears every other flag, so at most one listed item is marked applied.
            list.forEach { it.applied = false }
            item.applied = true
        }
    }

    /**
     * Unpacks save_data.zip from the theme package's assets into filesDir.
     */
    private fun restoreSaveData(iconPackName: String) {
        val zipinputstream = ZipInputStream(ThemePackageUtil.openThemeAsset(activity, iconPackName, "save_data.zip"))

        var entry: ZipEntry?
        while (zipinputstream.nextEntry.also { entry = it } != null) {
            // Entries whose names resolve outside filesDir are skipped rather than written.
            val target = resolveInFilesDir(entry!!.name) ?: continue
            AppUtils.writeStreamToFile(target, zipinputstream)
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. Requiring the base path plus a separator rejects
     * the base itself and siblings such as "files2". Example: with base /data/files, "a/b.json"
     * maps to /data/files/a/b.json and is accepted, while "../x" maps to /data/x and returns null.
     */
    private fun resolveInFilesDir(name: String): File? {
        val base = activity.filesDir.canonicalFile
        val target = File(base, name).canonicalFile
        return if (target.path.startsWith(base.path + File.separator)) target else null
    }
    /**
     * Same restore, but from save_data.zip inside an frro theme directory; the whole file stream
     * is closed by use.
     */
    private fun restoreSaveData(dir: File) {
        File(dir, "save_data.zip").inputStream().use { fileInputStream ->
            val zipInputStream = ZipInputStream(fileInputStream)
            val consumer = BiConsumer<String, InputStream> { name, stream ->
                val target = resolveInFilesDir(name)
                if (target != null) {
                    AppUtils.writeStreamToFile(target, stream)
                }
            }
            var entry: ZipEntry?
            while (zipInputStream.nextEntry.also { entry = it } != null) {
                // The stream passed is the ZipInputStream itself, which reads only the current
                // entry's bytes until nextEntry is called.
                consumer.accept(entry!!.name, zipInputStream)
            }
        }
    }

    /**
     * Copies the theme's saved project data into filesDir, then opens the editor; the restore runs
     * synchronously, so it finishes before the activity is started.
     */
    internal fun editContent(item: ThemeListTask.Item) {
        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf("theme_type" to themeType)
        )
        val ids = item.uid.split("/")
        if (item.uid.contains("frro")){
            // Same uid-to-directory slicing as in showApplyDialog.
            restoreSaveData(File(item.uid.substring(ids[0].length + ids[1].length + 1)))
        } else {
            val packageToken = ids[2]
            restoreSaveData(packageToken)
        }
        createNewWithPreviousWork(item.name)
    }

    /**
     * Blocks applying an frro theme while a package not containing this app's id is active: it
     * disables ThemeUtils, offers a revert to default, and returns. A null or empty setting lets
     * the apply proceed.
     */
    private fun applySavedInternal(item: ThemeListTask.Item) {
        val dir = item.getFile()
        ThemeUtils.logInfo("Apply theme: ${dir.absolutePath}")
        ThemeUtils.logInfo(appliedThemePackage)
        if (appliedThemePackage != null) {
            if(!(appliedThemePackage?.isEmpty()!!) && !appliedThemePackage?.contains("com.samsung.android.themedesigner")!!){
                ThemeUtils.enabled = false
                AppUtils.showConfirmDialog(activity,
                    activity.getString(R.string.warning_default_theme), activity.getString(android.R.string.ok)
                ) { _, _ ->
                    applyTheme(null)
                }
                return
            }
        }
        applySaved(dir) {
            // Runs after install; only the item with the matching uid ends up flagged.
            list.forEach { listItem -> listItem.applied = listItem.uid == item.uid }
        }
    }

    /**
     * Resets theme state, extracts the directory's save_data.zip and installs it as an frro
     * overlay named after the directory. ThemeConfig.busy is cleared on both the missing-data path
     * and completion.
     */
    open fun applySaved(item: File, onComplete: () -> Unit) {
        // Returns silently while a previous apply is still marked busy.
        if (ThemeConfig.busy.get()) return
        ThemeConfig.busy.set(true)

        val pd = ProgressDialog(
            activity,
            activity.getString(R.string.change_setting),
            activity.getString(R.string.wait_change_setting)
        )
        pd.show()

        ThemeManager.getInstance().reset()
        TemplateManager.getInstance().clearAllOverride()

        // A random main color and style 0 are set for both flag values before the saved data is
        // extracted.
        val colorValues = AppUtils.randomHsvColor()

        ThemeManager.getInstance()
            .setMainColor(colorValues, true)
        ThemeManager.getInstance()
            .setMainColor(colorValues, false)
        ThemeManager.getInstance().setStyle(0, true)
        ThemeManager.getInstance().setStyle(0, false)

        // Runs on the caller's thread before the IO work starts.
        ThemeDesignerApplication.waitLoading()

        CoroutineScope(Dispatchers.IO).launch {
            val dataPath = File(item, "save_data.zip")

            // With no data file, the busy flag is cleared and the dialog closed, but onComplete is
            // skipped, so the applied flags stay as they were.
            if (!dataPath.exists()) {
                ThemeConfig.busy.set(false)

                ThemeUtils.logError("error: data file not existed. : ${item.absolutePath}")

                CoroutineScope(Dispatchers.Main).launch {
                    notifyDataSetChanged()
                    pd.dismiss()
                }
                return@launch
            }

            GTSUtil.extract(activity, dataPath)

            InstallThemeTask(activity)
                .onComplete {
                    // The busy flag and onComplete run in the callback; notify and dismiss are
                    // posted to Main regardless of the callback's thread.
                    ThemeConfig.busy.set(false)
                    ThemeUtils.logInfo("complete")
                    onComplete()
                    CoroutineScope(Dispatchers.Main).launch {
                        notifyDataSetChanged()
                        pd.dismiss()
                    }
                }.applyFrro(item.name)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun applyTheme(packageName: String?) {
        val pd = ProgressDialog(
            activity,
            activity.getString(R.string.change_setting),
            activity.getString(R.string.wait_change_setting)

        )
        // App icon changes run without the blocking progress dialog.
        if (themeType != "appicon") {
            pd.show()
        }
        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf("theme_type" to themeType)
        )
        ThemeUtils.logInfo(packageName)
        val connector = ThemeServiceBinder(activity)
        connector.connect(object : ThemeServiceConnection() {
            fun disconnect() {
                connector.disconnect(this)
            }

            override fun onConnected(themeService: IThemeManager) {
                themeService.registerStatusListener(object : StatusListenerBase() {
                    // Guards against sending the apply request twice if initialization is reported
                    // again.
                    var initialized = false

                    override fun onInitializationCompleted() {
                        if (!initialized) {
                            themeService.applyThemeComponent(themeType, packageName, false, null, null)
                            AppUtils.runOnUiThread {
                                // The field and the list update as soon as the request is sent,
                                // not when the service finishes.
                                appliedThemePackage = packageName
                                notifyDataSetChanged()
                            }
                            initialized = true
                        }
                    }

                    override fun onStateChangeCompleted(name: String?, type: String?, result: Int) {
                        if (packageName.equals(name)) {
                            themeService.unregisterStatusListener(this)
                            disconnect()
                        }
                    }

                    override fun onStateChangeProgress(pkg: String?, progress: Int) {
                        super.onStateChangeProgress(pkg, progress)
                        // the progress dialog is closed once the service reports half-way progress
                        if (progress == 50 && packageName.equals(pkg)) {
                            pd.dismiss()
                        }
                    }
                })
            }
        })
    }

    /**
     * Binds a theme row; the item is list[position - 1] because of the default row.
     */
    inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v), IBindable {

        override fun bind(position: Int) {
            val b = ContentListItemBinding.bind(itemView)
            val item = list[position - 1]

            // The tag records which preview this view expects; the async callback sets the bitmap
            // only if the tag still matches, so a recycled view never shows another item's image.
            b.preview.tag = item.preview
            ThemeUtils.loadBitmap(item.preview.toString(), 720, 1280) { bitmap -> if (b.preview.tag == item.preview) b.preview.setImageBitmap(bitmap) }

            b.name.text = item.name

            b.check.visibility = if (item.applied) View.VISIBLE else View.GONE

            b.checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            // selectedItem uses adapter positions, default row included.
            b.checkBox.isChecked = if (selectionMode) selectedItem!![position] else false
            // Applied themes cannot be selected, and so cannot be bulk-deleted.
            b.checkBox.isEnabled = !item.applied
            // Non-frro items show a badge that only shows a deprecation toast.
            b.type.visibility = if (item.uid.contains("frro")){
                View.GONE
            } else View.VISIBLE
            b.type.setOnClickListener {
                AppUtils.showToast(activity, "This type of theme is deprecated. sorry!", android.widget.Toast.LENGTH_SHORT)
            }

            itemView.setOnClickListener {
                (activity as ContentListActivity).lastInstalledPackageName = null
                if (selectionMode) {
                    if (!b.checkBox.isEnabled) return@setOnClickListener

                    ThemeUtils.animateClick(itemView, null)

                    // Reads the live adapter position, because rows may have shifted since this
                    // bind.
                    val pos = adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Toggles against the checkbox's displayed state, then rebinds the row to show
                    // the change.
                    selectedItem!![pos] = !b.checkBox.isChecked
                    notifyItemChanged(pos)
                } else {
                    ThemeUtils.animateClick(itemView, null)

                    showApplyDialog(item)
                }
            }

            itemView.setOnLongClickListener {
                (activity as ContentListActivity).lastInstalledPackageName = null
                if (b.checkBox.isEnabled && adapterPosition != RecyclerView.NO_POSITION) {

                    ThemeUtils.animateClick(itemView, null)

                    // Enters selection mode with this row preselected.
                    changeSelectionMode(true, adapterPosition)
                }
                true
            }
        }
    }

    inner class DefaultHolder(inflate: View?) : RecyclerView.ViewHolder(inflate!!), IBindable {
        override fun bind(position: Int) {
            val b = ContentListItemDefaultBinding.bind(itemView)

            // Loads the default preview fresh on each bind, skipping both Glide caches, at
            // 720x1280 with 11dp rounded corners.
            Glide.with(AppUtils.appContext)
                .asBitmap()
                .load(defaultPreviewId)
                .override(720, 1280)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(RoundedCorners(AppUtils.dpToPx(11f)))
                .dontAnimate()
                .into(BitmapTarget { bitmap -> b.preview.setImageBitmap(bitmap as Bitmap?) } as Target<Bitmap>)

            // The check shows only when no item is applied and appliedThemePackage is null or
            // blank. Example: with "" and no applied item, it is visible.
            b.check.visibility = if (
                list.find { it.applied }
                != null || appliedThemePackage?.isBlank() == false
            )
                View.GONE else View.VISIBLE

            itemView.setOnClickListener {
                // The default row cannot be selected.
                if (selectionMode) return@setOnClickListener

                ThemeUtils.animateClick(itemView, null)

                setDefault()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun deleteItem(item: ThemeListTask.Item) {
        val ids = item.uid.split("/")
        if (item.uid.contains("frro")) {
            val fileDir = File(item.uid.substring(ids[0].length + ids[1].length + 1))
            AppUtils.deleteRecursively(fileDir)
            AppUtils.deleteFile(fileDir)
        } else {
            val packageToken = ids[2]

            // Package themes are deleted through DeleteThemeService, with themeType passed along.
            DeleteThemeService.deleteItems(activity, arrayListOf(packageToken), themeType)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun deleteSelectedItems() {
        val removeItems: ArrayList<ThemeListTask.Item> = arrayListOf()

        selectedItem?.let {
            for (i in 1 until it.size)
                if (it[i]) {
                    deleteItem(list[i - 1])
                    removeItems.add(list[i - 1])
                }
        }
        list.removeAll(removeItems.toSet())

        changeSelectionMode(false)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun deleteContent(item: ThemeListTask.Item) {
        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf("theme_type" to themeType)
        )
        deleteItem(item)
        val index = list.indexOf(item)
        if (index >= 0) {
            list.remove(item)
            notifyItemRemoved(index + 1)
        }
    }

    /**
     * frro items are uninstalled as overlays; package items are released by reverting to the
     * default.
     */
    internal fun unapplyContent(item: ThemeListTask.Item) {
        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf("theme_type" to themeType)
        )
        ThemeUtils.logInfo(item.uid)
        if (item.uid.contains("frro")) {
            unapplySaved(item)
        } else {
            applyTheme(null)
        }
    }

    open fun unapplySaved(item: ThemeListTask.Item) {
        // Below platform version 70000, release falls back to applying the default theme.
        if (AppUtils.getPlatformVersion() < 70000) {
            applyTheme(null)
            return
        }

        InstallThemeTask(activity)
            .onComplete {
                ThemeUtils.logInfo("complete")
                item.applied = false
                val index = list.indexOf(item)
                // If the item is no longer in the list, indexOf returns -1 and row 0 is refreshed
                // instead.
                notifyItemChanged(index + 1)
            }.unapplyFrro()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setDefault() {
        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf("theme_type" to themeType)
        )
        AppUtils.showConfirmDialog(
            activity,
            activity.getString(defaultMessage),
            activity.getString(R.string.apply)
        ) { _, _ ->
            applyTheme(null)
        }
    }

    /**
     * Starts MainThemeActivity with the load action and the theme name, after editContent has
     * restored its files.
     */
    open fun createNewWithPreviousWork(name: String) {
        val intent = Intent("com.samsung.android.themedesigner.MainThemeActivity.load")
        intent.setClass(activity, MainThemeActivity::class.java)
        intent.putExtra("name", name)
        activity.startActivity(intent)
    }

    /**
     * Open for callers to swap the default row's message and preview for another theme type.
     */
    var defaultMessage = R.string.theme_apply_warning_msg
    var defaultPreviewId = R.drawable.homescreen_1
}
