/*
 * Edits the icon pack held by the hosting IconPackCreateActivity. The user picks a tray shape from
 * a RecyclerView, sets tray and icon colors, imports or clears an external icon pack, and can
 * build a custom shape from a picked image. Every edit writes into the shared IconPackState
 * returned by state(); stateUpdated() then re-syncs the controls, and themeUpdated() renders a
 * fresh preview bitmap into a view switcher. Imports, clears and icon refreshes run on plain
 * threads or IO coroutines, often behind a progress dialog, and post UI work back to the main
 * thread. Child activities report back through onActivityResult, keyed by the request codes in the
 * companion object.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.databinding.FragmentIconpackCustomBinding
import com.samsung.android.themedesigner.databinding.IconBgItemBinding
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.InstanceHolder
import com.samsung.android.themedesigner.iconpack.IIconPack
import com.samsung.android.themedesigner.iconpack.SamsungIconPack
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.ImageHolder
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.view.AnimatedMenuIcon
import com.samsung.android.themedesigner.view.IconColor

import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtil
import app.ui.ImageDownscaleListener
import app.ui.ImageUtils
import app.ui.ThemePackageUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IconPackCustomFragment : BaseCustomFragment() {
    /**
     * Starts as an already-launched empty job so themeUpdated can call cancel() on it without a
     * null check; each theme update replaces it with a new preview job.
     */
    var updatePreviewJob: Job = CoroutineScope(Dispatchers.IO).launch { }
    var selectedPackage: String = ""
    var iconPackPreview: IconPackPreview = IconPackPreview()
    private var _B: FragmentIconpackCustomBinding? = null
    /**
     * Directory where temporary PNGs are written; also passed as the working dir to the
     * image-select activity.
     */
    private var tempDir: String = TEMP_DIR

    /**
     * True while the bottom customize menu is visible; the action-bar item toggles it through
     * setShowCustomizeUI.
     */
    private var showCustomizeUI : Boolean = true;

    override fun getWorkingDir() : String {
        return tempDir
    }

    /**
     * Non-null access to the binding; valid only between onCreateView and onDestroyView and throws
     * outside that window.
     */
    private val B : FragmentIconpackCustomBinding get() = _B!!

    /**
     * Cancels any pending preview render before starting another, so rapid updates don't queue up
     * renders. If no lifecycle scope is available, an empty job keeps the field non-null; render
     * errors are logged rather than thrown.
     */
    override fun themeUpdated() {
        updatePreviewJob.cancel()
        updatePreviewJob = ThemeUtils.lifecycleScope(this)?.launch {
            try {
                updatePreview()
            } catch (e: Exception) {
                ThemeUtils.logError(e.toString())
            }
        } ?: CoroutineScope(Dispatchers.IO).launch { }
    }

    /**
     * Rebuilds the state's mask from the given tinted tray bitmap and shape, then marks icons
     * stale so the next refresh regenerates them against the new mask.
     */
    fun updateMask(base : Bitmap?, shape : IconPackState.Shape) {
        state().updateMask(base, shape)
        state().invalidateIcons()
    }

    /**
     * Keeps a fixed order off the main thread: mask first, then icons regenerated against it, then
     * a UI re-sync. Failures anywhere in the chain are only logged.
     */
    private fun applyShape(base : Bitmap?, shape : IconPackState.Shape) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                updateMask(base, shape)
                updatePreviewIcons()
                stateUpdated()
            } catch (e: Exception) {
                ThemeUtils.logError(e)
            }
        }
    }

    override fun updateUIColors() {
        // Returns early until a palette exists, because the colors below are unwrapped with !!.
        if (ThemeManager.getInstance().colors.palette == null) return

        B.contents.setBackgroundColor(ThemeManager.getInstance().colors.getColor(0)!!)
        B.menu.menuContainer.backgroundTintList = ColorStateList.valueOf(
            ThemeManager.getInstance().colors.getColor(4)!!)
        B.menu.shapeTitle.setTextColor(ThemeManager.getInstance().colors.getColor(11))
        B.menu.trayColorTitle.setTextColor(ThemeManager.getInstance().colors.getColor(11))
        B.menu.colorTitle.setTextColor(ThemeManager.getInstance().colors.getColor(11))
        B.menu.iconColorTitle.setTextColor(ThemeManager.getInstance().colors.getColor(11))
        B.menu.sizeTitle.setTextColor(ThemeManager.getInstance().colors.getColor(11))
        // Forces every shape tile to rebind after a color change.
        B.menu.recycler.adapter?.notifyDataSetChanged()
        // The clear button is shown only while an icon pack package name is set.
        B.clearIconPack!!.visibility = if (state().iconPackPkgName.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Regenerates only preview icons whose edit info is not flagged as updated, so icons the user
     * already edited keep their content.
     */
    private fun updatePreviewIcons() {
        for (icon in IconPackPreview.iconList(requireContext(), state())) {
            if (!icon.iconEditInfo.updated)
                state().updateIcon(requireContext(), icon)
        }
    }

    private suspend fun updatePreview() {
        // Renders a 630x1120 preview from the state, rounds its corners with a 15dp radius, and
        // draws a 1dp border on the same radius in palette color 7.
        var p = iconPackPreview.preview(activity!!, state(), 630, 1120)
        p = ImageUtils.roundCorners(p, AppUtil.dpToPx(15f))
        ImageUtils.drawBorder(p, ThemeManager.getInstance().colors.getColor(7)!!, AppUtil.dpToPx(15f), AppUtil.dpToPx(1f))
        // Posted to the switcher so the view work runs on the view's thread. Each render fills the
        // hidden child and flips to it, alternating the two views.
        B.switcher.post {
            try {
                (B.switcher.nextView as ImageView).setImageBitmap(p)
                B.switcher.showNext()
            } catch (e: Exception) {
                ThemeUtils.logError(e.toString())
            }
        }
    }

    private fun updateMenuColor() {
        iconView?.imageTintList = ColorStateList.valueOf(ThemeManager.getInstance().colors.getColor(7))
    }

    private lateinit var iconColor : IconColor
    private lateinit var trayColor : IconColor
    private var iconView : AnimatedMenuIcon? = null;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this the fragment's options menu, which holds the change-icon and hide-menu
        // items, is never created.
        setHasOptionsMenu(true)
        this.toString()
        _B = FragmentIconpackCustomBinding.inflate(inflater)
        return B.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view hierarchy be collected; any later access through B
        // throws.
        _B = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up the adapter and color pickers first, because themeUpdated and updateUIColors
        // read views this call configures.
        initControlLayouts()
        themeUpdated()
        updateUIColors()
    }

    private fun initControlLayouts() {
        // A tray color change re-tints the selected shape's bitmap and rebuilds the mask from it,
        // so the preview tray matches the picker. It then refreshes icons and redraws the tiles.
        trayColor = IconColor(activity!!.supportFragmentManager, B.menu.changeTrayColor) {
            state().trayColor = it
            val adapter = B.menu.recycler.adapter as IconShapeAdapter?
            if (adapter != null) {
                updateMask(adapter.getTintBitmap(adapter.selected), adapter.shapes[adapter.selected])
                updatePreviewIcons()
                adapter.notifyDataSetChanged()
            }
            stateUpdated()
        }
        trayColor.color = state().trayColor
        // An icon color change leaves the mask alone; it only invalidates and regenerates the
        // icons.
        iconColor = IconColor(activity!!.supportFragmentManager, B.menu.changeIconColor) {
            state().iconColor = it
            state().invalidateIcons()
            updatePreviewIcons()
            stateUpdated()
        }
        iconColor.color = state().iconColor

        B.importIconPack.setOnClickListener { startIconPackSelectActivity() }
        B.clearIconPack!!.setOnClickListener { clearIconPack() }

        B.clearIconPack!!.visibility = if (state().iconPackPkgName.isNullOrEmpty()) View.GONE else View.VISIBLE

        B.menu.recycler.adapter = IconShapeAdapter()
        ThemeUtils.logInfo(state().iconPackPkgName)
        // A stored pack whose package or overlay is no longer present is cleared, so the state
        // never keeps pointing at a missing pack.
        if (state().iconPackPkgName != null) {
            // type 0 is a third-party icon pack installed as an app
            val validate = if (state().iconPackType == 0) {
                try {
                    AppUtil.appContext.packageManager.getPackageInfo(state().iconPackPkgName, PackageManager.GET_META_DATA)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            } else
                ThemePackageUtil.hasOverlayPackage(state().iconPackPkgName!!)
            if (!validate)
                clearIconPack()
        }
    }

    fun deleteCustomShape() {
        state().shapeList.removeIf{it.name=="custom_shape"}
        try  {
            (activity as InstanceHolder<CopyRightInfoHolder>).instance?.remove("custom_shape")
        } catch(ex : Exception) {
            ThemeUtils.logError(ex)
        }
        (B.menu.recycler.adapter as IconShapeAdapter).customShapeDeleted()
    }

    /**
     * Re-syncs every control from the state. The selection is matched by shape name and becomes -1
     * when the current shape is not in the list. The method ends by starting a new preview render.
     */
    fun stateUpdated() {
        ThemeUtils.lifecycleScope(this)?.launch {
            B.clearIconPack!!.visibility = if (state().iconPackPkgName.isNullOrEmpty()) View.GONE else View.VISIBLE
            val adapter = B.menu.recycler.adapter as IconShapeAdapter
            adapter.selected = adapter.shapes.indexOfFirst { it.name == state().shape.name }
            adapter.notifyDataSetChanged()
            trayColor.color = state().trayColor
            iconColor.color = state().iconColor
            themeUpdated()
        }
    }

    /**
     * Lists the state's shapes, plus one extra add tile while no custom shape exists. With 5
     * shapes and none custom there are 6 items, and position 5 binds a CustomHolder.
     */
    inner class IconShapeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val NORMAL_SHAPE = 0
        val CUSTOM_SHAPE = 1
        /**
         * Reads the state's list on every access, so additions and removals made elsewhere are
         * visible immediately.
         */
        val shapes: ArrayList<IconPackState.Shape>
            get() = state().shapeList

        /**
         * The initial selection is matched by name; it is -1 if the state's shape is missing from
         * the list.
         */
        var selected: Int = shapes.indexOfFirst { it.name == state().shape.name }

        /**
         * Tints the base shape bitmap with the tray color when one is set. Any failure, including
         * a missing bitmap for that name, is logged and returns null.
         */
        fun getTintBitmap(pos: Int): Bitmap? {
            try {
                var bitmap = getBitmap(pos)
                if (state().trayColor != null) {
                    bitmap = ImageUtils.tintBitmap(bitmap, state().trayColor!!)
                }
                return bitmap
            } catch (ex: Exception) {
                ThemeUtils.logError(ex)
            }
            return null
        }

        init {
            // Ids are just positions (see getItemId), so they stay stable only while the list is
            // not reordered.
            setHasStableIds(true)
        }

        fun getBitmap(pos: Int): Bitmap {
            return IconPackState.Shape.getBitmap(shapes[pos].name)!!
        }

        override fun getItemViewType(position: Int): Int {
            // Any position past the end of the shape list is the add tile.
            return if (position < shapes.size) NORMAL_SHAPE else CUSTOM_SHAPE
        }

        fun customShapeChanged() {
            // The shape is reapplied only if the custom shape is currently selected; otherwise
            // only the tiles are redrawn.
            if (shapes[selected].name=="custom_shape") {
                applyShape(getTintBitmap(selected), shapes[selected])
            }
            notifyDataSetChanged()
        }

        fun customShapeDeleted() {
            // Falls back to index 0, so the shape list must not be empty here.
            selected = 0
            applyShape(getTintBitmap(selected), shapes[selected])
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // The add tile exists only while no custom shape does; once one exists, tapping the
            // selected custom tile reopens the dialog instead.
            return shapes.size + if (hasCustomShape()) 0 else 1
        }

        fun hasCustomShape() : Boolean{
            return shapes.any{it.name=="custom_shape"}
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A non-null tray adds or replaces the pack-derived shape and selects it. A null tray
         * removes that shape and selects index 0. Either way the selection is reapplied.
         */
        fun setIconPackTray(trayBitmap: Bitmap?, iconScale : Float) {
            ThemeUtils.logJson(iconScale)
            if (trayBitmap != null) {
                // center the scaled tray inside the 384px shape canvas
                val size = 384 * iconScale
                // For iconScale 0.75, size is 288 and offset is (384-288)*0.5 = 48 on both axes.
                val offset = (384 - size) * 0.5F
                val newShape = IconPackState.Shape("icon_mask_from_iconpack", iconScale, offset, offset, 1F, 0F, 0F)
                val index = shapes.indexOfFirst { it.name == "icon_mask_from_iconpack" }
                if (index == -1) {
                    shapes.add(newShape)
                    selected=shapes.size-1
                } else {
                    shapes[index] = newShape
                    selected=index
                }
            } else {
                shapes.removeIf { t -> t.name == "icon_mask_from_iconpack" }
                selected=0
            }
            // Applies the new selection to the mask, icons and preview on a background coroutine.
            applyShape(getTintBitmap(selected), shapes[selected])
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view type returned by getItemViewType chooses between a shape tile layout and
            // the add-tile layout.
            return if (viewType==NORMAL_SHAPE) {
                Holder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.icon_bg_item, parent, false)
                )
            } else {
                CustomHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.icon_bg_add_item, parent, false)
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as IBindable).bind(position)
        }

        inner class Holder(view : View) : RecyclerView.ViewHolder(view), IBindable {
            override fun bind(position: Int) {
                val binding = IconBgItemBinding.bind(itemView)
                // Captured by the click listener below, so a tap applies exactly the bitmap this
                // tile shows.
                val bitmap = getTintBitmap(position)

                binding.check.visibility = if (selected == position) View.VISIBLE else View.GONE
                binding.bg.setImageBitmap(bitmap)
                // Only the first tile gets the dashed stroke; the rest have it cleared because
                // holders are recycled between positions.
                if (position == 0)
                    binding.bg.setBackgroundResource(R.drawable.round_squre_dash_stroke_only)
                else
                    binding.bg.background = null

                itemView.setOnClickListener {
                    try {
                        // Tapping a new tile applies it and marks only this tile checked; the
                        // other tiles' checks refresh once stateUpdated redraws the list. Tapping
                        // the already-selected custom tile opens the shape dialog.
                        if (selected != position) {
                            applyShape(bitmap, shapes[position])
                            selected = position
                            binding.check.visibility = View.VISIBLE
                        } else if (shapes[position].name == "custom_shape") {
                            showCustomShapeDialog()
                        } else {
                            ThemeUtils.logError("")
                        }
                    } catch (e: Exception) {
                        ThemeUtils.logError(e)
                    }
                }

            }
        }

        inner class CustomHolder(view : View) : RecyclerView.ViewHolder(view), IBindable {
            override fun bind(position: Int) {
                // The add tile always opens the custom shape dialog.
                itemView.setOnClickListener { showCustomShapeDialog() }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.change_icon_image -> {
                startIconCustomActivity()
            }
        }
        // Returns the super result even after handling the change-icon item.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_iconpack_customize, menu)
        val item = menu.findItem(R.id.hide_custom_ui)
        iconView = item.actionView?.findViewById(R.id.my_action_layout)
        // The action shows the image icon while the menu is visible and the edit icon while it is
        // hidden; tapping it toggles the menu.
        iconView?.animateImage(if (showCustomizeUI) R.drawable.ic_image_black_24dp else R.drawable.baseline_edit_black_48)
        updateMenuColor()
        item.actionView?.setOnClickListener{ setShowCustomizeUI(!showCustomizeUI) }
    }

    private fun startIconCustomActivity() {
        // isClickAllowed guards against repeated taps.
        if (!ThemeUtils.isClickAllowed()) return;
        AnalyticsLogger.sendCallerLog()

        // When icons are stale, they are regenerated on a background thread behind a progress
        // dialog before the activity launches on the UI thread; otherwise the launch happens at
        // once.
        if (state().needToUpdateIcon) {
            val progressDialog = ProgressDialog(activity!!, getString(R.string.loading_image), getString(R.string.please_wait))
            progressDialog.show()
            Thread {
                state().updateIcons(activity!!)
                progressDialog.dismiss()
                AppUtil.runOnUiThread {
                    try {
                        launchIconCustomActivity()
                    } catch (e: Exception) {
                        ThemeUtils.logError(e)
                    }
                }
            }.start()
        } else {
            launchIconCustomActivity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared on every result so that startIconPackSelectActivity can launch again.
        ThemeUtils.isActivityLaunching = false

        if (requestCode==ICONPACK_SELECT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val type = data.getIntExtra(" type", 1)
            val pkg = data.getStringExtra("package_name")!!
            importIconPack(type, pkg)

            (activity as InstanceHolder<CopyRightInfoHolder>).instance?.also {
                it.removePrefix("iconpack")
                it.put(
                    "iconpack_imported_iconpack",
                    CopyRightInfo(
                        if (type == 1) GtsStoreType.GALAXY_THEME_ICON_PACK else GtsStoreType.PLAY_STORE_APP,
                        pkg
                    )
                )
            }
        } else if (requestCode == ICON_CUSTOM_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val iPHolder = CopyRightInfoHolder.deserialize(data.getStringExtra("CopyRightInfoHolder"))

            (activity as InstanceHolder<CopyRightInfoHolder>).instance?.update(iPHolder)
            state().loadFromFile(context!!)
            stateUpdated()

            // Writes the linked-iconpack template value for both flag values, false then true, the
            // same way clearIconScale clears both.
            TemplateManager.getInstance().setString(UID_LINKED_ICONPACK, THEMEPARK_ICONPACK, false)
            TemplateManager.getInstance().setString(UID_LINKED_ICONPACK, THEMEPARK_ICONPACK, true)
            AppUtil.runOnUiThread { ThemeManager.getInstance().notifyUpdate(10001) }
        } else if (requestCode >= CODE_SHAPE_GALLERY && resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            try {
                handleCustomShape(data.data!!, requestCode)
            } catch (e: Exception) {
                ThemeUtils.logError(e)
            }
        }
    }

    private fun clearIconPack() {
        (activity as InstanceHolder<CopyRightInfoHolder>).instance?.removePrefix("iconpack")
        val progressDialog = ProgressDialog(activity!!, getString(R.string.loading_image), getString(R.string.please_wait))
        progressDialog.show()
        Thread {
            state().clearIconPack(activity!!)
            AppUtil.runOnUiThread {
                try {
                    state().needToUpdateIcon = false
                    (B.menu.recycler.adapter as IconShapeAdapter).setIconPackTray(null, 1f)
                    stateUpdated()
                } catch (e: Exception) {
                    ThemeUtils.logError(e.toString())
                }
            }
            progressDialog.dismiss()
        }.start()
    }

    private fun launchIconCustomActivity() {
        // Saves the state so the child activity starts from the current edits; onActivityResult
        // reloads the file when the activity returns.
        state().saveToFile(context!!)
        startActivityForResult(Intent(context, ChangeIconActivity::class.java)
            .putExtra("CopyRightInfoHolder", (activity as InstanceHolder<CopyRightInfoHolder>).instance?.serialize()), ICON_CUSTOM_CODE)
    }

    /**
     * Requires the host to be IconPackCreateActivity. Every method here reads and writes this one
     * shared state object.
     */
    fun state() : IconPackState = (activity as IconPackCreateActivity).iconPackState

    override fun onStartInstall() {

    }

    private fun startIconPackSelectActivity() {
        // The launching flag blocks double launches until onActivityResult resets it.
        if (ThemeUtils.isActivityLaunching) return
        ThemeUtils.isActivityLaunching = true
        AnalyticsLogger.sendCallerLog()
        startActivityForResult(Intent(context, IconPackSelect2Activity::class.java), ICONPACK_SELECT_CODE)
    }

    private fun setShowCustomizeUI(value : Boolean) {
        showCustomizeUI = value
        // A 600 ms slide from the bottom animates only the menu container as it is shown or
        // hidden.
        val slide = Slide(Gravity.BOTTOM)
        slide.duration = 600
        slide.addTarget(R.id.menu_container)
        TransitionManager.beginDelayedTransition(B.contents, slide)
        B.menu.menuContainer.visibility = if (showCustomizeUI) View.VISIBLE else View.GONE
        iconView?.animateImage(if (showCustomizeUI) R.drawable.ic_image_black_24dp else R.drawable.baseline_edit_black_48)
        updateMenuColor()
    }

    /**
     * Imports on a background thread. When the pack has a tray, it is saved as a temporary PNG and
     * registered under the tray holder name; otherwise that holder is cleared. The UI thread then
     * adds the tray shape using the pack's icon scale.
     */
    private fun importIconPack(type: Int, pkgName: String) {
        val progressDialog = ProgressDialog(activity!!, getString(R.string.loading_image), getString(R.string.please_wait))
        progressDialog.show()
        Thread {
            val iconPack = if (type==0) state().import3rdPartyIconPack(activity!!, pkgName) else state().importSamsungIconPack(activity!!, pkgName)
            val tray = iconPack.tray
            if (tray!=null) {
                val uri = ImageUtils.saveAsPng(tray, ImageUtils.createTempImageFile(tempDir, "png"))
                ThemeManager.getInstance().putHolder("icon_mask_from_iconpack", ImageHolder(uri))
            } else
                ThemeManager.getInstance().putHolder("icon_mask_from_iconpack", null)
            AppUtil.runOnUiThread {
                try {
                    state().needToUpdateIcon = false
                    (B.menu.recycler.adapter as IconShapeAdapter).setIconPackTray(tray, iconPack.iconScale)
                    stateUpdated()
                    ThemeManager.getInstance().notifyUpdate(10001)
                } catch (e: Exception) {
                    ThemeUtils.logError(e.toString())
                }
            }
            progressDialog.dismiss()
        }.start()
    }

    fun startStickerChooser() {
        startActivityForResult(Intent("com.samsung.android.themedesigner.choose_sticker").putExtra("sticker_type", "TypeB2").putExtra("use_clip_sticker", true), CODE_SHAPE_STICKER)
    }

    fun startIconPackImageSelectActivity(pack: IIconPack) {
        selectedPackage = pack.packageName
        // The type is 0x01 for packs of the class tested here and 0x00 otherwise; the request code
        // follows it so handleCustomShape can record which kind of source supplied the image.
        val type = if (pack is SamsungIconPack) 0x01 else 0x00
        val code = if (type==0x01) CODE_SHAPE_SAMSUNG_ICON else CODE_SHAPE_3RD_PARTY_ICON
        startActivityForResult(Intent(context!!, IconPackImageSelectActivity::class.java).putExtra("workingDir", getWorkingDir()).putExtra("iconPackPackageName", selectedPackage).putExtra("iconPackType", type), code)
    }

    fun showCustomShapeDialog() {
        if (!ThemeUtils.isClickAllowed()) return;
        // Dialog choices: -1 deletes the custom shape, 0 opens the gallery picker, 1 opens the
        // sticker chooser, and any other value opens the given pack's image picker, which needs
        // pack to be non-null.
        CustomShapeDialog(context!!) { i, pack ->
            ThemeUtils.logJson(i)
            when (i) {
                -1 -> deleteCustomShape()
                0 -> startActivityForResult(AppUtil.createImagePickerIntent(context!!, false), CODE_SHAPE_GALLERY)
                1 -> startStickerChooser()
                else -> startIconPackImageSelectActivity(pack!!)
            }
        }.run {
            // Resets the launching flag when the dialog closes by any route.
            setOnDismissListener { ThemeUtils.isActivityLaunching = false }
            show()
        }
    }

    private fun handleCustomShape(uri: Uri, request: Int) {
        uri.toString()
        var bmp = Bitmap.createBitmap(384, 384, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val source = ImageDecoder.createSource(ImageUtils.context.contentResolver, uri)
        val srcImg: Bitmap? = try  {
            ImageDecoder.decodeBitmap(
                source,
                ImageDownscaleListener()
            ).copy(Bitmap.Config.ARGB_8888, false)
        } catch(ex: OutOfMemoryError) {
            ThemeUtils.logError(ex)
            null
        } catch(ex: Exception) {
            ThemeUtils.logError(ex)
            null
        }

        // A 200x200 image lands at offset 92 on each axis; a 512-wide image gets offset -64, so
        // its overflow is cropped equally on both sides.
        val xOffset = (bmp.width - srcImg!!.width)/2f
        val yOffset = (bmp.height - srcImg.height)/2f
        canvas.drawBitmap(srcImg, xOffset, yOffset, Paint().also { it.isFilterBitmap = true })
        val shape = getShape(bmp)

        if (request!=CODE_SHAPE_GALLERY)
            (activity as InstanceHolder<CopyRightInfoHolder>).instance?.put("custom_shape", when(request) {
                // The sticker id is the element at index 5 of the URI string split on '/'.
                CODE_SHAPE_STICKER -> CopyRightInfo(GtsStoreType.GALAXY_STORE_STICKER, uri.toString().split("/")[5])
                CODE_SHAPE_SAMSUNG_ICON -> CopyRightInfo(GtsStoreType.GALAXY_THEME_ICON_PACK, selectedPackage)
                else -> CopyRightInfo(GtsStoreType.PLAY_STORE_APP, selectedPackage)
            })

        val iPUri = ImageUtils.saveAsPng(bmp, ImageUtils.createTempImageFile(tempDir, "png"))
        ThemeManager.getInstance().putHolder("custom_shape", ImageHolder(iPUri))
        // Only one custom shape is ever kept: an existing entry is replaced in place instead of
        // being added again.
        val index = state().shapeList.indexOfFirst { it.name == "custom_shape" }
        if (index==-1)
            state().shapeList.add(shape)
        else
            state().shapeList[index] = shape
        (B.menu.recycler.adapter as IconShapeAdapter).customShapeChanged()
    }

    // Finds the bounding box of the non-transparent pixels and derives the shape from it
    private fun getShape(bmp: Bitmap) : IconPackState.Shape {
        // Scans columns from the left and the right for the first pixel with non-zero alpha,
        // giving left and right. It then scans rows top-down into bottom and bottom-up into top,
        // so bottom ends as the smallest opaque y and top as the largest.
        ThemeUtils.logInfo("${bmp.width} ${bmp.height}")
        var right = bmp.width;
        var top = bmp.height;
        var left = -1
        var bottom = -1

        top@for (x in 0 until bmp.width) {
            for (y in 0 until bmp.height) {
                if (Color.alpha(bmp.getPixel(x, y)) == 0) continue
                left=x
                break@top
            }
        }

        right@for (x in bmp.width-1 downTo 0) {
            for (y in 0 until bmp.height) {
                if (Color.alpha(bmp.getPixel(x, y)) == 0) continue
                right=x
                break@right
            }
        }

        top@for (y in 0 until bmp.height) {
            for (x in 0 until bmp.width) {
                if (Color.alpha(bmp.getPixel(x, y)) == 0) continue
                bottom=y
                break@top
            }
        }

        bottom@for (y in bmp.height-1 downTo 0) {
            for (x in 0 until bmp.width) {
                if (Color.alpha(bmp.getPixel(x, y)) == 0) continue
                top = y
                break@bottom
            }
        }

        ThemeUtils.logInfo("$left $right $bottom $top")
        val width = right-left
        val height = top-bottom
        // The square piece uses the smaller side of the bounding box.
        val pieceSize = if (width>height) height else width

        // Example: opaque box x 96..288, y 48..336 on 384 gives width 192, height 288, pieceSize
        // 192 and scale 0.5. innerSize is 144, so the shape is (0.375, 120, 120, 0.5, 96, 96).
        val scale = pieceSize/bmp.width.toFloat()
        val innerSize = pieceSize * 0.75f
        return IconPackState.Shape("custom_shape", scale*0.75f, (width-innerSize)*0.5f+left, (height-innerSize)*0.5f+bottom, scale, (width-pieceSize)*0.5f+left, (height-pieceSize)*0.5f+bottom)
    }

    companion object {
        const val TEMP_DIR = "theme_appicon/temp"
        const val UID_LINKED_ICONPACK = "linked_iconpack"
        const val ICONPACK_CUSTOM_DATA = "iconpack_data"
        const val ICONPACK_SELECT_CODE = 300
        const val ICON_CUSTOM_CODE = 301

        const val THEMEPARK_ICONPACK = ""
        const val DEFAULT_ICONPACK = "default"

        const val ICON_TRAY = "icon_tray"
        /**
         * Template ids used with TemplateManager for the tray image and the icon scale.
         */
        val UID_TRAY_IMG = arrayOf("8-4-2",)

        val UID_ICON_SCALE = arrayOf("8-4-4",)

        /**
         * Clears each icon-scale override for both flag values.
         */
        fun clearIconScale() {
            UID_ICON_SCALE.forEach { TemplateManager.getInstance().clearOverride(it, true) }
            UID_ICON_SCALE.forEach { TemplateManager.getInstance().clearOverride(it, false) }
        }

        /**
         * These must stay at or above 1302 and apart from the select and custom codes (300 and
         * 301), because onActivityResult treats every code from CODE_SHAPE_GALLERY up as a shape
         * request.
         */
        val CODE_SHAPE_GALLERY = 1302
        val CODE_SHAPE_SAMSUNG_ICON = 1303
        val CODE_SHAPE_3RD_PARTY_ICON = 1304
        val CODE_SHAPE_STICKER = 1305
    }

}
