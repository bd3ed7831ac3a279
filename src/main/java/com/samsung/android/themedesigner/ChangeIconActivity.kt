package com.samsung.android.themedesigner

import java.util.function.BiConsumer
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AnimatorEndListener
import com.google.gson.Gson
import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.databinding.ActivityIconpackEditBinding
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.IconEditInfo
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils

class ChangeIconActivity : AppCompatActivity() {
    lateinit var B: ActivityIconpackEditBinding
    lateinit var adapter: IconListAdapter
    var state = IconPackState()
    private lateinit var searchView: SearchView
    /**
     * Index into adapter.list of the tapped row, -1 for none; it is not remapped when a search
     * rebuilds the list, so it always means a position in the current filtered order.
     */
    var selected = -1
    /**
     * Pending attribution for the next applied image: set when an icon pack picker is launched or
     * a sticker returns, consumed by updateCopyRight and dropped on a cancelled result or an
     * unreadable uri.
     */
    private var copyRightInfo: CopyRightInfo? = null
    var copyRightInfoHolder: CopyRightInfoHolder? = null
    /**
     * One instance serves both the debounced text-change path and immediate submit, so
     * removeCallbacks always cancels the pending run before keyword is replaced.
     */
    val searchRunnable = SearchRunnable()

    /**
     * Resets the entry to its default icon, re-checks whether it is adaptive, and redraws only the
     * selected row.
     */
    private fun clearIcon(info: BaseIconInfo) {
        info.clear()
        info.checkAdaptive(this@ChangeIconActivity)
        adapter.notifyItemChanged(selected)
    }

    private fun customizeSearchView() {
        val searchIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_button)
        searchIcon.setImageResource(R.drawable.baseline_search_24)
        // A fixed 48dp target with 8dp padding on every side leaves 32dp for the glyph.
        searchIcon.layoutParams.width = AppUtils.dpToPx(48f)
        searchIcon.layoutParams.height = AppUtils.dpToPx(48f)
        searchIcon.setPadding(
            AppUtils.dpToPx(8f),
            AppUtils.dpToPx(8f),
            AppUtils.dpToPx(8f),
            AppUtils.dpToPx(8f)
        )
        searchIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        searchIcon.imageTintList = ColorStateList.valueOf(getColor(R.color.onColorPrimary))
    }

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(B.toolbar)
        title = getString(R.string.choose_app)
        // Non-null here because setSupportActionBar was just given the toolbar.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun initViews() {
        B.toolbar.setBackgroundResource(R.color.colorPrimary)

        adapter = IconListAdapter()

        B.recycler.adapter = adapter

        val displayMetrics = resources.displayMetrics
        val widthDp = displayMetrics.widthPixels / displayMetrics.density
        val itemWidth = 80
        // Columns come from screen width in dp over an 80dp cell, truncated; for example 1080px at
        // density 3.0 is 360dp, and 360 / 80 = 4.5 gives 4 columns.
        val spanCount = (widthDp / itemWidth).toInt()
        val glm = GridLayoutManager(this, spanCount)

        B.recycler.layoutManager = glm
    }

    /**
     * Returns a copy inside state.workingDir, or null when the uri cannot be read; on null it also
     * drops the pending attribution and shows a toast, and callers return early.
     */
    private fun copyToLocal(activity: ChangeIconActivity, mediaUri: Uri): Uri? {
        mediaUri.toString()
        if (!ImageUtils.canAccessUri(activity, mediaUri)) {
            activity.copyRightInfo = null
            AppUtils.showToast(
                activity,
                activity.getString(R.string.unable_to_perform),
                Toast.LENGTH_SHORT
            )
            return null
        }
        return ImageUtils.copyToDir(activity, mediaUri, activity.state.workingDir)
    }

    fun showChangeIconImageDialog(info: BaseIconInfo) {
        // Does nothing when ThemeUtils.isSupported() is false.
        if (!ThemeUtils.isSupported()) {
            return
        }
        val packageName = info.packageName
        val dialog = ChangeIconImageDialogFragment
            .newInstance(state.iconPackPkgName)
        dialog.show(supportFragmentManager, "iconImageDialog")
        // The consumer receives the chosen source type and, for icon packs, the target package
        // name.
        dialog.consumer = BiConsumer { type: Int?, target: String? ->
            val sameIconPack = state.iconPackPkgName == target
            when (type) {
                dialog.TYPE_DEFAULT -> clearIcon(info)
                dialog.TYPE_GALLERY -> startActivityForResult(
                    AppUtils.createImagePickerIntent(this, false), CODE_IMAGE_SELECT
                )
                dialog.TYPE_STICKER -> startStickerPicker()
                dialog.TYPE_EDITOR -> startIconEditActivity(info)
                // Type 0 selects a third-party pack and 1 a Samsung pack; target is assumed
                // non-null for both.
                dialog.TYPE_3RD_ICONPACK -> startIconPackImageSelectActivity(target!!, 0, sameIconPack)
                dialog.TYPE_SAMSUNG_ICONPACK -> startIconPackImageSelectActivity(target!!, 1, sameIconPack)
            }
        }
    }


    /**
     * Launched by implicit action; the result is handled by the CODE_STICKER_SELECT branch, which
     * derives the attribution from the returned uri.
     */
    private fun startStickerPicker() {
        startActivityForResult(
            Intent("com.samsung.android.themedesigner.choose_sticker")
            .putExtra("sticker_type", "TypeB2")
            .putExtra("use_clip_sticker", true), CODE_STICKER_SELECT
        )
    }

    private fun updateCopyRight(packageName: String) {
        // Key is the hex form of the package name's hash, so a hash of 255 gives "iconpack_ff"; a
        // negative hash keeps its minus sign.
        val key = "iconpack_" + packageName.hashCode().toString(16)
        // A pending attribution is stored for this app; with none pending, any earlier entry is
        // removed, so a plain gallery image drops an old icon pack credit.
        if (copyRightInfo != null) {
            copyRightInfoHolder?.put(key, copyRightInfo!!)
        } else {
            copyRightInfoHolder?.remove(key)
        }
        // Cleared so the same attribution is never applied to a later pick.
        copyRightInfo = null
    }

    fun handleIntent(savedInstanceState: Bundle?) {
        // State is reloaded from file on every create, which is why onSaveInstanceState also
        // writes it to file.
        state.loadFromFile(this)
        selected = if (savedInstanceState != null) {
            savedInstanceState.getInt("selected")
        } else -1
        // On recreation the holder comes from the bundle, otherwise from the launching intent.
        copyRightInfoHolder = CopyRightInfoHolder.deserialize(
            if (savedInstanceState == null) intent.getStringExtra("CopyRightInfoHolder")
            else savedInstanceState.getString("CopyRightInfoHolder")
        )
        state.iconPackPkgName

    }

    /**
     * Attaches the editor's result to the selected row and updates its uri in state; any
     * exception, such as selected still being -1, is logged instead of crashing.
     */
    fun iconEdited(editInfo: IconEditInfo) {
        try {
            val iconInfo = adapter.list[selected]
            iconInfo.iconEditInfo = editInfo
            state.updateUri(iconInfo)
            adapter.notifyItemChanged(selected)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
    }

    /**
     * Same as imageSelected, but also marks the entry as in the icon pack, which moves it into the
     * first group the next time updateList runs.
     */
    fun iconpackImageSelected(uri: Uri) {
        val bitmap = ImageUtils.loadBitmapFromUri(uri)
        val resultUri = IconPackUtil.getImageUri(bitmap, state.workingDir)

        // When no image uri is produced the entry is left unchanged, though its row is still
        // redrawn.
        if (resultUri != null) {
            val iconInfo = adapter.list[selected]
            updateCopyRight(iconInfo.packageName)
            iconInfo.init(resultUri)
            iconInfo.inIconPack(true)
        }
        adapter.notifyItemChanged(selected)
    }

    fun imageSelected(uri: Uri) {
        val bitmap = ImageUtils.loadBitmapFromUri(uri)
        val resultUri = IconPackUtil.getImageUri(bitmap, state.workingDir)

        if (resultUri != null) {
            val iconInfo = adapter.list[selected]
            updateCopyRight(iconInfo.packageName)
            iconInfo.init(resultUri)
        }
        adapter.notifyItemChanged(selected)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cleared on every return so the next launch is not blocked.
        ThemeUtils.isBusy = false
        // A cancelled or empty result discards pending attribution so it cannot attach to a later
        // pick.
        if (resultCode != RESULT_OK || data == null) copyRightInfo = null
        try {

            if (requestCode == CODE_ICON_EDIT && resultCode == RESULT_OK && data != null) {
                val iconEditInfo = Gson().fromJson(data.getStringExtra("iconEditInfo")!!, IconEditInfo::class.java)
                iconEdited(iconEditInfo)
            }
            if (requestCode == CODE_IMAGE_SELECT && resultCode == RESULT_OK && data != null) {
                val data1 = data.data!!
                // The early return on a failed copy also skips super.onActivityResult.
                val mediaUri = copyToLocal(this, data1) ?: return
                imageSelected(mediaUri)
            }
            if (requestCode == CODE_ICONPACK_IMAGE_SELECT && resultCode == RESULT_OK && data != null) {
                val data1 = data.data!!
                val mediaUri = copyToLocal(this, data1) ?: return
                iconpackImageSelected(mediaUri)
            }
            if (requestCode == CODE_STICKER_SELECT && resultCode == RESULT_OK && data != null) {
                val data1 = data.data!!
                val mediaUri = copyToLocal(this, data1) ?: return
                copyRightInfo = CopyRightInfo(GtsStoreType.GALAXY_STORE_STICKER, data.data.toString().split("/")[5])
                imageSelected(mediaUri)
            }
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onBackPressed() {
        // With search open, back collapses the view and reapplies an empty filter at once instead
        // of leaving.
        if (!searchView.isIconified) {
            searchView.clearFocus()
            searchView.setQuery("", true)
            searchView.isIconified = true
            searchView.removeCallbacks(searchRunnable)
            searchRunnable.keyword = null
            searchRunnable.run()
            return
        }
        // Leaving persists state and hands the serialized holder back with RESULT_OK.
        state.saveToFile(this)
        val resultIntent = Intent()
        resultIntent.putExtra("CopyRightInfoHolder", copyRightInfoHolder?.serialize())
        setResult(RESULT_OK, resultIntent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        B = ActivityIconpackEditBinding.inflate(layoutInflater)
        setContentView(B.root)

        ThemeUtils.isBusy = false
        initToolbarAndStatusBar()
        // Must run before initViews, because the adapter's init calls updateList, which reads
        // state.customList.
        handleIntent(savedInstanceState)
        initViews()
        // A keyword restored from a recreated instance is reapplied after the adapter exists.
        savedInstanceState?.getString("keyword")?.let {
            adapter.keyword = it
            adapter.updateList()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_change_icon_activity, menu)
        menu?.let {
            // searchView is assigned only here, and onBackPressed reads it.
            searchView = (it.findItem(R.id.search).actionView as SearchView)
            customizeSearchView()
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    searchView.removeCallbacks(searchRunnable)
                    searchRunnable.keyword = newText
                    // Each keystroke reschedules the filter, so it runs 1500ms after typing stops.
                    searchView.postDelayed(searchRunnable, 1500L)
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchView.removeCallbacks(searchRunnable)
                    searchRunnable.keyword = query
                    // Submit runs the filter immediately on the main thread.
                    searchRunnable.run()
                    return false
                }
            })
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        state.saveToFile(this)
        // The selection, keyword and holder are restored in handleIntent and onCreate.
        outState.putInt("selected", selected)
        outState.putString("keyword", adapter.keyword)
        outState.putString("CopyRightInfoHolder", copyRightInfoHolder?.serialize())
    }

    inner class SearchRunnable: Runnable {
        var keyword: String? = null
        override fun run() {
            // A null keyword becomes empty, which disables filtering.
            adapter.keyword = keyword ?: ""
            adapter.updateList()
        }
    }

    inner class IconListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var keyword = ""
        val list = ArrayList<BaseIconInfo>()

        init {
            updateList()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = ThemeUtils.inflate(parent, R.layout.appicon_list_item)
            return Holder(view)
        }
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as Holder).bind(position)
        }

        /**
         * Rebuilds list from state.customList: with a keyword, only entries whose non-blank label
         * contains it case-insensitively remain; then icon pack entries come first, adaptive icons
         * second and the rest last, each group in source order. With a null customList the list
         * stays empty and noResult is shown.
         */
        fun updateList() {
            list.clear()
            state.customList?.let {
                var aList = it
                val activity = this@ChangeIconActivity
                if (keyword.isNotEmpty()) {
                    aList = ArrayList(it.filter { info ->
                        val label = info.getLabel(activity)
                        return@filter if (!label.isNullOrBlank()) {
                            label.contains(keyword, true)
                        } else false
                    })
                }
                list.addAll(aList.filter {
                    it.inIconPack()
                })
                list.addAll(aList.filter {
                    !it.inIconPack() && it.iconEditInfo.isAdaptiveIcon
                }
                )
                list.addAll(aList.filter {
                    !it.inIconPack() && !it.iconEditInfo.isAdaptiveIcon
                })
            }
            notifyDataSetChanged()
            B.noResult.visibility = if (list.size == 0) View.VISIBLE else View.GONE
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * One job per holder; it is cancelled on rebind so a load started for a previous
             * position does not keep running for a recycled view.
             */
            private var job: Job? = null
            fun bind(position: Int) {
                val info = list[position]
                itemView.apply {
                    val activity = this@ChangeIconActivity

                    findViewById<TextView>(R.id.title).text = info.getLabel(activity)
                    setBackgroundResource(if (activity.selected == position) R.color.colorPrimaryWithAlpha else R.color.transparent)
                    job?.cancel()
                    // The preview is produced off the main thread; when it is null the app's own
                    // icon is shown instead.
                    job = CoroutineScope(Dispatchers.IO).launch {
                        val bitmap = info.preview()
                        bitmap?.let {
                            withContext(Dispatchers.Main) {
                                findViewById<ImageView>(R.id.icon).setImageBitmap(it)
                            }
                        } ?: run {
                            val drawable = info.getAppIcon(activity)
                            withContext(Dispatchers.Main) {
                                findViewById<ImageView>(R.id.icon).setImageDrawable(drawable)
                            }
                        }
                    }

                    setOnClickListener {
                        fun onClick() {
                            // Redraws the previously highlighted row, if still in range, so its
                            // highlight clears.
                            if (activity.selected >= 0 && activity.selected < list.size)
                                notifyItemChanged(activity.selected)
                            ThemeUtils.animateClick(it, object : AnimatorEndListener() {
                                override fun onAnimationEnd() {
                                    // The dialog opens only after the click animation ends, while
                                    // selected changes immediately.
                                    activity.showChangeIconImageDialog(info)
                                }
                            })
                            // position is the one captured at bind time.
                            activity.selected = position
                            notifyItemChanged(activity.selected)
                        }
                        onClick()
                    }
                }
            }
        }
    }

    fun startIconEditActivity(info: BaseIconInfo) {
        // Entries without edit data are first initialised from the app icon in the working dir.
        if (!info.isEditInfoReady())
            info.initWithAppIcon(this, state.workingDir)

        val intent = Intent(this@ChangeIconActivity, IconEditActivity::class.java)

        // Pass some variables to edit activity.
        intent.apply {
            // put working dir
            putExtra("workingDir", state.workingDir)
            putExtra("iconPackPackageName", state.iconPackPkgName)
            putExtra("iconPackType", state.iconPackType)
            // Entry and shape data travel as JSON; the edited IconEditInfo comes back as JSON
            // under "iconEditInfo".
            putExtra("iconInfo", Gson().toJson(info.getSaveData()))
            putExtra("packageName", info.packageName)
            putExtra("shapeList", Gson().toJson(state.shapeList))
        }
        startActivityForResult(intent, CODE_ICON_EDIT)
    }

    fun startIconPackImageSelectActivity(packageName: String, type: Int, iconPackSelect: Boolean) {
        // Attribution is set before launch: type 0 records a Play Store app, any other type a
        // Galaxy Themes icon pack.
        copyRightInfo = CopyRightInfo(if (type == 0) GtsStoreType.PLAY_STORE_APP else GtsStoreType.GALAXY_THEME_ICON_PACK, packageName)
        val intent = Intent(this@ChangeIconActivity, IconPackImageSelectActivity::class.java)
        intent.apply {
            putExtra("workingDir", state.workingDir)
            putExtra("iconPackPackageName", packageName)
            putExtra("iconPackType", type)
        }
        // The request code decides whether the result also marks the entry as in the icon pack.
        startActivityForResult(intent, if (iconPackSelect) CODE_ICONPACK_IMAGE_SELECT else CODE_IMAGE_SELECT)
    }

    /**
     * Request codes let onActivityResult tell the four pickers apart.
     */
    companion object {
        const val CODE_IMAGE_SELECT = 400
        const val CODE_ICON_EDIT = 402
        const val CODE_ICONPACK_IMAGE_SELECT = 403
        const val CODE_STICKER_SELECT = 404
    }
}
